/*
 * Stands in for the app's upload hosts (albumSave.php for pictures, save_audio.php for recordings,
 * upload/images/save for a live talk's cover over https):
 * keeps the posted file and answers where it is served back.
 */
package com.elririo.server.parts;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;

import org.json.JSONObject;

public class UploadHandler implements Part {

    @Override
    public void register(Registry r) {
        // {"path":{"0":{"path","size","exe"},"2":…,"3":…,"4":…,"5":…,"7":…}}: one entry per size the
        // app reads; every size is the posted picture itself
        r.web(null, "*albumSave.php", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                if (req.files.isEmpty()) {
                    return new JSONObject().put("status", "error").put("msg", "no file");
                }
                Request.Upload up = req.files.get(0);
                String pre = req.param("file_path_pre", "http://" + req.host);
                String url = pre + req.keep(up, pre.replaceFirst("^https?://", ""));
                String exe = up.fileName != null && up.fileName.lastIndexOf('.') >= 0
                        ? up.fileName.substring(up.fileName.lastIndexOf('.') + 1) : "";
                JSONObject path = new JSONObject();
                path.put("0", new JSONObject().put("path", url).put("size", String.valueOf(up.data.length))
                        .put("exe", exe));
                for (String size : new String[] { "2", "3", "4", "5", "7" }) {
                    path.put(size, new JSONObject().put("path", url));
                }
                return new JSONObject().put("status", "OK").put("path", path);
            }
        });
        // {"msg":"OK","path":"myUpload/…"}: the path that its callers (one's centre, the resume editor) put
        // after their media host ("http://img.media-host.example/", "http://img.example/"); both hosts serve it
        r.web(null, "*save_audio.php", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                if (req.files.isEmpty()) {
                    return new JSONObject().put("msg", "no file");
                }
                Request.Upload up = req.files.get(0);
                String path = req.keep(up, "img.media-host.example");
                req.store.putFile("img.example" + path, up.data);
                return new JSONObject().put("msg", "OK").put("path", path.substring(1));
            }
        });
        // {"data":[address]}: the cover, served back over https
        r.web(null, "/upload/images/save", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                if (req.files.isEmpty()) {
                    return new JSONObject().put("msg", "no file");
                }
                return new JSONObject().put("data", new org.json.JSONArray()
                        .put("https://" + req.host + req.keep(req.files.get(0), req.host)));
            }
        });
    }
}
