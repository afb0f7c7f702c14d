/*
 * Stand-in for the API server's database: records of each kind kept in memory, seeded from the
 * data files beside this class (data.json, data_<part>.json: {"kind": [records …]}).
 */
package com.elririo.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

    private final Map<String, List<JSONObject>> kinds = new LinkedHashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private long nextId = 1000;

    /** Loads the records of every data file beside this class. */
    public synchronized void seed() throws Exception {
        for (String name : Scan.names("com/elririo/server", ".json")) {
            InputStream in = Store.class.getResourceAsStream(name);
            JSONObject data = new JSONObject(new String(readAll(in), "UTF-8"));
            in.close();
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String kind = it.next();
                JSONArray rows = data.getJSONArray(kind);
                for (int i = 0; i < rows.length(); i++) {
                    all(kind).add(rows.getJSONObject(i));
                }
            }
        }
    }

    /** The live list of records of a kind (empty if none). */
    public synchronized List<JSONObject> all(String kind) {
        List<JSONObject> list = kinds.get(kind);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            kinds.put(kind, list);
        }
        return list;
    }

    /** The first record of a kind whose field equals value (compared as text), or null. */
    public synchronized JSONObject get(String kind, String field, Object value) {
        for (JSONObject row : all(kind)) {
            if (String.valueOf(value).equals(row.optString(field, null))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The records of a kind that match every given field=value pair (compared as text); a null
     * or empty value does not filter.
     */
    public synchronized List<JSONObject> find(String kind, Object... fieldValues) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : all(kind)) {
            boolean ok = true;
            for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                Object value = fieldValues[i + 1];
                if (value == null || "".equals(String.valueOf(value))) {
                    continue;
                }
                if (!String.valueOf(value).equals(row.optString(String.valueOf(fieldValues[i]), null))) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds a record; if idField is given and the record has none, a new id is set. */
    public synchronized JSONObject add(String kind, JSONObject row, String idField) throws Exception {
        if (idField != null && !row.has(idField)) {
            row.put(idField, newId());
        }
        all(kind).add(row);
        return row;
    }

    /** Removes the records of a kind whose field equals value; returns how many. */
    public synchronized int remove(String kind, String field, Object value) {
        int n = 0;
        for (Iterator<JSONObject> it = all(kind).iterator(); it.hasNext();) {
            if (String.valueOf(value).equals(it.next().optString(field, null))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A new id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** One page (1-based) of a list as a JSONArray. */
    public static JSONArray page(List<JSONObject> rows, int pageIndex, int pageSize) {
        JSONArray out = new JSONArray();
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        if (pageSize < 1) {
            pageSize = rows.size();
        }
        int from = (pageIndex - 1) * pageSize;
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    /** Keeps a file posted to the server under its path (e.g. "img.example/myUpload/1001.jpg"). */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
