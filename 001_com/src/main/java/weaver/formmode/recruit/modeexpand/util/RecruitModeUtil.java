/*
 * Static helpers shared by the recruitment form-mode code. They read settings from the
 * jclRecruitSetting properties, normalise blanks and turn user id lists into names. They also read
 * a mode table's field definitions, fill placeholders in text, and store files, documents and
 * messages through platform services. No method keeps state; the ones that need a platform object
 * create it on each call.
 */
package weaver.formmode.recruit.modeexpand.util;

import com.zalmevel.formmodel.data.model.Formfield;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.docs.DocService;
import weaver.file.ImageFileManager;
import weaver.general.BaseBean;
import weaver.general.Util;
import weaver.hrm.User;
import weaver.hrm.resource.ResourceComInfo;
import weaver.msgcenter.MessagePushService;

/**
 * 招聘建模公共方法：配置、人员、字段、文件、文档与消息
 */
public class RecruitModeUtil {

    /**
     * 招聘配置文件名（jclRecruitSetting.properties）
     */
    private static final String RECRUIT_PROP_FILE = "jclRecruitSetting";

    /**
     * 读取招聘配置项，未配置时为空串
     */
    public static String getRecruitPropValue(String key) {
        return new BaseBean().getPropValue(RECRUIT_PROP_FILE, key);
    }

    /**
     * 空值、空白串转为null，其余转为字符串
     */
    public static String parseBlankToNull(Object value) {
        // Whitespace-only text such as "  " becomes null, while " a " comes back untrimmed.
        String str = Util.null2String(value);
        return StringUtils.isBlank(str) ? null : str;
    }

    /**
     * 人员id（逗号分隔）转为姓名（逗号分隔）
     */
    public static String getResourceNames(String commaIds) {
        List<String> names = new ArrayList<>();
        // Example: "1, ,2" looks up 1 and 2 after trimming, skips the blank entry and any id
        // without a last name, and joins the rest with commas.
        if (StringUtils.isBlank(commaIds)) {
            return "";
        }
        try {
            ResourceComInfo resourceComInfo = new ResourceComInfo();
            for (String id : commaIds.split(",")) {
                String name = StringUtils.isBlank(id) ? "" : resourceComInfo.getLastname(id.trim());
                if (StringUtils.isNotBlank(name)) {
                    names.add(name);
                }
            }
        } catch (Exception e) {
            new BaseBean().writeLog("获取人员姓名失败", e);
        }
        return StringUtils.join(names, ",");
    }

    /**
     * 获取建模表的字段（id、数据库字段名、显示名）
     */
    public static List<Formfield> getFieldList(String tableName) {
        List<Formfield> fieldList = new ArrayList<>();
        RecordSet rs = new RecordSet();
        // A table name that matches no bill gives an empty list; results come in field id order.
        rs.executeQuery("select id, fieldname, fieldlabel from workflow_billfield where billid = (select id from workflow_bill where tablename = ?) order by id", tableName);
        while (rs.next()) {
            fieldList.add(new Formfield(rs.getInt("id"), rs.getString("fieldname"), rs.getString("fieldlabel")));
        }
        return fieldList;
    }

    /**
     * 替换内容中的{字段显示名}占位符为数据中该字段的值，数据的key为小写字段名
     */
    public static String getReplaceContent(String content, Map<String, List<Formfield>> fieldMapList, Map<String, Object> dataMap) {
        String replaceContent = Util.null2String(content);
        for (Map.Entry<String, List<Formfield>> entry : fieldMapList.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            // A placeholder is replaced only when it occurs and its list holds a field; the first
            // field's name, lowercased, is the dataMap key, and a missing value becomes empty.
            // Example: "Dear {Name}" with Name mapped to field XM and xm = "Tom" gives "Dear Tom".
            if (replaceContent.contains(placeholder) && !entry.getValue().isEmpty()) {
                String fieldName = entry.getValue().get(0).getFieldName().toLowerCase();
                replaceContent = replaceContent.replace(placeholder, Util.null2String(dataMap.get(fieldName)));
            }
        }
        return replaceContent;
    }

    /**
     * 保存文件到文件存储，返回imagefileid
     */
    public static int generateImageFileId(InputStream inputStream, String fileName) {
        try {
            return new ImageFileManager().saveImageFile(inputStream, fileName);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 用已保存的文件在指定目录下创建文档，文档标题为文件名，返回文档id
     */
    public static int createDocId(int secCategory, int imageFileId, User user) throws Exception {
        ImageFileManager imageFileManager = new ImageFileManager();
        // This call loads the file's data into the manager; a blank real path then counts as a
        // missing file and stops document creation.
        imageFileManager.getImageFileInfoById(imageFileId);
        if (StringUtils.isBlank(imageFileManager.getFileRealPath())) {
            throw new Exception("文件不存在：" + imageFileId);
        }
        return new DocService().createDoc(secCategory, imageFileId, imageFileManager.getImageFileName(), user);
    }

    /**
     * 推送消息中心消息
     */
    public static void messagePush(String type, String title, String content, Set<String> userIds, int senderId) {
        new MessagePushService().push(type, title, content, userIds, senderId);
    }
}
