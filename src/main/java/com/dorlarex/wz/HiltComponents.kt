/*
 * Builds the Hilt component chain by hand. App's AppComponent makes a RetainedComponent, which
 * makes a new HiltActivityComponent on each build, which in turn makes a new HiltFragmentComponent
 * on each build. Each component carries only the Application and ignores the activity or fragment
 * given to its builder. View models at every level come from the one viewModels map keyed by class
 * name: the internal factories and hiltViewModelFactory get its key set and the shared
 * viewModelComponentBuilder, whose component hands back the same map. The injector methods are
 * empty, so building a component is all that injection does.
 */
package com.dorlarex.wz

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.dorlarex.wz.network.repository.AccountRepository
import com.dorlarex.wz.network.repository.AuthRepository
import com.dorlarex.wz.network.repository.ProductRepository
import com.dorlarex.wz.network.repository.WithdrawalRepository
import com.dorlarex.wz.ui.activity.LoginActivityInjector
import com.dorlarex.wz.ui.activity.LuckyWithdrawalActivityInjector
import com.dorlarex.wz.ui.activity.MainActivityInjector
import com.dorlarex.wz.ui.activity.RedPackAnimationActivityInjector
import com.dorlarex.wz.ui.activity.RedPackDetailsActivityInjector
import com.dorlarex.wz.ui.activity.SplashActivityComponent
import com.dorlarex.wz.ui.activity.WelcomeActivityComponent
import com.dorlarex.wz.ui.dialog.AlipayAuthPopupInjector
import com.dorlarex.wz.ui.dialog.AlipayWithdrawProcessingPopupInjector
import com.dorlarex.wz.ui.dialog.CashPayoutsPopupInjector
import com.dorlarex.wz.ui.dialog.NewUserWithdrawalPopupInjector
import com.dorlarex.wz.ui.dialog.WatchAdWithdrawPopupInjector
import com.dorlarex.wz.ui.viewmodels.AscribeViewModel
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

// The components that Hilt's annotation processor would generate for this app, written by hand
// (the first commit's Hilt_* classes stand in for the generated bases): the application's, the
// activity-retained, activity, fragment and view-model components, with the entry points that
// hilt-android reads and the injectors that the Hilt_* classes cast to. The screens have no
// injected fields, so injecting sets nothing; their view models come from the view-model component.

/** The view models Hilt makes, each with its repositories. */
private val viewModels: Map<String, Provider<ViewModel>> = mapOf(
    UserViewModel::class.java.name to Provider {
        // Each get builds a new view model with its own new repositories, so no repository is
        // shared between view models or screens.
        UserViewModel(AuthRepository(), ProductRepository(), AccountRepository(), WithdrawalRepository())
    },
    AscribeViewModel::class.java.name to Provider { AscribeViewModel(AuthRepository()) },
)

/**
 * Served by App.generatedComponent, so hilt-android finds the retained-component builder and
 * fragment-context-fix entry points on it.
 */
class AppComponent(private val app: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    // Each call gives a fresh RetainedComponent holding only the Application.
    override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder { RetainedComponent(app) }

    /** No setting: Hilt's default for the fragment context fix holds. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}

class RetainedComponent(private val app: Application) : GeneratedComponent, ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One lifecycle per retained component, handed to hilt-android through the entry point below.
     */
    private val lifecycle: ActivityRetainedLifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * The activity passed in is ignored; each build makes a new HiltActivityComponent.
     */
    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        override fun activity(activity: Activity) = this

        override fun build(): ActivityComponent = HiltActivityComponent(app)
    }
}

/**
 * Implements every activity injector interface, so casting this component to any screen's injector
 * succeeds.
 */
class HiltActivityComponent(private val app: Application) : GeneratedComponent, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    WelcomeActivityComponent, SplashActivityComponent, LoginActivityInjector, LuckyWithdrawalActivityInjector,
    MainActivityInjector, RedPackAnimationActivityInjector, RedPackDetailsActivityInjector {

    /**
     * A new factory on each call, built from the same key set and view-model builder as every
     * other.
     */
    override fun getHiltInternalFactoryFactory() = internalFactoryFactory(app)

    /**
     * The fragment passed in is ignored; each build makes a new HiltFragmentComponent.
     */
    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this

        override fun build(): FragmentComponent = HiltFragmentComponent(app)
    }

    override fun inject() {}
    override fun injectLoginActivity() {}
    override fun injectLuckyWithdrawalActivity() {}
    override fun injectMainActivity() {}
    override fun injectRedPackAnimationActivity() {}
    override fun injectRedPackDetailsActivity() {}
}

/**
 * Implements every popup injector interface with empty bodies, and gives fragments the same
 * view-model factory as activities.
 */
class HiltFragmentComponent(private val app: Application) : GeneratedComponent, FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, AlipayAuthPopupInjector, AlipayWithdrawProcessingPopupInjector,
    CashPayoutsPopupInjector, NewUserWithdrawalPopupInjector, WatchAdWithdrawPopupInjector {

    override fun getHiltInternalFactoryFactory() = internalFactoryFactory(app)

    override fun injectAlipayAuthPopup() {}
    override fun injectAlipayWithdrawProcessingPopup() {}
    override fun injectCashPayoutsPopup() {}
    override fun injectNewUserWithdrawalPopup() {}
    override fun injectWatchAdWithdrawPopup() {}
}

/**
 * Returns the shared map; HiltViewModelFactory looks up the provider by class name, and classes
 * outside the key set go to the delegate factory instead.
 */
class HiltViewModelComponent : GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    override fun getHiltViewModelMap() = viewModels
}

/**
 * One builder is shared by all factories; the SavedStateHandle is dropped, so the view models get
 * no handle.
 */
private val viewModelComponentBuilder = object : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle) = this

    override fun build(): ViewModelComponent = HiltViewModelComponent()
}

/**
 * viewModels.keys tells the default factories which classes Hilt makes; e.g. asking for
 * UserViewModel runs its provider in viewModels.
 */
private fun internalFactoryFactory(app: Application) =
    DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(app, viewModels.keys, viewModelComponentBuilder)

/** The view-model factory of a screen or fragment that no Hilt base class serves, as Hilt would give it. */
fun hiltViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
    HiltViewModelFactory(owner, defaultArgs, viewModels.keys, delegate, viewModelComponentBuilder)
