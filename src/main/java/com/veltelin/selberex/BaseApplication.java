package com.veltelin.selberex;

import android.app.Application;

public class BaseApplication extends Application {

    public static boolean releaseVersionLoggingEnabled;
}
