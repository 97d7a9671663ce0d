// Replacement of the maker's push library, written from the project's callers: keeps the alias the app sets.
package com.fenrenix.push;

public class PushManager {

    private static String alias = "";

    public static void setAlias(String newAlias) {
        alias = newAlias;
    }
}
