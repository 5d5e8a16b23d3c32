/*
 * Stand-in for android-viewbadger's BadgeView: a small TextView badge drawn over a target view.
 * The constructor puts the target into a FrameLayout at the target's place in its parent (same
 * layout params) and adds the badge on top of it, hidden (GONE) until show() is called.
 * Margins are in pixels.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    public static final int POSITION_TOP_RIGHT = 2;

    private int horizontalMargin;
    private int verticalMargin;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setCornerRadius(1000f);
        setBadgeBackgroundColor(Color.RED);
        setBackground(background);
        setVisibility(GONE);
        applyTo(target);
    }

    private void applyTo(View target) {
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, badgeParams());
        parent.addView(container, index, params);
    }

    /** The app places its badge at the top right only, which is where the badge always sits. */
    public void setBadgePosition(int position) {
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
        updateParams();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void updateParams() {
        if (getParent() != null) {
            setLayoutParams(badgeParams());
        }
    }

    private FrameLayout.LayoutParams badgeParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.setMargins(0, verticalMargin, horizontalMargin, 0);
        return lp;
    }
}
