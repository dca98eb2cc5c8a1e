/*
 * Base for the lucky-withdrawal screen that runs Hilt field injection once the activity's context
 * is available. Both constructors register a listener that calls inject. inject lazily obtains the
 * activity component and calls its injection method once, guarded by a flag. The component manager
 * is created at most once through double-checked locking, and the default ViewModel factory is
 * wrapped to draw on the same component.
 */
package com.dorlarex.wz.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_LuckyWithdrawalActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_LuckyWithdrawalActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_LuckyWithdrawalActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registering here as well means injection happens whichever constructor a subclass uses.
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
      // The component must implement LuckyWithdrawalActivityInjector, or this cast throws
      // ClassCastException.
      LuckyWithdrawalActivityInjector injector = (LuckyWithdrawalActivityInjector) generatedComponent();
      injector.injectLuckyWithdrawalActivity();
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
      // The second null check, made while holding the lock, keeps two racing threads from each
      // creating a manager. volatile publishes the result to all threads.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
