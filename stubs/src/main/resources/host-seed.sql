-- Stand-in for the host platform's data: users, education levels, and the host's registry rows for the
-- recruitment module's forms (form ids are negative, as the host gives form-mode tables; mode ids positive).

insert into hrmresource (id, lastname, loginid, email, mobile) values (1, '系统管理员', 'sysadmin', 'admin@localhost', '13800000001'), (2, '张三', 'zhangsan', 'zhangsan@localhost', '13800000002'), (11, '李四', 'lisi', 'lisi@localhost', '13800000011'), (21, '王五', 'wangwu', 'wangwu@localhost', '13800000021');
insert into hrmeducationlevel (id, name) values (1, '其他'), (2, '初中'), (3, '高中'), (4, '中技'), (5, '中专'), (6, '大专'), (7, '本科'), (8, '硕士研究生'), (9, '博士研究生'), (10, 'MBA'), (11, 'EMBA'), (12, '博士后');
insert into rpa_key (app_key, secret_key, rpa_host) values ('recruit-app-key', 'recruit-secret-key', 'http://localhost:8091');
insert into mobileappbaseinfo (id, noLoginUser) values (1, 2);
insert into hp_nonstandard_function_info (num, name) values ('163', '招聘管理');
insert into LeftMenuInfo (id, fullrouteurl) values (100188, ''), (100189, ''), (100190, ''), (100191, ''), (100192, ''), (100193, ''), (100194, ''), (100195, ''), (100196, ''), (100197, ''), (100198, ''), (100199, ''), (100200, ''), (100201, ''), (100202, ''), (100203, ''), (100204, ''), (100205, ''), (100206, ''), (100207, ''), (100208, ''), (100209, ''), (100210, ''), (100211, ''), (100212, ''), (100213, ''), (100214, ''), (100215, '');

insert into workflow_bill (id, tablename) values (-101, 'uf_jcl_yppc'), (-102, 'uf_jcl_rck'), (-103, 'uf_jcl_zplc'), (-104, 'uf_jcl_zpjdsz'), (-105, 'uf_jcl_lcczan'), (-106, 'uf_jcl_bmsx'), (-107, 'uf_jcl_bmsxfk'), (-108, 'uf_jcl_bs'), (-109, 'uf_jcl_ms'), (-110, 'uf_jcl_bd'), (-111, 'uf_jcl_xctp'), (-112, 'uf_jcl_bz'), (-113, 'uf_jcl_ypgc'), (-114, 'uf_jcl_rzgl'), (-115, 'uf_jcl_xxcj'), (-116, 'uf_jcl_offer'), (-117, 'uf_jcl_zp_zpzw'), (-118, 'uf_jcl_zpxqjh'), (-119, 'uf_sjzd'), (-120, 'uf_zdlx'), (-121, 'uf_jcl_yjtzmb'), (-122, 'uf_jcl_qllyxpz'), (-123, 'uf_jcl_jlzjb'), (-124, 'uf_jg_rmk'), (-200, 'formtable_main_200');
insert into modeinfo (id, formid, modename) values (1, -101, '应聘者'), (2, -102, '人才库'), (3, -103, '招聘流程'), (4, -104, '招聘阶段'), (5, -105, '操作按钮'), (6, -106, '部门筛选'), (7, -107, '筛选反馈'), (8, -108, '笔试'), (9, -109, '面试'), (10, -110, '背调'), (11, -111, '薪酬谈判'), (12, -112, '备注'), (13, -113, '应聘过程'), (14, -114, '入职管理'), (15, -115, '信息采集'), (16, -116, 'offer'), (17, -117, '招聘职位'), (18, -118, '招聘需求'), (19, -119, '数据字典'), (20, -120, '数据字典类型'), (21, -121, '邮件通知模板'), (22, -122, '千里聆邮箱配置'), (23, -123, '简历识别'), (24, -124, '简历库');
insert into workflow_base (id, formid, workflowname) values (1, -200, 'jcl_offer审批');
insert into workflow_billfield (id, billid, fieldname, fieldlabel) values
    (1001, -106, 'ypz', '应聘者'),
    (1002, -107, 'ypz', '应聘者'),
    (1003, -108, 'ypz', '应聘者'),
    (1004, -109, 'ypz', '应聘者'),
    (1005, -110, 'ypz', '应聘者'),
    (1006, -111, 'ypz', '应聘者'),
    (1007, -112, 'ypz', '应聘者'),
    (1008, -200, 'xm', '应聘者'),
    (1009, -101, 'gdyy', '归档原因'),
    (1010, -116, 'zt', '状态'),
    (1011, -107, 'jg', '结果'),
    (1012, -109, 'jg', '结果'),
    (1013, -108, 'bsjg', '笔试结果'),
    (1014, -110, 'dcjg', '调查结果'),
    (1015, -111, 'tpjg', '谈判结果'),
    (1016, -114, 'xm', '姓名'),
    (1017, -114, 'sfzh', '身份证号'),
    (1018, -114, 'nl', '年龄'),
    (1019, -114, 'xb', '性别'),
    (1020, -114, 'sjhm', '手机号码'),
    (1021, -114, 'dzyx', '电子邮箱'),
    (1022, -114, 'yjrzrq', '预计入职日期'),
    (1023, -114, 'rzrq', '入职日期'),
    (1024, -114, 'rzlc', '入职流程'),
    (1025, -114, 'rzzt', '入职状态');
insert into workflow_selectitem (fieldid, selectvalue, selectname) values
    (1009, 0, '能力不匹配'),
    (1009, 1, '薪资不匹配'),
    (1009, 2, '候选人放弃'),
    (1009, 16, '加入黑名单'),
    (1010, 0, '待发送'),
    (1010, 1, '已发送'),
    (1010, 2, '已拒绝'),
    (1010, 3, '已接受'),
    (1011, 0, '不通过'),
    (1011, 1, '通过'),
    (1012, 0, '不通过'),
    (1012, 1, '通过'),
    (1013, 0, '不通过'),
    (1013, 1, '通过'),
    (1014, 0, '不通过'),
    (1014, 1, '通过'),
    (1015, 0, '未达成'),
    (1015, 1, '达成');

insert into modehtmllayout (id, modeid, layoutname, type) values (1, 1, '转推其他职位-新建一个投递', 1), (2, 1, '归档人才库-新建模板', 1), (3, 1, '转移阶段', 2), (4, 8, '笔试安排-新建模板', 1), (5, 1, '转推其他职位-新建一个投递', 0), (6, 1, '转移阶段', 0);
insert into mode_customsearch (id, customsearchcode, appid, modeid, customname, formid) values
    (1, 'b129634bf72d46b8bed0291f84efd2e0', 1, 18, '招聘需求管理', -118),
    (2, 'c024e527c964437bb568bebbb48d89a5', 1, 17, '招聘职位', -117),
    (3, '1d48211cd1634b19bdc6f7df40cd1337', 1, 1, '应聘者', -101),
    (4, 'b746e3cf80454289a3ade2b17147e297', 1, 7, '筛选反馈', -107),
    (5, '1b56a7492fb84f2b9e5ae022fde333f0', 1, 8, '笔试结果', -108),
    (6, '496ecc32a87045888f224ad3151e635b', 1, 9, '面试', -109),
    (7, 'ffe1bafcef5942f5853e68b76e5098d2', 1, 11, '薪酬谈判', -111),
    (8, '33be832e81eb4cf5a5686213918e769b', 1, 10, '背调', -110),
    (9, '4d4d8f9761474333907bacb81d98fc3c', 1, 16, 'offer', -116),
    (10, 'bdeb379900e5475c87306862dfb9d0b9', 1, 2, '人才库', -102),
    (11, '9bc41dbc69ee43a1976910008d7fdfe3', 1, 24, '简历库', -124),
    (12, 'af9c9eee65a84e82bf3a423506ef1f38', 1, null, '工作地点', null),
    (13, '034d7bcea5634e458854a1c70580ca6d', 1, 20, '数据字典类型名称', -120),
    (14, 'ea3b7ae0e3134c65be740eee629070af', 1, 21, '邮件通知模板', -121),
    (15, 'a97c0154ea5b43c8b17fc7a1dfdb195f', 1, 22, '千里聆邮箱配置', -122),
    (16, 'b8c509d648124c068f11fca338b2eea2', 1, 9, '我参与的面试', -109),
    (17, '32cea1924ceb45d8aa8622dbdf935a58', 1, 3, '招聘流程列表', -103),
    (18, '06443dd4afa84831ae9d9c1b76450313', 1, 4, '招聘阶段列表', -104),
    (19, 'e14a2ce232d844239c00a0b3ead1af04', 1, 5, '操作按钮列表', -105),
    (20, '073e0628016a46b588d76fdd872a7369', 1, 14, '入职管理', -114),
    (21, null, 1, 7, '筛选反馈-简历卡片', -107),
    (22, null, 1, 8, '笔试-简历卡片', -108),
    (23, null, 1, 9, '面试-简历卡片', -109),
    (24, null, 1, 10, '背调-简历卡片', -110),
    (25, null, 1, 11, '薪酬谈判-简历卡片', -111),
    (26, null, 1, 1, '相关历史投递记录', -101),
    (27, null, 1, 12, '备注-简历卡片', -112),
    (28, null, 1, 13, '应聘过程-简历卡片', -113);
insert into mode_custompage (id, appid, customname) values (1, 1, '入职管理');
insert into mode_customtree (id, treecode) values (1, '31717568fca8435f9e55eb08c1fbed4b');
