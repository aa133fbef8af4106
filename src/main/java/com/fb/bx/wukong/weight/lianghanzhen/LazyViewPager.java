/*
 * A ViewPager whose two constructors only pass their arguments through, so it behaves exactly as
 * ViewPager does.
 */
package com.fb.bx.wukong.weight.lianghanzhen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 配合 LazyFragmentPagerAdapter 使用的 ViewPager。
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
