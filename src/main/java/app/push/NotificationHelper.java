package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Random;

import notification.NotificationBuilder;
import notification.PictureStyle;

import support.ColorResources;
import support.Permissions;

public abstract class NotificationHelper {

    /**
     * No initial delay, then 500 ms of vibration.
     */
    public static final long[] VIBRATE_PATTERN = { 0, 500 };

    /**
     * Each call picks a random id, so a new notification normally does not replace an earlier one.
     * The same id is used as the PendingIntent request code, which keeps the intents of different
     * notifications apart. FLAG_UPDATE_CURRENT only takes effect when two calls draw the same id.
     */
    public static void showNotification(Context context, String title, String content, Intent intent, Bitmap icon) {

        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationBuilder builder = new NotificationBuilder(
                context, "com_veltelin_selberex_general_notification_channel");
        builder.setAutoCancel(true);
        builder.notification.defaults = Notification.DEFAULT_ALL;
        builder.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        builder.notification.when = System.currentTimeMillis();
        builder.priority = Notification.PRIORITY_MAX;
        builder.notification.vibrate = VIBRATE_PATTERN;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(content);
        builder.notification.icon = 2131165483;
        builder.color = ColorResources.getColor(context, 2131034163);
        if (icon != null) {
            final PictureStyle style = new PictureStyle();
            final IconCompat picture = new IconCompat(1);
            picture.b = icon;
            style.picture = picture;
            style.bigContentTitle = NotificationBuilder.limitLength(title);
            style.summaryText = NotificationBuilder.limitLength(content);
            style.summaryTextSet = true;
            if (Build.VERSION.SDK_INT >= 31) {
                style.showWhenCollapsed = true;
            }
            builder.setStyle(style);
        }

        final Random random = new Random();
        final int notId = random.nextInt();

        builder.contentIntent = PendingIntent.getActivity(context, notId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(notId, builder.build());
    }

    /**
     * Compares against PERMISSION_GRANTED, which is 0.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return Permissions.check(context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

}
