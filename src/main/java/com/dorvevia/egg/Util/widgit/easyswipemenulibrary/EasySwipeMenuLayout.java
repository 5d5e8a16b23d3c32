/*
 * Touch handling is split in two: onInterceptTouchEvent takes a drag from the children once it is
 * mostly horizontal and past the slop, then onTouchEvent follows the finger with scrollTo and on
 * release starts a Scroller toward fully open or closed, which computeScroll advances frame by
 * frame. The scroll offset is the open state: 0 is closed, the menu width is open.
 */
package com.dorvevia.egg.Util.widgit.easyswipemenulibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that a left swipe slides aside to reveal a menu. The first child is the content,
 * laid out at full width; the optional second child is the right menu, laid out just past the
 * content's right edge and as tall as the content. A swipe past half the menu's width opens it.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private final Scroller scroller;
    private boolean canLeftSwipe = true;
    private float downX;
    private float downY;
    /**
     * Previous x of the current gesture; each move scrolls by the gap from it, so motion is
     * relative rather than measured from the down point.
     */
    private float lastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Closes the menu at once.
     */
    public void resetStatus() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * Whether a left swipe may reveal the right menu.
     */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getRightMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Zero when there is no second child or it is GONE, which also turns swiping off through
     * canSwipe.
     */
    private int getMenuWidth() {
        View menu = getRightMenuView();
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
            // With no width limit from the parent, the row takes the content's own width, since
            // the spec size carries no limit in this mode.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        View menu = getRightMenuView();
        if (menu != null && menu.getVisibility() != GONE) {
            LayoutParams lp = menu.getLayoutParams();
            // A fixed layout width is used as given; match_parent or wrap_content (both negative)
            // let the menu choose its own width.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, getMeasuredWidth(), content.getMeasuredHeight());
        }
        View menu = getRightMenuView();
        if (menu != null && menu.getVisibility() != GONE) {
            // Placed past the right edge, it shows only as scrollX grows; e.g. scrollX 120 with a
            // 240-pixel menu reveals its left half.
            menu.layout(getMeasuredWidth(), 0, getMeasuredWidth() + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With a slop of 16, a move of 20 sideways and 5 down is taken, and the parent is
                // told not to intercept for the rest of the gesture; 20 sideways and 30 down is
                // left to the parent for vertical scrolling.
                if (canSwipe() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Resetting lastX here keeps the slop distance from becoming a sudden jump on
                    // the first move in onTouchEvent.
                    lastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canSwipe()) {
                    // A finger moving left makes lastX minus x positive and opens further; e.g.
                    // scrollX 50, lastX 300, x 280 gives 70, then clamped to 0..menu width.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200-pixel menu, a release at scrollX 101 opens fully to 200, while 100 or
                // less closes to 0.
                int target = canSwipe() && getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0;
                // The Scroller only computes positions; invalidate triggers the redraw that calls
                // computeScroll to apply them.
                scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canSwipe() {
        return canLeftSwipe && getMenuWidth() > 0;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
