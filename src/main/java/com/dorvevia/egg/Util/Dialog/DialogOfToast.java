/*
 * Shows a short message that dismisses itself 800 ms after show() and then runs an optional
 * DoSomeThing callback. Only the one-argument constructor sets the layout and finds the message
 * view.
 */
package com.dorvevia.egg.Util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class DialogOfToast extends Dialog {

    private TextView tv_msg;
    private DoSomeThing doSomeThing;
    public DialogOfToast(Context context) {
        super(context);
        //去掉系统本身的Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉Dialog的默认背景框
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        //给Dialog设置自己的View
        setContentView(R.layout.dialog_of_toast);
        //设置内部私有变量

        tv_msg = findViewById(R.id.tv_msg);
    }

    /**
     * No layout is set and no view is found here.
     */
    public DialogOfToast(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogOfToast(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setDoSomeThing(DoSomeThing doSomeThing){
        this.doSomeThing = doSomeThing;
    }

    /**
     * Can be called before or after show(); the text view exists from construction.
     */
    public void setMsgText(String givenText){
        tv_msg.setText(givenText);
    }

    @Override
    public void show() {
        super.show();
        // Handler() binds to the Looper of the thread calling show(), so show() must run on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // The callback runs after dismiss(), so it sees the dialog already closed; it is
                // read when the timer fires, so setting it just after show() still works.
                if (doSomeThing != null){
                    doSomeThing.actionAfterDismiss();
                }
            }
        },800);
    }

    public interface DoSomeThing{
        void actionAfterDismiss();
    }
}
