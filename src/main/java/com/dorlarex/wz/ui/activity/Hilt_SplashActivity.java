/*
 * Base for the splash screen that runs Hilt injection once the activity's context is available.
 * The constructor registers a listener that calls inject. inject casts the lazily built component
 * to SplashActivityComponent and calls its no-argument inject once, with a flag blocking repeats.
 * The manager is created at most once by double-checked locking, and the ViewModel factory is
 * wrapped to use the same component.
 */
package com.dorlarex.wz.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_SplashActivity<VB extends ViewBinding> extends BaseActivity<VB>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_SplashActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
    return lazyComponentManager();
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // A component that does not implement SplashActivityComponent makes this cast throw
      // ClassCastException.
      SplashActivityComponent injector = (SplashActivityComponent) generatedComponent();
      injector.inject();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager() {
    if (componentManager == null) {
      // The locked recheck keeps two threads that saw null from each building a manager, and
      // volatile makes the stored one visible.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
