package app.logging;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.BaseApplication;

import io.sentry.Sentry;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The app's logger and small UI helpers. Log lines are written only when
 * BaseApplication.releaseVersionLoggingEnabled is set; reported exceptions go to Sentry.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String message, String tag) {
        if (BaseApplication.releaseVersionLoggingEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logEvent(String event, String tag) {
        log("event: " + event, tag);
    }

    public static void logClick(View view) {
        log("click: " + view, "AppLogger");
    }

    /** Logs the exception; report also sends it to Sentry. */
    public static void logException(Throwable throwable, boolean report) {
        if (BaseApplication.releaseVersionLoggingEnabled) {
            Log.e("AppLogger", String.valueOf(throwable.getMessage()), throwable);
        }
        if (report) {
            Sentry.captureException(throwable);
        }
    }

    public static void logError(Throwable throwable, String tag) {
        log(String.valueOf(throwable), tag);
        logException(throwable, true);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen width in dp. */
    public static float screenWidthDp(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Draws the window behind the system bars and pads content by their insets. */
    public static void setupWindow(Window window, View content) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /** Opens url in the app that handles it; a missing handler is logged. */
    public static void openLink(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            logException(e, true);
        }
    }

    /** The amount (a number or its text) grouped as in the active country's interface language, at most 2 decimals. */
    public static String formatAmount(Object amount, AppSettingsStore settings) {
        SharedPreferences preferences = settings.getPreferences();
        NumberFormat format = NumberFormat.getNumberInstance(new Locale(preferences.getString("APP_INTERFACE_LANGUAGE", "en"),
                preferences.getString("ACTIVE_COUNTRY_ID", "").toUpperCase(Locale.ROOT)));
        format.setMaximumFractionDigits(2);
        return format.format(Double.parseDouble(String.valueOf(amount)));
    }

    /** Without an active country, returns to the start screen (the launcher activity) instead. */
    public static boolean shouldRedirect(Activity activity, String countryId) {
        if (countryId != null) {
            return false;
        }
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
        return true;
    }

    public static boolean redirectIfNeeded(Activity activity, CountryRepository countryRepository) {
        return shouldRedirect(activity, countryRepository.countryId);
    }
}
