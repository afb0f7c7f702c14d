// Stand-in for android-imageloader's BitmapContentHandler (com.google.android.imageloader): reads a response to its
// end and decodes it into a Bitmap with BitmapFactory.
package com.google.android.imageloader;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public class BitmapContentHandler extends ContentHandler {

    @Override
    public Object getContent(URLConnection connection) throws IOException {
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            input.close();
        }
        return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
    }
}
