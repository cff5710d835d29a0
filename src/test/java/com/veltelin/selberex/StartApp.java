package com.veltelin.selberex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.LenderServer;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; surefire's own run leaves this class
 * out): starts the manifest's launcher activity with the stand-in server running and
 * selberex.server pointing at it, runs the main looper until the startup chain settles, follows
 * the screen it opens, prints which activity shows and writes target/start-screen.png of its window.
 * It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        LenderServer server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity shown = null;
            while (intent != null) {
                Class<? extends Activity> screen;
                try {
                    screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("Started " + intent.getComponent().getClassName() + ", which is not in the build yet");
                    break;
                }
                shown = Robolectric.buildActivity(screen, intent).setup().get();
                settle(server);
                intent = shadowOf(shown).getNextStartedActivity();
            }
            if (shown == null) {
                return;
            }
            System.out.println("Shows " + shown.getClass().getName() + " after " + server.requests().size() + " requests");
            View window = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getAbsolutePath());
        } finally {
            System.clearProperty("selberex.server");
            server.stop();
        }
    }

    /** Runs the main looper until no request has reached the server for two seconds (a minute at most). */
    private static void settle(LenderServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2_000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
            if (server.requests().size() != seen) {
                seen = server.requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
    }
}
