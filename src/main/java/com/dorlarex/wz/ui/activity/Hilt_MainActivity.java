/*
 * Base for the main screen that runs Hilt field injection as soon as the activity's context is
 * available. The constructor installs a context-available listener that calls inject. inject
 * fetches the lazily built activity component and calls its main-activity injection method, and a
 * flag makes every later call do nothing. The manager is created once under double-checked
 * locking, and the ViewModel factory is wrapped so view models share that component.
 */
package com.dorlarex.wz.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_MainActivity<VB extends ViewBinding> extends BaseActivity<VB>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injecting, so repeated calls to inject skip the injector.
   */
  private boolean injected = false;

  public Hilt_MainActivity() {
    super();
    // Done in the constructor so the listener exists before onCreate makes the context available.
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
      // If the component does not implement MainActivityInjector, this cast throws
      // ClassCastException.
      MainActivityInjector injector = (MainActivityInjector) generatedComponent();
      injector.injectMainActivity();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager() {
    // The outer check avoids locking once the manager is set. The inner check under the lock makes
    // sure that only one of two racing threads creates it, and volatile lets the other threads see
    // it.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
