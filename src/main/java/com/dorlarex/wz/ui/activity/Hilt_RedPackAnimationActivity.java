/*
 * Base for the red-pack animation screen that runs Hilt field injection when the activity's
 * context becomes available. Each of the two constructors registers a listener that calls inject.
 * inject obtains the lazily created activity component and calls its injection method once, with a
 * flag blocking repeats. The manager is built at most once with double-checked locking, and the
 * default ViewModel factory is wrapped to use the same component.
 */
package com.dorlarex.wz.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_RedPackAnimationActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_RedPackAnimationActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_RedPackAnimationActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registering in this constructor too ensures injection happens whichever constructor a
    // subclass chooses.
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
      // The component must implement RedPackAnimationActivityInjector, or this cast throws
      // ClassCastException.
      RedPackAnimationActivityInjector injector = (RedPackAnimationActivityInjector) generatedComponent();
      injector.injectRedPackAnimationActivity();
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
      // Rechecking under the lock keeps two threads that both saw null from creating separate
      // managers. volatile makes the assigned manager visible to the others.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
