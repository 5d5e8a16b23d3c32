/*
 * Stand-in for Material's AppBarLayout, only so SmartRefreshLayout v2 can load its
 * CoordinatorLayout check on the JVM (the app has no app bar). It never scrolls, so the offset
 * listeners are never called.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTotalScrollRange() {
        return 0;
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}
