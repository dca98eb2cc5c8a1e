package com.dorlarex.wz;

import android.app.Application;
import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application. {@link #sContext} gives code outside a screen the application context; the
 * application's Hilt component ({@link AppComponent}) serves the Hilt screens.
 */
public class App extends Application implements GeneratedComponentManager<Object> {

    public static Context sContext;

    private final AppComponent component = new AppComponent(this);

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    @Override
    public Object generatedComponent() {
        return component;
    }
}
