/*
 * Stand-in for Android-PickerView's TimePickerView: an AlertDialog holding Android's own spinner
 * DatePicker (when year, month or day is asked for) and 24-hour TimePicker (when hour, minute or
 * second is asked for). Unasked date/time columns are hidden, and unasked fields are delivered at
 * their lowest value (day 1, 0 h, 0 min, 0 s). The confirm button hands the chosen date, kept
 * inside the range, to OnTimeSelectListener.onTimeSelect; cancel just closes.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {
    private static final String[] COLUMN_IDS = {"year", "month", "day", "hour", "minute"};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean[] type;
    private final String[] labels;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, boolean[] type, String[] labels, String cancelText, String submitText) {
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.labels = labels;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Built without a style, both pickers take the framework's default mode: spinners.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context, null, 0, 0);
            datePicker.setCalendarViewShown(false);
            if (startDate != null) {
                datePicker.setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                datePicker.setMaxDate(endDate.getTimeInMillis());
            }
            content.addView(datePicker);
        } else {
            datePicker = null;
        }
        if (type[3] || type[4] || type[5]) {
            timePicker = new TimePicker(context, null, 0, 0);
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        for (int i = 0; i < COLUMN_IDS.length; i++) {
            View column = content.findViewById(Resources.getSystem().getIdentifier(COLUMN_IDS[i], "id", "android"));
            if (!type[i] && column != null) {
                column.setVisibility(View.GONE);
            }
        }

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel), null)
                .setPositiveButton(submitText != null ? submitText : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                TimePickerView.this.listener.onTimeSelect(selected().getTime(), ((AlertDialog) d).getButton(which));
                            }
                        })
                .create();
        setDate(date != null ? date : Calendar.getInstance());
        if (timePicker != null) {
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    refreshTitle();
                }
            });
        }
    }

    /** Moves the pickers to the given date (kept inside the range). */
    @SuppressWarnings("deprecation")
    public void setDate(Calendar date) {
        Calendar c = clamp((Calendar) date.clone());
        if (datePicker != null) {
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            refreshTitle();
                        }
                    });
        }
        if (timePicker != null) {
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }
        refreshTitle();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @SuppressWarnings("deprecation")
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), type[2] ? datePicker.getDayOfMonth() : 1);
        }
        c.set(Calendar.HOUR_OF_DAY, timePicker != null && type[3] ? timePicker.getCurrentHour() : 0);
        c.set(Calendar.MINUTE, timePicker != null && type[4] ? timePicker.getCurrentMinute() : 0);
        // Seconds are always 0 here, even when type[5] asks for them, because Android's TimePicker
        // has no seconds column; Android-PickerView shows a seconds wheel and returns the chosen
        // second.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return clamp(c);
    }

    private Calendar clamp(Calendar c) {
        if (startDate != null && c.before(startDate)) {
            c.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && c.after(endDate)) {
            c.setTimeInMillis(endDate.getTimeInMillis());
        }
        return c;
    }

    /** With labels set, the title shows the chosen value, e.g. 2024年05月01日 10时30分. */
    private void refreshTitle() {
        // The labels only build the dialog title here, unlike Android-PickerView, which shows each
        // label beside its own wheel.
        if (labels == null) {
            return;
        }
        Calendar c = selected();
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (type[i]) {
                if (i == 3 && title.length() > 0) {
                    title.append(' ');
                }
                title.append(String.format(Locale.US, i == 0 ? "%d" : "%02d", values[i])).append(labels[i]);
            }
        }
        dialog.setTitle(title);
    }
}
