// Replacement of the maker's library, written from the project's callers: one form POST request; setCallback sends it.
package com.fenrenix.library.net.loadbuilder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.library.net.LibraryCookies;
import com.fenrenix.library.net.ServerUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LibraryBuilder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String CACHE = "library_load_cache";

    private final Context context;
    private final String url;
    private String barMessage;
    private boolean localFirst;
    private long exceedTime;
    private Map<String, String> params;

    LibraryBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public LibraryBuilder barMessage(String message) {
        this.barMessage = message;
        return this;
    }

    public LibraryBuilder localFirst() {
        this.localFirst = true;
        return this;
    }

    /** Age limit of the cached body; 0 means no limit. */
    public LibraryBuilder setExceedTime(long exceedTime) {
        this.exceedTime = exceedTime;
        return this;
    }

    public LibraryBuilder asPostParameters(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /** An answer for a screen that is gone reaches nobody. */
    private boolean destroyed() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /** Sends the request; the callback is called on the main thread. */
    public void setCallback(final LibraryLoadingCallback callback) {
        final String body = formBody();
        final String cacheKey = url + "?" + body;
        final ProgressDialog[] dialog = new ProgressDialog[1];
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (barMessage != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    dialog[0] = ProgressDialog.show(context, null, barMessage, true, false);
                }
                if (localFirst) {
                    String cached = cache().getString(cacheKey, null);
                    long time = cache().getLong(cacheKey + "#time", 0L);
                    if (cached != null && (exceedTime <= 0 || System.currentTimeMillis() - time <= exceedTime)) {
                        callback.success(true, cached);
                    }
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl.map(url)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    LibraryCookies.apply(context, connection);
                    byte[] bytes = body.getBytes("UTF-8");
                    connection.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(bytes);
                    out.close();
                    code = connection.getResponseCode();
                    LibraryCookies.store(context, connection);
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    result = read(in);
                    connection.disconnect();
                } catch (final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(dialog[0]);
                            if (!destroyed()) {
                                callback.netError();
                            }
                        }
                    });
                    return;
                }
                final int status = code;
                final String text = result;
                if (status >= 200 && status < 300 && localFirst) {
                    cache().edit().putString(cacheKey, text).putLong(cacheKey + "#time", System.currentTimeMillis()).commit();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog[0]);
                        if (destroyed()) {
                            return;
                        }
                        if (status >= 200 && status < 300) {
                            callback.success(false, text);
                        } else {
                            callback.error(null, status, text);
                        }
                    }
                });
            }
        });
    }

    private SharedPreferences cache() {
        return context.getApplicationContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window is already gone
            }
        }
    }

    private String formBody() {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                    if (entry.getValue() != null) {
                        sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
