// Replacement of the maker's library, written from the project's callers: entry point of the form POST requests.
package com.fenrenix.library.net.loadbuilder;

import android.content.Context;

import com.fenrenix.library.net.LibraryCookies;

public class LibraryLoad {

    public LibraryLoad() {
    }

    public static LibraryBuilder load(Context context, String url) {
        return new LibraryBuilder(context, url);
    }

    public static void clearCookie(Context context) {
        LibraryCookies.clear(context);
    }
}
