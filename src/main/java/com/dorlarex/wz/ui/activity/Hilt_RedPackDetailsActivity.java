/*
 * Base for the red-pack details screen that runs Hilt field injection once the activity's context
 * is available. The constructor registers a context-available listener that calls inject. inject
 * fetches the lazily created activity component and invokes its details injection method, and a
 * flag makes repeat calls no-ops. The component manager is created at most once under
 * double-checked locking, and the ViewModel factory is wrapped so view models come from that
 * component.
 */
package com.dorlarex.wz.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_RedPackDetailsActivity<VB extends ViewBinding> extends BaseActivity<VB>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set ahead of the injector call, so inject does real work only the first time.
   */
  private boolean injected = false;

  public Hilt_RedPackDetailsActivity() {
    super();
    // Registered during construction so the listener is in place before onCreate makes the context
    // available.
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
      // If the component does not implement RedPackDetailsActivityInjector, this cast throws
      // ClassCastException.
      RedPackDetailsActivityInjector injector = (RedPackDetailsActivityInjector) generatedComponent();
      injector.injectRedPackDetailsActivity();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager() {
    // Locking happens only while the manager is still null. The recheck inside the lock keeps
    // racing threads to one manager, and volatile publishes the stored manager safely.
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
