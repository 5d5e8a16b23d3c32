/*
 * Stand-in for Android-PickerView's time selection callback: receives the chosen date when the
 * picker's confirm button is pressed (v is that button).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
