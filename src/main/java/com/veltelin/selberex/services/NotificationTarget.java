/*
 * Glide delivers either the loaded bitmap or a load failure to this target. In both cases it posts
 * one notification through NotificationHelper with the stored title, body and intent, passing the
 * bitmap or null as the picture.
 */
package com.veltelin.selberex.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.push.NotificationHelper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a push message's picture: the notification shows it once it has loaded, or shows the
 * text alone when it cannot be loaded.
 */
public final class NotificationTarget extends CustomTarget<Bitmap> {
    private final Context context;
    private final String title;
    private final String body;
    private final Intent intent;

    public NotificationTarget(Context context, String title, String body, Intent intent) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.intent = intent;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The application context goes on, so the notification keeps no reference to the possibly
        // shorter-lived context passed in.
        NotificationHelper.showNotification(context.getApplicationContext(), title, body, intent, resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        NotificationHelper.showNotification(context.getApplicationContext(), title, body, intent, null);
    }

    /**
     * This is empty because the target keeps no bitmap field, so there is nothing to drop when
     * Glide clears it.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
