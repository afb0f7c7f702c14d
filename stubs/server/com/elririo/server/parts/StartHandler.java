/*
 * Stands in for the API server's sign-in: init_log/getAccessToken issues an access token and
 * secret; person/doLogin checks the account against the persons the server holds.
 */
package com.elririo.server.parts;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Iterator;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;

import org.json.JSONObject;

public class StartHandler implements Part {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Registry r) {
        // {"access_token","secret","expires_in"}
        r.func("init_log", "getAccessToken", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject token = new JSONObject();
                token.put("access_token", new BigInteger(128, RANDOM).toString(16));
                token.put("secret", new BigInteger(64, RANDOM).toString(16));
                token.put("expires_in", 7200);
                req.store.add("access_token", new JSONObject(token.toString()).put("user", req.param("user", ""))
                        .put("time", req.param("time", "")), null);
                return token;
            }
        });
        // uname (user name, email or mobile) and pwd (MD5 of the password):
        // {"errorno":"100","errorinfo":{the person}} or {"errorno":"1","errorinfo":"…"}
        r.func("person", "doLogin", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uname = req.param("uname", "");
                String pwd = req.param("pwd", "");
                JSONObject person = req.store.get("person", "uname", uname);
                if (person == null) {
                    person = req.store.get("person", "email", uname);
                }
                if (person == null) {
                    person = req.store.get("person", "phone", uname);
                }
                if (person == null || uname.length() == 0 || !md5(person.optString("password")).equals(pwd)) {
                    return new JSONObject().put("errorno", "1").put("errorinfo", "用户名或密码错误");
                }
                JSONObject info = new JSONObject();
                for (Iterator<String> it = person.keys(); it.hasNext();) {
                    String key = it.next();
                    if (!"password".equals(key)) {
                        info.put(key, person.get(key));
                    }
                }
                return new JSONObject().put("errorno", "100").put("errorinfo", info);
            }
        });
    }

    /** lower-case hex MD5, as StringUtil.MD5 */
    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
