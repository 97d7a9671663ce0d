// Replacement of the maker's library, written from the project's callers: answers of a request, delivered on the main thread.
package com.fenrenix.library.net.loadbuilder;

public abstract class LibraryLoadingCallback {

    /** No response: IO failure. */
    public abstract void netError();

    /** A 2xx body, cached (isLocal true) or from the network (isLocal false). */
    public abstract void success(boolean isLocal, String body);

    /** A non-2xx response with its status and body. */
    public abstract void error(Throwable throwable, int code, String body);
}
