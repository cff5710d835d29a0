package com.veltelin.selberex;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;

import app.push.InstallReferrerTracker;

import java.util.UUID;

public class BaseApplication extends Application {

    public static boolean releaseVersionLoggingEnabled;

    /**
     * Gives this installation its APP_INSTANCE_ID (sent with every user request) the first time,
     * creates the channel that NotificationHelper posts to, and, until the referrer information
     * was sent, asks Play for the install referrer so it is there for that request.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = getSharedPreferences("APPDATA", MODE_PRIVATE);
        if (preferences.getString("APP_INSTANCE_ID", null) == null) {
            preferences.edit().putString("APP_INSTANCE_ID", UUID.randomUUID().toString()).apply();
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("com_veltelin_selberex_general_notification_channel",
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[] {0, 500});
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        if (!preferences.getBoolean("REFERRER_INFORMATION_SENT", false)) {
            InstallReferrerTracker.getInstance(this).connect();
        }
    }
}
