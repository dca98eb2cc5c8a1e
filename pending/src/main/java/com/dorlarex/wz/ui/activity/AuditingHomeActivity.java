package com.dorlarex.wz.ui.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import com.dorlarex.wz.databinding.ActivityAuditHomeBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.yijunkuaidiandian.chat.R;

/**
 * Tabbed home screen made of a FixedIndicatorView tab bar and an SViewPager. Its views are looked
 * up in init, not in the constructor.
 */
public class AuditingHomeActivity extends BaseActivity<ActivityAuditHomeBinding> implements LifecycleObserver {
    private FixedIndicatorView mHomeIndicator;
    private SViewPager mViewPager;
    private IndicatorViewPager mIndicatorViewPager;

    private IndicatorViewPager.IndicatorPagerAdapter mHomePagerAdapter;
    private int mRequestCode;



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @NonNull
    public ActivityAuditHomeBinding getVB() {
        return ActivityAuditHomeBinding.inflate(getLayoutInflater());
    }

    private void initFragment() {

        String[] tabTitles = new String[]{
                "首页",
                "节日介绍",
                "鸿福转盘",
                "我的"
        };

        FragmentManager fragmentManager = getSupportFragmentManager();
        int[] imgIds = new int[]{
                R.drawable.auditing_home_tab,
                R.drawable.auditing_running_tab,
                R.drawable.auditing_web_tab,
                R.drawable.auditing_me_tab
        };
        mHomePagerAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
        };
        mIndicatorViewPager = new IndicatorViewPager(mHomeIndicator, mViewPager);
        mIndicatorViewPager.setAdapter(mHomePagerAdapter);
        // A limit of 4 covers every other page when there are four tabs, so a page, once created,
        // is kept while the user switches tabs.
        mIndicatorViewPager.viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onListenInStateFlow() {

    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
        mHomeIndicator = (FixedIndicatorView) findViewById(R.id.mHomeIndicator);
        mViewPager = (SViewPager) findViewById(R.id.mViewPager);

        // Must run after both findViewById calls, because initFragment passes mHomeIndicator and
        // mViewPager to IndicatorViewPager.
        initFragment();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
