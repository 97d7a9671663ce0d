package com.fenrenix.ld.student;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app: the server replacement in-process, the manifest's launcher activity under
 * Robolectric, each screen it opens in turn; prints the texts on the last screen and writes its PNG.
 * Run: mvn -q -ntp test -Dtest=Launcher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = startApp();
        settle(3000);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        File png = new File("target/app-start.png");
        savePng(screen, png);
        System.out.println("== screen written to " + png.getAbsolutePath());
    }
}
