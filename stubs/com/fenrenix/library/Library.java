// Replacement of the maker's library, written from the project's callers: the application context the library uses.
package com.fenrenix.library;

import android.content.Context;

public class Library {

    public static Context context;
}
