package com.dorlarex.wz;

import android.app.Application;
import android.content.Context;

/**
 * The application. {@link #sContext} gives code outside a screen the application context.
 */
public class App extends Application {

    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
