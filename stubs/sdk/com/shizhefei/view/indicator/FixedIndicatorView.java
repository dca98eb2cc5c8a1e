// Part of the stand-in for ViewPagerIndicator (com.shizhefei.view), which no registry here serves:
// see IndicatorViewPager.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A tab bar whose tabs share its width equally. */
public class FixedIndicatorView extends LinearLayout {
    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
