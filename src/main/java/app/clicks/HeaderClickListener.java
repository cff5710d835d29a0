package app.clicks;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.logging.AppLogger;

/** The back button of a page's header: it acts as the system back of the page's activity. */
public final class HeaderClickListener implements View.OnClickListener {
    public HeaderClickListener(int kind) {
    }

    @Override
    public void onClick(View view) {
        AppLogger.logClick(view);
        Context context = view.getContext();
        while (!(context instanceof ComponentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof ComponentActivity) {
            ((ComponentActivity) context).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
