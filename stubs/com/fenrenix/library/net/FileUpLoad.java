// Replacement of the maker's library, written from the project's callers: multipart POST of one file under a form field.
package com.fenrenix.library.net;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileUpLoad {

    private static FileUpLoad instance;

    private FileUpLoad() {
    }

    public static synchronized FileUpLoad getInstance() {
        if (instance == null) {
            instance = new FileUpLoad();
        }
        return instance;
    }

    public void upLoadImage(final Activity activity, final String url, final String filePath, final String field, final FileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if (type == null) {
                        type = "image/jpeg";
                    }
                    String boundary = "----LibraryBoundary" + System.currentTimeMillis();
                    byte[] head = ("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8");
                    byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
                    final long total = file.length();

                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl.map(url)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(60000);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    LibraryCookies.apply(activity, connection);
                    connection.setFixedLengthStreamingMode(head.length + total + tail.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(head);
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        sent += n;
                        final long progress = sent;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, total);
                            }
                        });
                    }
                    in.close();
                    out.write(tail);
                    out.close();

                    final int code = connection.getResponseCode();
                    LibraryCookies.store(activity, connection);
                    if (code >= 400) {
                        throw new IOException("HTTP " + code);
                    }
                    InputStream body = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (body != null) {
                        while ((n = body.read(buffer)) > 0) {
                            bytes.write(buffer, 0, n);
                        }
                        body.close();
                    }
                    connection.disconnect();
                    final String text = bytes.toString("UTF-8");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(code, text);
                        }
                    });
                } catch (final IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
