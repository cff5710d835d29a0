package requests;

import android.os.Bundle;

/** Stand-in for the measurement runnable that logs an event of an app (to the log). */
public class Action implements Runnable {
    public final Object handler;
    public final String appId;
    public final String name;
    public final Bundle bundle;
    public final int kind;

    public Action(Object handler, String appId, String name, Bundle bundle, int kind) {
        this.handler = handler;
        this.appId = appId;
        this.name = name;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public void run() {
        android.util.Log.i("FA", "Event " + name + " of " + appId + ": " + bundle);
    }
}
