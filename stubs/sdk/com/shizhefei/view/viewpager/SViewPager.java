// Part of the stand-in for ViewPagerIndicator (com.shizhefei.view), which no registry here serves:
// see indicator/IndicatorViewPager.
package com.shizhefei.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** The pages under a tab bar. */
public class SViewPager extends ViewPager {
    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
