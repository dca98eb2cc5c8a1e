package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.databinding.ActivityLoginBinding;
import com.dorlarex.wz.databinding.FakeHomeAssistant2Binding;
import com.dorlarex.wz.ui.faketabs.FakeAssistantFragment2;

// Routes a click to a two-argument static handler picked by $id.
public final class BindingClickDispatcher implements View.OnClickListener {

    public final int $id;
    public final Object target;
    /**
     * This is the second handler argument: an ActivityLoginBinding for id 0, and a
     * FakeAssistantFragment2 otherwise.
     */
    public final Object selector;

    public BindingClickDispatcher(int $id, Object target, Object selector) {
        this.$id = $id;
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(android.view.View p0) {
        switch ($id) {
            case 0:
                LoginActivity.onSelectClick((LoginActivity) target, (ActivityLoginBinding) selector, p0);
                break;
            default:
                // target and selector swap roles here: target is the binding and selector is the
                // fragment.
                FakeAssistantFragment2.onAssistantViewClick((FakeHomeAssistant2Binding) target, (FakeAssistantFragment2) selector, p0);
                break;
        }
    }

}
