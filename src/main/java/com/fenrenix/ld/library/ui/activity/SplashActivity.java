/*
 * Shows the splash layout, then after SPLASH_DELAY (1.5 seconds) calls loadMainUI(0) on the main
 * thread. loadMainUI is empty here, so a subclass overrides it to open its main screen.
 */
package com.fenrenix.ld.library.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.ui.base.BaseFragmentActivity;

/**
 * 启动页：显示片刻后调用 loadMainUI
 */
public class SplashActivity extends BaseFragmentActivity {

    private static final long SPLASH_DELAY = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMainUI(0);
            }
        }, SPLASH_DELAY);
    }

    /**
     * 启动页结束，子类在此进入主界面
     */
    public void loadMainUI(int flag) {
    }
}
