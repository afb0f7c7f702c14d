/*
 * Part of the API server stand-in: which handler answers which call.
 */
package com.elririo.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Registry {

    final Map<String, Handler> funcs = new HashMap<String, Handler>();
    final Map<String, Handler> pages = new HashMap<String, Handler>();
    final List<Object[]> web = new ArrayList<Object[]>();

    /** webservice/index.php and index_des.php: op=…&func=… */
    public void func(String op, String func, Handler h) {
        funcs.put(op + "/" + func, h);
    }

    /** the XML pages (3g/index.php, myNew/main_3g.php): mode=…&doaction=…; mode null matches any */
    public void page(String mode, String doaction, Handler h) {
        pages.put((mode == null ? "*" : mode) + "/" + doaction, h);
    }

    /**
     * any other address: host (e.g. "m.jobsite.example", null for any) and path prefix; a prefix
     * that starts with "*" matches the end of the path ("*albumSave.php")
     */
    public void web(String host, String pathPrefix, Handler h) {
        web.add(new Object[] { host, pathPrefix, h });
    }

    Handler func(Request req) {
        return funcs.get(req.op + "/" + req.func);
    }

    Handler page(Request req) {
        Handler h = pages.get(req.mode + "/" + req.doaction);
        return h != null ? h : pages.get("*/" + req.doaction);
    }

    Handler web(Request req) {
        Handler best = null;
        int bestLen = -1;
        for (Object[] w : web) {
            String host = (String) w[0];
            String prefix = (String) w[1];
            boolean match = prefix.startsWith("*") ? req.path.endsWith(prefix.substring(1))
                    : req.path.startsWith(prefix);
            if ((host == null || host.equalsIgnoreCase(req.host)) && match && prefix.length() > bestLen) {
                best = (Handler) w[2];
                bestLen = prefix.length();
            }
        }
        return best;
    }
}
