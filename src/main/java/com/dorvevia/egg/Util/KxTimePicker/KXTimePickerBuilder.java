package com.dorvevia.egg.Util.KxTimePicker;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * The app's time picker builder: the picker library's builder with the app's Chinese field labels
 * and button texts. Callers set the range, start date and shown fields, then build().show().
 */
public class KXTimePickerBuilder extends TimePickerBuilder {

    public KXTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context, listener);
        setLabel("年", "月", "日", "时", "分", "秒");
        setCancelText("取消");
        setSubmitText("确定");
    }
}
