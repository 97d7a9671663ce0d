// Replacement of the maker's library, written from the project's callers: answers of a file upload, delivered on the UI thread.
package com.fenrenix.library.net;

public abstract class FileCallback {

    public abstract void onProgress(long progress, long total);

    /** The HTTP status and the response body. */
    public abstract void onSuccess(int httpCode, String body);

    public abstract void onError(Exception e);
}
