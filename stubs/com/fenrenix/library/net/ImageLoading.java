// Replacement of the maker's library, written from the project's callers: loads an image from a URL into an ImageView.
package com.fenrenix.library.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoading {

    private static ImageLoading instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    // The URL each view waits for, so a recycled view only shows its latest image.
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    private ImageLoading() {
    }

    public static synchronized ImageLoading getInstance() {
        if (instance == null) {
            instance = new ImageLoading();
        }
        return instance;
    }

    public void downLoadImage(ImageView imageView, String url, int defaultResId) {
        load(imageView, url, defaultResId, false, 0f);
    }

    /** round: drawn as a circle. */
    public void downLoadImage(ImageView imageView, String url, int defaultResId, boolean round) {
        load(imageView, url, defaultResId, round, 0f);
    }

    /** radius: corner radius in pixels. */
    public void downLoadImage(ImageView imageView, String url, int defaultResId, float radius) {
        load(imageView, url, defaultResId, false, radius);
    }

    private void load(final ImageView imageView, final String url, int defaultResId, final boolean round, final float radius) {
        if (url == null || url.length() == 0) {
            pending.remove(imageView);
            imageView.setImageResource(defaultResId);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            pending.remove(imageView);
            imageView.setImageBitmap(shape(cached, round, radius));
            return;
        }
        imageView.setImageResource(defaultResId);
        pending.put(imageView, url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            imageView.setImageBitmap(shape(bitmap, round, radius));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl.map(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return null;
            }
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap shape(Bitmap source, boolean round, float radius) {
        if (!round && radius <= 0f) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap out;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (round) {
            int size = Math.min(width, height);
            out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Bitmap square = Bitmap.createBitmap(source, (width - size) / 2, (height - size) / 2, size, size);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        } else {
            out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        }
        return out;
    }
}
