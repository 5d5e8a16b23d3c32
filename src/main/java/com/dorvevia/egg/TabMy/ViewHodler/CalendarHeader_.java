/*
 * Binds CalendarHeader to the calendar_header layout through the AndroidAnnotations view-change
 * mechanism. Each constructor registers this view as a listener on its own notifier.
 * onFinishInflate inflates the layout once and then notifies, which runs onViewChanged: it looks
 * up the three views, wires both month arrows to click and finally calls init. The build factories
 * call onFinishInflate themselves for views created in code; views inflated from XML get that call
 * from the framework.
 */
package com.dorvevia.egg.TabMy.ViewHodler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvevia.egg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarHeader_ extends CalendarHeader
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and bound a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * This instance's own notifier, so notifying it reaches only the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CalendarHeader_(Context context) {
        super(context);
        init_();
    }

    public CalendarHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CalendarHeader_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public CalendarHeader_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    public static CalendarHeader build(Context context) {
        CalendarHeader_ instance = new CalendarHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.calendar_header, this);
            // Notifying runs onViewChanged, and so init, before super.onFinishInflate returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped for this instance's while registering, then restored, so
        // the listener lands only on this view's notifier and an outer registration in progress is
        // left intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A view of another type fails with ClassCastException where the result is
        // assigned.
        return findViewById(id);
    }

    public static CalendarHeader build(Context context, AttributeSet attrs) {
        CalendarHeader_ instance = new CalendarHeader_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarHeader build(Context context, AttributeSet attrs, int defStyleAttr) {
        CalendarHeader_ instance = new CalendarHeader_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarHeader build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        CalendarHeader_ instance = new CalendarHeader_(context, attrs, defStyleAttr, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are set before init is called at the end, because init and the grid code read
        // all three.
        ll_calendar = hasViews.internalFindViewById(R.id.ll_calendar);
        tv_select_month = hasViews.internalFindViewById(R.id.tv_select_month);
        tv_select_date = hasViews.internalFindViewById(R.id.tv_select_date);
        View view_last_month = hasViews.internalFindViewById(R.id.iv_last_month);
        View view_next_month = hasViews.internalFindViewById(R.id.iv_next_month);
        // The arrows are optional and skipped when absent; the text views are not checked here,
        // and init needs them.
        if (view_last_month != null) {
            view_last_month.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalendarHeader_.this.click(view);
                }

            });
        }
        if (view_next_month != null) {
            view_next_month.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalendarHeader_.this.click(view);
                }

            });
        }
        // init runs last, once every field it uses is bound.
        init();
    }

}
