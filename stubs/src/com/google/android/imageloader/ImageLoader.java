// Stand-in for android-imageloader's ImageLoader (com.google.android.imageloader): loads images by address on a few
// background threads, keeps them in a memory cache and shows them in the ImageViews they are bound to.
package com.google.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    public static final long DEFAULT_CACHE_SIZE = 4 * 1024 * 1024;

    /** The name under which the application hands out its loader (Context.getSystemService). */
    private static final String IMAGE_LOADER_SERVICE = "com.google.android.imageloader";
    private static ImageLoader shared;

    public interface Callback {
        void onImageLoaded(ImageView view, String url, Bitmap bitmap);

        void onImageError(ImageView view, String url, Throwable error);
    }

    private final ExecutorService executor;
    private final URLStreamHandlerFactory streamFactory;
    private final ContentHandler bitmapHandler;
    private final LruCache<String, Bitmap> cache;
    private final Map<ImageView, String> bindings = new WeakHashMap<ImageView, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(int taskLimit, URLStreamHandlerFactory streamFactory, ContentHandler bitmapHandler,
            ContentHandler prefetchHandler, long cacheSize) {
        this.executor = Executors.newFixedThreadPool(taskLimit);
        this.streamFactory = streamFactory;
        this.bitmapHandler = bitmapHandler;
        this.cache = new LruCache<String, Bitmap>((int) cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** The application's loader; an application that offers none gets one shared loader. */
    public static ImageLoader get(Context context) {
        Object loader = context.getApplicationContext().getSystemService(IMAGE_LOADER_SERVICE);
        if (loader instanceof ImageLoader) {
            return (ImageLoader) loader;
        }
        synchronized (ImageLoader.class) {
            if (shared == null) {
                shared = new ImageLoader(3, null, new BitmapContentHandler(), null, DEFAULT_CACHE_SIZE);
            }
            return shared;
        }
    }

    /** Shows defaultResId until the image at url arrives; the callback (may be null) hears of the result. */
    public void bind(final ImageView view, final String url, final Callback callback, int defaultResId) {
        bindings.put(view, url);
        Bitmap bitmap = url == null ? null : cache.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onImageLoaded(view, url, bitmap);
            }
            return;
        }
        view.setImageResource(defaultResId);
        if (url == null || url.length() == 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                Throwable error = null;
                try {
                    loaded = load(url);
                    cache.put(url, loaded);
                } catch (Throwable t) {
                    error = t;
                }
                final Bitmap result = loaded;
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(bindings.get(view))) {
                            return;
                        }
                        if (result != null) {
                            view.setImageBitmap(result);
                            if (callback != null) {
                                callback.onImageLoaded(view, url, result);
                            }
                        } else if (callback != null) {
                            callback.onImageError(view, url, failure);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url) throws IOException {
        URL address = new URL(url);
        if (streamFactory != null) {
            address = new URL(null, url, streamFactory.createURLStreamHandler(address.getProtocol()));
        }
        URLConnection connection = address.openConnection();
        Object content = bitmapHandler.getContent(connection);
        if (!(content instanceof Bitmap)) {
            throw new IOException("不是图片: " + url);
        }
        return (Bitmap) content;
    }
}
