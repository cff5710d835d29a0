/*
 * Forwards the incoming intent's data URI to MainActivity, then finishes this activity along with
 * every activity below it in the same task.
 */
package com.veltelin.selberex.ui.activities.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veltelin.selberex.ui.activities.main.MainActivity;

import app.logging.AppLogger;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logEvent("onCreate", "app.lender.example | DeepLinkActivity");
        // getData may return null; the value is passed on unchanged.
        Uri deepLink = getIntent().getData();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(deepLink);
        startActivity(intent);
        finishAffinity();
    }
}
