package one.furaffnoc.android.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the tabbed screens (view page, user page), declared in their layouts.
 */
public class ViewPagerCommon extends ViewPager {
    public ViewPagerCommon(Context context) {
        super(context);
    }

    public ViewPagerCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
