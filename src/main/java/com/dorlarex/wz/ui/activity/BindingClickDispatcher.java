package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.databinding.ActivityLoginBinding;
import com.dorlarex.wz.databinding.FakeHomeAssistant2Binding;
import com.dorlarex.wz.ui.faketabs.FakeAssistantFragment2;

// Routes a click to a two-argument static handler picked by index.
public final class BindingClickDispatcher implements View.OnClickListener {

    public final int index;
    public final Object target;
    /**
     * This is the second handler argument: an ActivityLoginBinding for index 0, and a
     * FakeAssistantFragment2 otherwise.
     */
    public final Object argument;

    public BindingClickDispatcher(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                LoginActivity.onSelectClick((LoginActivity) target, (ActivityLoginBinding) argument, view);
                break;
            default:
                // target and argument swap roles here: target is the binding and argument is the
                // fragment.
                FakeAssistantFragment2.onAssistantViewClick((FakeHomeAssistant2Binding) target, (FakeAssistantFragment2) argument, view);
                break;
        }
    }

}
