/*
 * Part of the API server stand-in: finds the data files and the part handlers that lie beside it
 * on the class path, so each part adds its own files without touching the others.
 */
package com.elririo.server;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

class Scan {

    /** Resource names ("/dir/x.json") directly in dir whose names end with suffix, sorted. */
    static TreeSet<String> names(String dir, String suffix) throws Exception {
        TreeSet<String> out = new TreeSet<String>();
        Enumeration<URL> urls = Scan.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] list = new File(url.toURI()).listFiles();
                if (list != null) {
                    for (File f : list) {
                        if (f.isFile() && f.getName().endsWith(suffix)) {
                            out.add("/" + dir + "/" + f.getName());
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0
                            && name.endsWith(suffix)) {
                        out.add("/" + name);
                    }
                }
            }
        }
        return out;
    }
}
