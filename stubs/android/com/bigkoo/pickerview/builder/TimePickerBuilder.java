/*
 * Stand-in for Android-PickerView's TimePickerBuilder: collects the options the app sets and
 * builds a TimePickerView (a dialog on Android's own date and time pickers).
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    Context context;
    OnTimeSelectListener listener;
    Calendar startDate;
    Calendar endDate;
    Calendar date;
    /** year, month, day, hour, minute, second */
    boolean[] type = {true, true, true, false, false, false};
    /** labels of the six fields, in the same order as type; unset, the dialog has no title */
    String[] labels;
    String cancelText;
    String submitText;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The selectable range, both ends included. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** The date shown first; unset, the current time. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown (six values). */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, startDate, endDate, date, type, labels, cancelText, submitText);
    }
}
