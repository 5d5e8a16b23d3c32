/*
 * Shows a message with two buttons, each wired in show() to its own listener from setButtonClick,
 * or to dismiss when that side is null. Text setters can be called any time after construction.
 * Listeners must be set before show(), since they are read only at that point. The theme and
 * cancel-listener constructors skip setContentView and the view lookups.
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

public class DialogOfDoubleButton extends Dialog {
    private TextView tv_msg, tv_left_bt, tv_right_bt;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public DialogOfDoubleButton(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent background so the layout supplies its own frame.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_of_double_button);
        tv_msg = findViewById(R.id.tv_msg);
        tv_left_bt = findViewById(R.id.tv_left_bt);
        tv_right_bt = findViewById(R.id.tv_right_bt);

    }

    /**
     * This constructor sets no layout and looks up no views.
     */
    public DialogOfDoubleButton(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogOfDoubleButton(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMsgText(String givenText) {
        tv_msg.setText(givenText);
    }

    public void setButtonText(String leftMsg, String rightMsg) {
        tv_left_bt.setText(leftMsg);
        tv_right_bt.setText(rightMsg);
    }

    /**
     * Either side may be null; that button then just dismisses.
     */
    public void setButtonClick(View.OnClickListener left, View.OnClickListener right) {
        this.leftClickListener = left;
        this.rightClickListener = right;
    }

    @Override
    public void show() {
        // Listeners are attached after the dialog is shown, so changes made later apply only on
        // the next show().
        super.show();
        if (leftClickListener == null) {
            tv_left_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // A caller's listener replaces the dismiss, so it must call dismiss() itself to close
            // the dialog.
            tv_left_bt.setOnClickListener(leftClickListener);
        }


        // Handled separately from the left button, so one side can have custom behavior while the
        // other only dismisses.
        if (rightClickListener == null) {
            tv_right_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            tv_right_bt.setOnClickListener(rightClickListener);
        }

    }
}
