// Stand-in for android-imageloader's UniversalMediaCache (com.google.android.filecache): a file cache of the
// responses read through a captured ContentHandler, under the app's cache directory.
package com.google.android.filecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ContentHandler;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UniversalMediaCache extends ResponseCache {
    private static final ThreadLocal<Boolean> capturing = new ThreadLocal<Boolean>();
    private final File dir;

    private UniversalMediaCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static void install(Context context) {
        if (!(ResponseCache.getDefault() instanceof UniversalMediaCache)) {
            ResponseCache.setDefault(new UniversalMediaCache(new File(context.getCacheDir(), "media")));
        }
    }

    /** Responses read by the returned handler are kept in (and served from) the cache; tag is not used. */
    public static ContentHandler capture(final ContentHandler handler, Object tag) {
        return new ContentHandler() {
            @Override
            public Object getContent(URLConnection connection) throws IOException {
                capturing.set(Boolean.TRUE);
                try {
                    return handler.getContent(connection);
                } finally {
                    capturing.remove();
                }
            }
        };
    }

    /** A handler that only reads the response through, so that it lands in the cache. */
    public static ContentHandler sink() {
        return new ContentHandler() {
            @Override
            public Object getContent(URLConnection connection) throws IOException {
                InputStream input = connection.getInputStream();
                try {
                    byte[] buffer = new byte[8192];
                    while (input.read(buffer) != -1) {
                    }
                } finally {
                    input.close();
                }
                return null;
            }
        };
    }

    private File file(URI uri) {
        return new File(dir, Integer.toHexString(uri.toString().hashCode()));
    }

    @Override
    public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
        final File file = file(uri);
        if (capturing.get() == null || !"GET".equals(method) || !file.exists()) {
            return null;
        }
        return new CacheResponse() {
            @Override
            public Map<String, List<String>> getHeaders() {
                return Collections.singletonMap(null, Collections.singletonList("HTTP/1.1 200 OK"));
            }

            @Override
            public InputStream getBody() throws IOException {
                return new FileInputStream(file);
            }
        };
    }

    @Override
    public CacheRequest put(URI uri, URLConnection connection) throws IOException {
        if (capturing.get() == null) {
            return null;
        }
        final File file = file(uri);
        final File part = new File(dir, file.getName() + ".part");
        final OutputStream output = new FileOutputStream(part) {
            @Override
            public void close() throws IOException {
                super.close();
                part.renameTo(file);
            }
        };
        return new CacheRequest() {
            @Override
            public OutputStream getBody() {
                return output;
            }

            @Override
            public void abort() {
                try {
                    output.close();
                } catch (IOException e) {
                }
                file.delete();
            }
        };
    }
}
