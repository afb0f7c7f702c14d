/*
 * Part of the API server stand-in: the XML of its pages (3g/index.php, myNew/main_3g.php) as the app's
 * SaxXmlParser reads it: one element per record (rowTag, e.g. "data"), one child element per field.
 */
package com.elririo.server;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Xml {

    public static String rows(String rowTag, List<JSONObject> rows) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
        for (JSONObject row : rows) {
            sb.append("<").append(rowTag).append(">");
            for (Iterator<String> it = row.keys(); it.hasNext();) {
                String key = it.next();
                sb.append("<").append(key).append(">").append(escape(row.optString(key))).append("</").append(key)
                        .append(">");
            }
            sb.append("</").append(rowTag).append(">\n");
        }
        return sb.append("</root>\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
