/*
 * Base for the login screen that runs Hilt field injection once the activity's context is
 * available. The constructor registers a context-available listener that calls inject. inject
 * lazily obtains the activity component and invokes its login injection method, and a flag turns
 * later calls into no-ops. The component manager is built at most once under double-checked
 * locking, and the default ViewModel factory is wrapped so view models come from the same
 * component.
 */
package com.dorlarex.wz.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_LoginActivity<VB extends ViewBinding> extends BaseActivity<VB>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so any later call to inject returns without injecting twice.
   */
  private boolean injected = false;

  public Hilt_LoginActivity() {
    super();
    // Must run in the constructor so the listener is registered before the context becomes
    // available during onCreate.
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
      // If the component does not implement LoginActivityInjector, this cast throws
      // ClassCastException.
      LoginActivityInjector injector = (LoginActivityInjector) generatedComponent();
      injector.injectLoginActivity();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager() {
    // The unlocked check skips the lock once the manager exists. The locked recheck stops two
    // threads that both saw null from creating two managers, and volatile makes the stored manager
    // visible to every thread.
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
