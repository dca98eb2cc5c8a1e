/*
 * Builds a four-tab home screen whose pages sit in a view pager that a fixed indicator bar drives.
 * init looks up the indicator and pager views, then initFragment attaches a fragment pager adapter
 * that gives each tab its label and top icon and creates each page's fragment. The last tab hosts
 * a navigation graph rather than a plain fragment. The resume, destroy and state-flow hooks add
 * nothing beyond their supers.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.navigation.fragment.NavHostFragment;

import com.dorlarex.wz.databinding.ActivityAuditHomeBinding;
import com.dorlarex.wz.ui.faketabs.FakeHomeFragment2;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment2;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment3;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.yijunkuaidiandian.chat.R;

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

        // Tab labels, indexed in step with imgIds and with the page switch below; getCount takes
        // its size from this array.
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
        // The anonymous adapter captures tabTitles and imgIds, so the two arrays must keep the
        // same length and order. An extra title without an icon would make getViewForTab throw
        // ArrayIndexOutOfBoundsException.
        mHomePagerAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // Reuses convertView when the indicator offers one. The root of tab_home must be a
                // TextView, or the cast throws ClassCastException.
                TextView tab = (TextView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.tab_home, container, false));
                tab.setText(tabTitles[position]);
                // Puts the icon above the label, and the zeros leave the other three sides without
                // a drawable.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, imgIds[position], 0, 0);
                return tab;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                // Positions 0 to 2 get plain fragments. Position 3, and any larger one, gets a
                // NavHostFragment built from the nav_me graph.
                switch (position) {
                    case 0:
                        return new FakeHomeFragment2();
                    case 1:
                        return new FakeToolFragment3();
                    case 2:
                        return new FakeToolFragment2();
                    default:
                        return NavHostFragment.create(R.xml.nav_me);
                }
            }
        };
        mIndicatorViewPager = new IndicatorViewPager(mHomeIndicator, mViewPager);
        mIndicatorViewPager.setAdapter(mHomePagerAdapter);
        // With four pages, a limit of 4 covers every neighbour of any page, so each page stays
        // alive once created while tabs switch.
        mIndicatorViewPager.viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onListenInStateFlow() {

    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
        // Both views must be found before initFragment, which passes them to IndicatorViewPager;
        // running it first would hand over nulls.
        mHomeIndicator = findViewById(R.id.mHomeIndicator);
        mViewPager = findViewById(R.id.mViewPager);

        initFragment();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
