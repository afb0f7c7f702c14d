// Stand-in for android-imageloader's BitmapContentHandler (com.google.android.imageloader): decodes a response
// into a Bitmap with BitmapFactory.
package com.google.android.imageloader;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public class BitmapContentHandler extends ContentHandler {

    @Override
    public Object getContent(URLConnection connection) throws IOException {
        InputStream input = connection.getInputStream();
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
    }
}
