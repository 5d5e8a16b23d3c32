/*
 * A ListView that caps its measured height and manages two footers: an empty-state view when no
 * data rows show, and a no-more view when the last page is partial. The cap starts at the hosting
 * Activity's screen height, or 1280 if that fails, and setmMaxHeight can change it. Callers turn
 * on support and set the limit, icon and text through setters, then call checkErrorDataView after
 * data changes. That call waits 500 ms and adds or removes each footer. The emptyView_ and
 * noMoreView_ fields record whether each footer is attached, so repeated checks add no duplicates.
 */
package com.dorvevia.egg.Util.Customeview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class MyListViewForEmptyAndNoMore extends ListView {

    /**
     * Height cap in pixels used by onMeasure; a value of -1 or less turns the cap off.
     */
    private float mMaxHeight;
    private View emptyView_, noMoreView_;
    /**
     * Boxed flags that default to false; passing null to a setter makes the check in
     * checkErrorDataView throw on unboxing.
     */
    private Boolean isSupportEmptyView = false;// 提供空数据view
    private Boolean isSupportNoMoreView = false;
    private Integer emptyIconResId;
    private String emptyDesc;
    /**
     * Page size and divisor of the no-more check. It must be non-null and non-zero whenever
     * no-more support is on, or the modulo throws.
     */
    private Integer limit;

    public MyListViewForEmptyAndNoMore(Context context) {
        this(context, null);
    }

    public MyListViewForEmptyAndNoMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListViewForEmptyAndNoMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // The cast throws when the context is not an Activity, and the catch then uses 1280 px
            // as the cap.
            mMaxHeight = getScreenH((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
            mMaxHeight = 1280;
        }
    }

    /**
     * 屏幕高度
     */
    public static int getScreenH(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public void setmMaxHeight(float mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public void setSupportEmptyView(Boolean supportEmptyView) {
        isSupportEmptyView = supportEmptyView;
    }

    /**
     * Enabling support also sets the page size used to detect a partial last page.
     */
    public void setSupportNoMoreView(Boolean supportNoMoreView, Integer limit) {
        this.isSupportNoMoreView = supportNoMoreView;
        this.limit = limit;
    }

    public void setEmptyDesc(String emptyDesc) {
        this.emptyDesc = emptyDesc;
    }

    public void setEmptyIconResId(int emptyIconResId) {
        this.emptyIconResId = emptyIconResId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 1920 px cap and a parent offering 2400 px, the spec becomes AT_MOST 1920. With a
        // parent offering 1000 px, the cap exceeds the size and the parent's spec is kept.
        int expandSpec = heightMeasureSpec;
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mMaxHeight <= size && mMaxHeight > -1) {
            expandSpec = MeasureSpec.makeMeasureSpec((int) mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void checkErrorDataView() {
        // getChildCount counts only views already laid out, so the check runs 500 ms later. new
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // with one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int headerCount = getHeaderViewsCount();
                int footerCount = getFooterViewsCount();
                // Counts visible row views minus the header and footer counts. Those footer counts
                // include the empty and no-more footers, so an attached empty footer alone gives 1
                // - 0 - 1 = 0 and stays attached.
                int dataCount = getChildCount() - headerCount - footerCount;

                Log.i("MListViewForSetMaxH", "                               getChildCount()== " + getChildCount());
                Log.i("MListViewForSetMaxH", "headerCount== " + headerCount);
                Log.i("MListViewForSetMaxH", "footerCount== " + footerCount);

                // When the data rows are empty the empty footer is added, and when any row appears
                // it is removed again.
                if (isSupportEmptyView && dataCount == 0) {
                    addListEmptyView();
                } else {
                    removeEmptyView();
                }
                // The no-more footer shows only for a partial page. With limit 10, 23 rows shows
                // it, while 20 rows hides it because more may follow. It counts adapter items, as
                // only part of a page may fit on the screen.
                int itemCount = getCount() - headerCount - footerCount;
                if (isSupportNoMoreView && (itemCount % limit != 0) && itemCount != 0) {
                    addListNoMoreView();
                } else {
                    removeNoMoreView();
                }
              }
            }, 500);

    }

    /**
     * Clearing the field lets a later add inflate a fresh footer.
     */
    private void removeEmptyView() {
        if (emptyView_ != null) {
            this.removeFooterView(emptyView_);
            emptyView_ = null;
        }
    }

    private void removeNoMoreView() {
        if (noMoreView_ != null) {
            this.removeFooterView(noMoreView_);
            noMoreView_ = null;
        }
    }
    /**
     * 列表空数据
     */
    private void addListEmptyView() {
        // The null guard keeps at most one empty footer attached.
        if (emptyView_ == null) {
            emptyView_ = View.inflate(getContext(), R.layout.util_list_empty, null);
            if (emptyIconResId != null) {
                ImageView view = emptyView_.findViewById(R.id.iv_empty);
                view.setImageResource(emptyIconResId);
            }
            if (!TextUtils.isEmpty(emptyDesc)) {
                TextView descView = emptyView_.findViewById(R.id.tv_desc);
                descView.setText(emptyDesc);
            }
            // Setting a null listener still marks the footer clickable, so taps on it are consumed
            // by the footer.
            emptyView_.setOnClickListener(null);
            this.addFooterView(emptyView_, null, true);
            // Turns off the divider drawn before footer views, so no line separates the last row
            // from this footer.
            this.setFooterDividersEnabled(false);
        }
    }

    private void addListNoMoreView() {
        if (noMoreView_ == null) {
            noMoreView_ = View.inflate(getContext(), R.layout.util_list_no_more, null);
            noMoreView_.setOnClickListener(null);
            this.addFooterView(noMoreView_, null, true);
            this.setFooterDividersEnabled(false);

        }
    }

    /**
     * Public variant that takes a caller-supplied layout, with the same single-footer guard as the
     * private version.
     */
    public void addListNoMoreView(int resid) {
        if (noMoreView_ == null) {
            noMoreView_ = View.inflate(getContext(), resid, null);
            noMoreView_.setOnClickListener(null);
            this.addFooterView(noMoreView_, null, true);
            this.setFooterDividersEnabled(false);

        }
    }

    /**
     * A caller-supplied layout may lack iv_empty or tv_desc, so each lookup is null-checked before
     * use.
     */
    public void addListEmptyView(int resid) {
        if (emptyView_ == null) {
            emptyView_ = View.inflate(getContext(), resid, null);
            if (emptyIconResId != null) {
                ImageView view = emptyView_.findViewById(R.id.iv_empty);
                if (view != null)
                    view.setImageResource(emptyIconResId);
            }
            if (!TextUtils.isEmpty(emptyDesc)) {
                TextView descView = emptyView_.findViewById(R.id.tv_desc);
                if (descView != null)
                    descView.setText(emptyDesc);
            }
            emptyView_.setOnClickListener(null);
            this.addFooterView(emptyView_, null, true);
            this.setFooterDividersEnabled(false);
        }
    }

}
