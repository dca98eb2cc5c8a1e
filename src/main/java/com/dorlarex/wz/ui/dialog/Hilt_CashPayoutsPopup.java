/*
 * Connects the cash-payout popup to Hilt as an abstract DialogFragment base. Its component comes
 * from a FragmentComponentManager that is created lazily and guarded by a lock. It is reached
 * through generatedComponent, which inject casts to the popup's injector interface. The attach
 * callbacks create the context wrapper before injecting. getContext, the layout inflater and the
 * view model factory all hand out Hilt-aware versions.
 */
package com.dorlarex.wz.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_CashPayoutsPopup extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private volatile FragmentComponentManager componentManager;

    /**
     * Lock used to guard creation of `componentManager`.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Flag that indicates whether the fragment has been injected.
     */
    private boolean injected = false;

    public GeneratedComponentManager<Object> componentManager() {
        return getOrCreateComponentManager();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Mirrors an unattached fragment by returning null, but only while the fix flag is false.
        // After the wrapper has been built with the flag disabled, the old wrapper is still
        // returned after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    public void inject() {
        if (!injected) {
            injected = true;
            // The component is cast to the popup-specific injector; this runs only on the first
            // call, because the flag is set before the cast.
            CashPayoutsPopupInjector component = (CashPayoutsPopupInjector) generatedComponent();
            component.injectCashPayoutsPopup();
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;

        // Rejects a second attach to a different activity: an earlier wrapper whose activity
        // differs makes checkState throw.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes every view inflated for this dialog resolve
        // its context through Hilt.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    /**
     * Lazy one-time setup: later calls keep the first wrapper, even if the host context has
     * changed since then.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
        }
    }

    /**
     * Checks for null, locks, and checks again, so the manager is built only once; the volatile
     * field lets other threads see it fully built.
     */
    public final FragmentComponentManager getOrCreateComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_CashPayoutsPopup() {
    }

    public Hilt_CashPayoutsPopup(int contentLayoutId) {
        super(contentLayoutId);
    }
}
