/*
 * Helpers for URL strings used in recruit flows: parseURL splits a query string into decoded
 * key/value pairs, and replaceURL fills $name$ placeholders from one uf_jcl_yppc row. The methods
 * share only the two compiled patterns.
 */
package com.engine.recruit.util;

import com.engine.recruit.exception.CustomizeRunTimeException;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.BaseBean;

public class RecruitFlowUtil {

    /**
     * Non-greedy, so "$a$x$b$" yields the names a and b.
     */
    private static final Pattern URL_REG = Pattern.compile("\\$(.*?)\\$");

    /**
     * Applied with matches(), so the whole name must consist of word characters.
     */
    private static final Pattern FIELD_REG = Pattern.compile("\\w+");

    /**
     * Uses the text between the first '?' and any second one, then splits it on '&'. For example,
     * "p?a=1&b=x%20y" gives {a=1, b=x y}. Pairs without exactly two parts, such as "c", "a=" or
     * "d=1=2", are skipped, and a repeated key keeps its last value.
     */
    public static Map<String, String> parseURL(String urlString) {
        Map<String, String> params = new HashMap<>();
        try {
            if (StringUtils.isNotBlank(urlString)) {
                if (urlString.contains("?")) {
                    urlString = urlString.split("\\?", -1)[1];
                }
                String[] paramPairs = urlString.split("&");
                for (String paramPair : paramPairs) {
                    String[] keyValue = paramPair.split("=");
                    if (keyValue.length == 2) {
                        String key = URLDecoder.decode(keyValue[0], "UTF-8");
                        String value = URLDecoder.decode(keyValue[1], "UTF-8");
                        params.put(key, value);
                    }
                }
            }
            return params;
        } catch (Exception e) {
            new BaseBean().writeLog(e);
            throw new CustomizeRunTimeException(urlString + "解析失败");
        }
    }

    /**
     * Collects distinct placeholder names other than parentid and reads them as columns of the row
     * whose id is billId. For example, "u?id=$parentid$&n=$xm$" with billId 7 selects xm and gives
     * "u?id=7&n=" followed by that value. When no row matches, those placeholders stay as they
     * are.
     */
    public static String replaceURL(String urlString, String billId) {
        Matcher matcher = URL_REG.matcher(urlString);
        Set<String> matches = new HashSet<>();
        while (matcher.find()) {
            matches.add(matcher.group(1));
        }
        matches.remove("parentid");
        // 只允许合法的字段名拼入SQL
        boolean validFields = true;
        for (String match : matches) {
            if (!FIELD_REG.matcher(match).matches()) {
                validFields = false;
            }
        }
        if (CollectionUtils.isNotEmpty(matches) && validFields) {
            String fields = StringUtils.join(matches, ",");
            RecordSet rs = new RecordSet();
            rs.executeQuery("select " + fields + " from uf_jcl_yppc where id = ? ", billId);
            if (rs.next()) {
                for (String match : matches) {
                    // Names contain only word characters, so they need no escaping in the pattern;
                    // quoteReplacement keeps any $ or \ in the column value literal.
                    urlString = urlString.replaceAll("\\$" + match + "\\$", Matcher.quoteReplacement(rs.getString(match)));
                }
            }
        }
        return urlString.replaceAll("\\$parentid\\$", Matcher.quoteReplacement(billId));
    }

}
