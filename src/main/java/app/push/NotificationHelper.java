/*
 * Posts one notification on a fixed channel with maximum priority, all defaults, a short vibration
 * and the accent color, and shows the bitmap in big-picture style when one is given. Tapping it
 * launches the given intent through an immutable PendingIntent.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.Random;
import com.veltelin.selberex.R;

public abstract class NotificationHelper {

    /**
     * No initial delay, then vibrate for 500 ms.
     */
    public static final long[] VIBRATE_PATTERN = { 0, 500 };

    public static void showNotification(Context context, String title, String content, Intent intent, Bitmap icon) {

        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "com_veltelin_selberex_general_notification_channel");
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setVibrate(VIBRATE_PATTERN);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setColor(ContextCompat.getColor(context, R.color.accent));
        if (icon != null) {
            final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(icon);
            style.setBigContentTitle(title);
            style.setSummaryText(content);
            builder.setStyle(style);
        }

        // A random id serves as both the PendingIntent request code and the notification id, so
        // each call normally posts a separate notification with its own PendingIntent rather than
        // replacing an earlier one.
        final Random random = new Random();
        final int notId = random.nextInt();

        // FLAG_IMMUTABLE is required on Android 12 and later, where every PendingIntent must
        // declare its mutability.
        builder.setContentIntent(PendingIntent.getActivity(context, notId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        final Notification notification = builder.build();
        // The extras are changed after build() but before notify, so the flag is part of what gets
        // posted.
        if (icon != null && Build.VERSION.SDK_INT >= 31) {
            // The served BigPictureStyle has no setter for this; the platform reads it from the extras.
            notification.extras.putBoolean(Notification.EXTRA_SHOW_BIG_PICTURE_WHEN_COLLAPSED, true);
        }
        notificationManager.notify(notId, notification);
    }

    /**
     * Checks only whether POST_NOTIFICATIONS is granted (0 is PERMISSION_GRANTED), not whether the
     * notification manager has notifications switched on.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

}
