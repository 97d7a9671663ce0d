// Replacement of the maker's library, written from the project's callers: logging.
package com.fenrenix.library.util;

import android.util.Log;

public class Lg {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
