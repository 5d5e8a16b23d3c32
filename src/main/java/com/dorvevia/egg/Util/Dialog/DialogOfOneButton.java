/*
 * Shows a message and a single button whose click runs the listener given to setButtonClick, or
 * dismisses when none was set. The listener is attached in show(), so it must be set before
 * show(). Only the one-argument constructor inflates the layout and finds the views.
 */
package com.dorvevia.egg.Util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class DialogOfOneButton extends Dialog {

    private TextView tv_msg,tv_sure;
    private View.OnClickListener listener;
    public DialogOfOneButton(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_of_one_button);
        tv_msg = findViewById(R.id.tv_msg);
        tv_sure = findViewById(R.id.tv_sure);
    }

    /**
     * Builds the dialog without a layout or view lookups.
     */
    public DialogOfOneButton(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogOfOneButton(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMsgText(String givenText) {
        tv_msg.setText(givenText);
    }

    public void setButtonText(String givenText) {
        tv_sure.setText(givenText);
    }

    public void setButtonClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Binding happens after super.show(), so a listener set after this call waits for the next
     * show().
     */
    @Override
    public void show() {
        super.show();
        if (listener == null) {
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // The caller's listener replaces dismiss, so closing the dialog is left to it.
            tv_sure.setOnClickListener(listener);
        }
    }
}
