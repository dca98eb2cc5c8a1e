/*
 * Gives the withdraw-processing popup its Hilt wiring as a DialogFragment base. Attaching builds a
 * context wrapper from the host context and then injects the fragment through its component
 * interface. The component comes from a FragmentComponentManager that is built only once, on first
 * use. Layout inflation and view model creation both pass through Hilt helpers, so dependencies
 * resolve in this fragment's scope.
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

public abstract class Hilt_AlipayWithdrawProcessingPopup extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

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
        // Returns null while unattached unless the fix flag says otherwise; because the flag is
        // only read during initialization, it stays false until the first attach.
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
        // Guards against double injection; the framework's onAttach(Context) may also invoke
        // onAttach(Activity), and both overloads call this method.
        if (!injected) {
            injected = true;
            AlipayWithdrawProcessingPopupInjector component = (AlipayWithdrawProcessingPopupInjector) generatedComponent();
            component.injectAlipayWithdrawProcessingPopup();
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

        // If a wrapper already exists, it must point to this same activity, or an
        // IllegalStateException stops a fragment reused across activities.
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
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    /**
     * Runs its body only on the first call; the wrapper and the fix flag are both taken from the
     * same host context, so they stay consistent.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
        }
    }

    /**
     * The manager is created at most once, even with concurrent callers; the volatile field
     * publishes the finished instance to other threads.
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

    public Hilt_AlipayWithdrawProcessingPopup() {
    }

    /**
     * Passes the content layout id through to DialogFragment.
     */
    public Hilt_AlipayWithdrawProcessingPopup(int contentLayoutId) {
        super(contentLayoutId);
    }
}
