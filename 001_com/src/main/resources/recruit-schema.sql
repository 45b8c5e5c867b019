-- The recruitment module's own tables (form-mode tables of the host: every main table carries the
-- host's mode columns requestid .. form_biz_id). Run once by the host when it creates its database.

create table uf_jcl_yppc (id int identity primary key, sfz varchar(50), jlzp varchar(200), ysjl varchar(200), jlly int, xm varchar(100), xb int, sjhm varchar(50), dzyx varchar(200), csrq varchar(10), nl int, zgxl int, zgxw varchar(100), byyx varchar(200), zy varchar(200), hyzk varchar(50), gzjy int, zzzt varchar(50), dqszd varchar(200), cjr int, zwpj text, mz varchar(50), jg varchar(100), zzmm varchar(50), sgcm varchar(50), tzkg varchar(50), tdsj varchar(19), zt int, zplc int, zpjd int, dqypjd int, ypzw int, gdyy int, gdxxyy text, qwsqyxk decimal(12,2), qlljl varchar(50),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_yppc_dt1 (id int identity primary key, mainid int, xxmc varchar(200), xl int, zy varchar(200), kssj varchar(10), jssj varchar(10));
create table uf_jcl_yppc_dt2 (id int identity primary key, mainid int, gsmc varchar(200), kssj varchar(10), jssj varchar(10), gw varchar(200), gzzz text, sqyxk varchar(100), lzyy varchar(1000));
create table uf_jcl_yppc_dt3 (id int identity primary key, mainid int, xmmc varchar(200), kssj varchar(10), jssj varchar(10), drjs varchar(200), xmms text);
create table uf_jcl_yppc_dt4 (id int identity primary key, mainid int, yylx varchar(100), zwcd varchar(100));
create table uf_jcl_rck (id int identity primary key, sfz varchar(50), jlzp varchar(200), ysjl varchar(200), jlly int, xm varchar(100), xb int, sjhm varchar(50), dzyx varchar(200), csrq varchar(10), nl int, zgxl int, zgxw varchar(100), byyx varchar(200), zy varchar(200), hyzk varchar(50), gzjy int, zzzt varchar(50), dqszd varchar(200), cjr int, zwpj text, mz varchar(50), jg varchar(100), zzmm varchar(50), sgcm varchar(50), tzkg varchar(50), sfjrhmd int, zhypzw int, zhtdsj varchar(19), gdjd int, gdyy int, gdxxyy text, lstdcs int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_rck_dt1 (id int identity primary key, mainid int, xxmc varchar(200), xl int, zy varchar(200), kssj varchar(10), jssj varchar(10));
create table uf_jcl_rck_dt2 (id int identity primary key, mainid int, gsmc varchar(200), kssj varchar(10), jssj varchar(10), gw varchar(200), gzzz text, sqyxk varchar(100), lzyy varchar(1000));
create table uf_jcl_rck_dt3 (id int identity primary key, mainid int, xmmc varchar(200), kssj varchar(10), jssj varchar(10), drjs varchar(200), xmms text);
create table uf_jcl_rck_dt4 (id int identity primary key, mainid int, yylx varchar(100), zwcd varchar(100));
create table uf_jcl_zplc (id int identity primary key, lcmc varchar(200), lczt int, ksjd varchar(200), gcjd varchar(1000), jsjd varchar(200),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_zpjdsz (id int identity primary key, jdmc varchar(200), jdms varchar(1000), jdlx int, hj int, sfqy int, zplc int, zssx int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_lcczan (id int identity primary key, anmc varchar(200), sfqy int, anbs varchar(500), andz varchar(100),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_zp_zpzw (id int identity primary key, zpzwmc varchar(200), zplc int, zpzwfzr varchar(1000), zpxzr varchar(1000), gznx int, qllgwid bigint,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_zpxqjh (id int identity primary key, sqr int, zpxqfzr varchar(1000), xqzt int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_bmsx (id int identity primary key, ypz int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_bmsxfk (id int identity primary key, ypz int, jg int, pj text, fkr varchar(1000),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_bs (id int identity primary key, ypz int, bsmc varchar(200), bsjg int, bscj varchar(50),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_ms (id int identity primary key, ypz int, ypzw int, msfs varchar(100), mshj varchar(100), msc varchar(100), msg varchar(1000), ptmsg varchar(1000), msrq varchar(16), msdd varchar(200), msfkr varchar(1000), zt int, jg int, pj text, glrc int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_bd (id int identity primary key, ypz int, dcjg int, dcdw varchar(200),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_xctp (id int identity primary key, ypz int, tpjg int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_bz (id int identity primary key, ypz int, bznr text,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_ypgc (id int identity primary key, ypz int, czyw varchar(200), czsj varchar(19), jlnr text, xqnr text,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_offer (id int identity primary key, xm int, ypzw int, zt int, sqr int, dzyx varchar(200), tznr text, sxrq varchar(10), fksj varchar(19),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_rzgl (id int identity primary key, xm varchar(100), sfzh varchar(50), nl int, xb int, sjhm varchar(50), dzyx varchar(200), pcid int, yjrzrq varchar(10), rzrq varchar(10), rzlc varchar(100), rzzt int, xxcj int, xxcjid int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_xxcj (id int identity primary key, xm varchar(100), sfzh varchar(50), nl int, xb int, sjh varchar(50), yx varchar(200), mm varchar(50), modedatastatus varchar(10),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_yjtzmb (id int identity primary key, mbmc varchar(200), mblx int, zt int, yjnr text,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_qllyxpz (id int identity primary key, szr int, zt varchar(10), yjjsfwq varchar(200), jsdk varchar(10), csxy varchar(10), yxdz varchar(200), yxzh varchar(200), yxsqmmm varchar(200),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_jlzjb (id int identity primary key, xm varchar(100), xb varchar(10), csrq varchar(20), jg varchar(100), yx varchar(200), wx varchar(100), qq varchar(50), xjzd varchar(200), ah varchar(1000), grys text, jyjl text, bysj varchar(20), zgxl varchar(50), zyjn text, sxjl text, yysp varchar(200), zs text, gzjl text, ypzw varchar(200), gzjy varchar(50), xmjl text, sjhm varchar(50), nl varchar(20), sfz varchar(50), jlfj varchar(200), ocr int, cqzt int,
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_sjzd (id int identity primary key, zdlxmc int, xxnr varchar(200),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_zdlx (id int identity primary key, zdmc varchar(200),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jg_rmk (id int identity primary key, rmxm varchar(100), nl varchar(20), xb int, jzd varchar(200), sxzy varchar(200), wx varchar(100), sjhm varchar(50), qq varchar(50), email varchar(200), qwxz varchar(100), gs varchar(200),
    requestid int, formmodeid int, modedatacreater int, modedatacreatertype int, modedatacreatedate varchar(10), modedatacreatetime varchar(8), modedatamodifier int, modedatamodifydatetime varchar(19), modeuuid varchar(100), form_biz_id varchar(100));
create table uf_jcl_zpjdsz_dt1 (id int identity primary key, mainid int, czan int, zdyxsmc varchar(200), tzymbt varchar(200), tzymdz text, sfqy int, zssx int);
create table uf_jcl_zpjdsz_dt2 (id int identity primary key, mainid int, ymbt varchar(200), ymdz text, zssx int);

-- Dictionary types: ids follow CommonBrowserTypeEnum (ordinal + 1); options the module looks up by name.
insert into uf_zdlx (id, zdmc) values (1, '性别'), (2, '简历来源'), (3, '招聘渠道'), (4, '职位性质'), (5, '职位学历要求'), (6, '婚姻状况'), (7, '在职状态'), (8, '招聘原因'), (9, '工作年限'), (10, '工作经验'), (11, '政治面貌'), (12, '学位');
insert into uf_sjzd (zdlxmc, xxnr) values (2, '招聘网站'), (2, '内部推荐'), (2, '千里聆'), (9, '不限'), (9, '1-3年'), (9, '3-5年'), (9, '5年以上'), (10, '不限'), (10, '1年以内'), (10, '1-3年'), (10, '3-5年'), (10, '5-10年'), (10, '10年以上');
