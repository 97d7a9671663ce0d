/*
 * Stores the application context in a static field during onCreate and passes the same context to
 * Library, so code without its own Context can reach one.
 */
package com.fenrenix.ld.library;

import android.app.Application;
import android.content.Context;

import com.fenrenix.library.Library;

public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Library.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
