/*
 * Stand-in for the outside resume-parsing services (not the real parser): finds a resume's fields in plain text
 * by simple patterns, from lines such as "姓名：张三".
 */
package stubs.parser;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResumeFields {

    /** field -> labels that may stand before it in a "label: value" line */
    private static final String[][] LABELS = {
            {"name", "姓名", "名字", "Name"},
            {"gender", "性别", "Gender"},
            {"age", "年龄", "Age"},
            {"phone", "手机号码", "手机号", "手机", "电话", "联系电话", "Phone", "Mobile"},
            {"email", "电子邮箱", "电子邮件", "邮箱", "E-mail", "Email"},
            {"qq", "QQ"},
            {"location", "现居住地", "现居地", "居住地", "所在地", "Location"},
            {"major", "所学专业", "专业", "Major"},
            {"company", "现任公司", "工作单位", "所在公司", "公司", "Company"},
            {"expectSalary", "期望薪资", "期望月薪", "期望薪水", "Expected salary"},
    };
    private static final Pattern LINE = Pattern.compile("^[ \\t]*([^:：\\r\\n]{1,20}?)[ \\t]*[:：][ \\t]*(.*?)[ \\t]*\\r?$", Pattern.MULTILINE);
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern PROVINCE = Pattern.compile("^(.+?(?:省|自治区|特别行政区))?(.*)$");

    private ResumeFields() {
    }

    /** The file's text, or null when it is not UTF-8 text. */
    static String text(byte[] file) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(file)).toString();
            return text.indexOf('\0') >= 0 ? null : text;
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    /** The fields found in the text (only those present); age as an Integer. */
    static Map<String, Object> find(String text) {
        Map<String, Object> found = new LinkedHashMap<>();
        Matcher line = LINE.matcher(text);
        while (line.find()) {
            String label = line.group(1), value = line.group(2);
            for (String[] labels : LABELS) {
                for (int i = 1; i < labels.length; i++) {
                    if (labels[i].equalsIgnoreCase(label) && !value.isEmpty() && !found.containsKey(labels[0])) {
                        found.put(labels[0], value);
                    }
                }
            }
        }
        if (found.containsKey("age")) {
            Matcher digits = Pattern.compile("\\d{1,3}").matcher((String) found.get("age"));
            if (digits.find()) found.put("age", Integer.valueOf(digits.group()));
            else found.remove("age");
        }
        Matcher phone = PHONE.matcher(found.containsKey("phone") ? (String) found.get("phone") : text);
        if (phone.find()) found.put("phone", phone.group());
        Matcher email = EMAIL.matcher(found.containsKey("email") ? (String) found.get("email") : text);
        if (email.find()) found.put("email", email.group());
        return found;
    }

    /** Splits a place such as "广东省深圳市" into province and city ("" where absent). */
    static String[] provinceCity(String location) {
        Matcher m = PROVINCE.matcher(location == null ? "" : location);
        m.matches();
        return new String[]{m.group(1) == null ? "" : m.group(1), m.group(2)};
    }
}
