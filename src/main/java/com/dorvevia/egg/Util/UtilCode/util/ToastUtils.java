package com.dorvevia.egg.Util.UtilCode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorvevia.egg.CaApplication;

/**
 * Toasts on the application context. Callable from any thread: off the main thread the toast is
 * posted to it.
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        Runnable toast = () -> Toast.makeText(CaApplication.getInstance(), text == null ? "null" : text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            HANDLER.post(toast);
        }
    }
}
