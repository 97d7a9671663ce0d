/*
 * The splash screen's hand-off opens MainActivity and closes itself.
 */
package com.fenrenix.ld.student.common;

import android.content.Intent;

import com.fenrenix.ld.student.ui.activity.main.MainActivity;

public class SplashActivity extends com.fenrenix.ld.library.ui.activity.SplashActivity {

    @Override
    public void loadMainUI(int flag) {
        // The flag argument is ignored, so every call leads to the same screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // finish() removes the splash screen from the back stack, so pressing Back in MainActivity
        // does not return to it.
        finish();
    }
}
