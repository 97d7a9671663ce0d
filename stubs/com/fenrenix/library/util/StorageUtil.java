// Replacement of the maker's library, written from the project's callers: external storage state.
package com.fenrenix.library.util;

import android.os.Environment;

public class StorageUtil {

    public StorageUtil() {
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
