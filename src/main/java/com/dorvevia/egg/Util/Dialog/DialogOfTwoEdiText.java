/*
 * Shows a message with two labeled number fields and two buttons. Each button passes the raw text
 * of both fields to its GetTextClickListener. A button whose listener is null falls back to the
 * single View.OnClickListener, or to dismiss. All listeners are bound in show(), so every
 * setButtonClick call must come before show(). setTwoData fills the fields and setTwoDataDesc sets
 * their labels.
 */
package com.dorvevia.egg.Util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class DialogOfTwoEdiText extends Dialog {
    /**
     * tv_km and tv_soc are the field labels, and et_km and et_soc hold the values handed to the
     * button listeners.
     */
    private TextView tv_msg, tv_km,tv_soc, tv_left_bt, tv_right_bt;
    private EditText et_km,et_soc;
    private View.OnClickListener listener;
    /**
     * Per-button listeners that receive the field text; these win over the shared listener.
     */
    private GetTextClickListener leftClickListener;
    private GetTextClickListener rightClickListener;

    public DialogOfTwoEdiText(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_of_two_et);
        tv_msg = findViewById(R.id.tv_msg);
        tv_left_bt = findViewById(R.id.tv_left_bt);
        tv_right_bt = findViewById(R.id.tv_right_bt);
        tv_km = findViewById(R.id.tv_km);
        tv_soc = findViewById(R.id.tv_soc);
        et_km = findViewById(R.id.et_km);
        et_soc = findViewById(R.id.et_soc);
    }

    /**
     * This constructor leaves every view field null because no layout is set.
     */
    public DialogOfTwoEdiText(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogOfTwoEdiText(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMsgText(String msg){tv_msg.setText(msg);}

    /**
     * @param km  预设的Km数
     * @param soc 预设的Soc数
     */
    public void setTwoData(int km,int soc){
        // String concatenation turns the ints into text, e.g. km 120 and soc 80 fill the fields
        // with "120" and "80".
        et_km.setText(""+km);
        et_soc.setText(""+soc);
    }
    /**
     * @param kmStr km名称
     * @param socStr soc名称
     */
    public void setTwoDataDesc(String kmStr,String socStr){
        tv_km.setText(kmStr);
        tv_soc.setText(socStr);
    }

    public void setLeftButtonText(String leftString){tv_left_bt.setText(leftString);}

    public void setRightButtonText(String rightString){tv_right_bt.setText(rightString);}

    /**
     * Passing null for one side lets that button use the shared listener or dismiss.
     */
    public void setButtonClick(GetTextClickListener left, GetTextClickListener right) {
        this.leftClickListener = left;
        this.rightClickListener = right;
    }

    /**
     * Used only for a button whose GetTextClickListener is null; both such buttons share this one
     * listener.
     */
    public void setButtonClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Bound after super.show(), so setButtonClick must be called before show(). A null side
        // runs the single listener of setButtonClick(listener), or else only dismisses.
        if (leftClickListener == null) {
            tv_left_bt.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            tv_left_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text is read at click time and passed unparsed, so it may be empty or
                    // non-numeric; the listener also has to dismiss the dialog itself.
                    String km = et_km.getText().toString();
                    String soc = et_soc.getText().toString();
                    leftClickListener.click(km, soc);
                }
            });
        }

        // Same precedence as the left button: text listener, then shared listener, then dismiss.
        if (rightClickListener == null) {
            tv_right_bt.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            tv_right_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String km = et_km.getText().toString();
                    String soc = et_soc.getText().toString();
                    rightClickListener.click(km, soc);
                }
            });
        }

    }

    /**
     * Receives both field values as entered, in km then soc order.
     */
    public interface GetTextClickListener {
        void click(String km, String soc);
    }
}
