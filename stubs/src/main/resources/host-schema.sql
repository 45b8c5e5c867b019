-- Stand-in for the host platform's own tables (only the columns the module and the stand-in use).
create table hrmresource (id int primary key, lastname varchar(100), loginid varchar(100), email varchar(200), mobile varchar(50));
create table hrmeducationlevel (id int primary key, name varchar(100));
create table workflow_bill (id int primary key, tablename varchar(100));
create table workflow_billfield (id int primary key, billid int, fieldname varchar(100), fieldlabel varchar(200));
create table workflow_selectitem (id int identity primary key, fieldid int, selectvalue int, selectname varchar(200));
create table workflow_base (id int primary key, formid int, workflowname varchar(200));
create table modeinfo (id int primary key, formid int, modename varchar(200));
create table modehtmllayout (id int primary key, modeid int, layoutname varchar(200), type int);
create table mode_customsearch (id int primary key, customsearchcode varchar(32), appid int, modeid int, customname varchar(200), formid int);
create table mode_custompage (id int primary key, appid int, customname varchar(200));
create table mode_customtree (id int primary key, treecode varchar(32));
create table modedatashare (id int identity primary key, sourceid int, modeid int, userid int);
create table LeftMenuInfo (id int primary key, fullrouteurl varchar(1000));
create table menucontrollist (id int identity primary key, type varchar(20), menuid int, isopen int);
create table hp_nonstandard_function_info (id int identity primary key, num varchar(20), name varchar(200));
create table mobileappbaseinfo (id int primary key, noLoginUser int);
create table rpa_key (id int identity primary key, app_key varchar(200), secret_key varchar(200), rpa_host varchar(200));
create table imagefile (imagefileid int identity primary key, imagefilename varchar(500), filerealpath varchar(1000), filesize bigint);
create table docdetail (id int identity primary key, seccategory int, imagefileid int, docsubject varchar(500), creater int, createdate timestamp, uuid varchar(36));
create table workplan (id int identity primary key, plantype varchar(50), name varchar(500), memberids varchar(1000), urgentlevel varchar(10),
    begindatetime varchar(16), enddatetime varchar(16), createrid int, status int, finishmemo varchar(4000), uuid varchar(36));
create table msg_push (id int identity primary key, msgtype varchar(50), title varchar(500), content varchar(4000), userid int, senderid int, createtime timestamp);
