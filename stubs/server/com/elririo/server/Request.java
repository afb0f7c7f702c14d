/*
 * Part of the API server stand-in: one call as the handlers see it, with its fields already
 * decrypted and decoded.
 */
package com.elririo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request {

    /** A file posted in a multipart body, already kept by the store under path. */
    public static class Upload {
        public String field;
        public String fileName;
        public String contentType;
        public byte[] data;
        /** the address the file is served back at */
        public String url;
    }

    public String method;
    /** the host the app asked for (the Host header or the absolute address of a proxy request) */
    public String host;
    public String path;
    public String op;
    public String func;
    public String mode;
    public String doaction;
    /** the fields of the address (for index_des.php those inside g) */
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    /** the posted fields (for index_des.php those inside p) */
    public final Map<String, String> form = new LinkedHashMap<String, String>();
    public final Map<String, String> headers = new LinkedHashMap<String, String>();
    public final List<Upload> files = new ArrayList<Upload>();
    public Store store;

    /** A posted field, else one of the address, else null. */
    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v != null ? v : def;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** A field that holds a JSON object (e.g. conditionArr), or an empty object. */
    public JSONObject json(String name) {
        try {
            return new JSONObject(param(name));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** A field that holds a JSON array, or an empty array. */
    public JSONArray jsonArray(String name) {
        try {
            return new JSONArray(param(name));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The signed-in person's id the app sends in its AUTO-MARK header ("id,client,device"), or "". */
    public String personId() {
        String mark = header("AUTO-MARK");
        if (mark == null || mark.indexOf(',') < 0) {
            return "";
        }
        return mark.substring(0, mark.indexOf(','));
    }

    /**
     * Keeps a posted file under a new name at host (and base path, e.g. "img.example" or
     * "10.0.0.1/images") and returns the path below it that serves it back ("/myUpload/1001.jpg").
     */
    public String keep(Upload up, String host) {
        String ext = "";
        if (up.fileName != null && up.fileName.lastIndexOf('.') >= 0) {
            ext = up.fileName.substring(up.fileName.lastIndexOf('.'));
        }
        String path = "/myUpload/" + store.newId() + ext;
        store.putFile(host + path, up.data);
        up.url = "http://" + host + path;
        return path;
    }

    /** Whether the access_token of the call is one the server issued. */
    public boolean tokenValid() {
        return store.get("access_token", "access_token", param("access_token", "")) != null;
    }
}
