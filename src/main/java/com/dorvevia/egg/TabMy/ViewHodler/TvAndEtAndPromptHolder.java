/*
 * A compound view with a left label, a centre text field and a right label, inflated into this
 * LinearLayout and configured from the XML attributes it was declared with. The two-argument
 * constructor keeps the AttributeSet and calls init0. init0 inflates the layout, finds the three
 * children and then applies each recognised attribute by name. The public getters and setters then
 * read or change those children. Only that constructor runs init0, so the child fields stay null
 * when any other constructor is used.
 */
package com.dorvevia.egg.TabMy.ViewHodler;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class TvAndEtAndPromptHolder extends LinearLayout {

    TextView tv_left;
    EditText et_center;
    TextView tv_right;
    /**
     * Must be set before init0 runs, because init0 reads it; the constructors other than the
     * two-argument one leave it null.
     */
    protected AttributeSet attrs;

    public TvAndEtAndPromptHolder(Context context) {
        super(context);
    }

    public TvAndEtAndPromptHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init0();
    }


    public TvAndEtAndPromptHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TvAndEtAndPromptHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void init0() {
        View view = inflate(getContext(), R.layout.util_tv_and_et_and_prompt_holder, this);
        tv_left = view.findViewById(R.id.tv_left);
        et_center = view.findViewById(R.id.et_center);
        et_center.setHintTextColor(getContext().getResources().getColor(R.color.c_999));
        tv_right = view.findViewById(R.id.tv_right);
        // Attributes are matched only by the name getAttributeName returns, whatever namespace
        // they came from, and are applied in the order the XML lists them.
        int attributeCount = attrs.getAttributeCount();//属性总数
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = attrs.getAttributeName(i);//开始逐个获取属性
            if (!TextUtils.isEmpty(attributeName)) {
                switch (attributeName) {
                    case "isShowRightTv":
                        // A missing or non-boolean value falls back to false, which hides the
                        // right text view.
                        if (attrs.getAttributeBooleanValue(i, false)) {
                            tv_right.setVisibility(VISIBLE);
                        } else {
                            tv_right.setVisibility(GONE);
                        }
                        break;
                    case "centerHint":
                        et_center.setHint(attrs.getAttributeValue(i));
                        break;
                    case "leftText":
                        tv_left.setText(attrs.getAttributeValue(i));
                        break;
                    case "rightText":
                        tv_right.setText(attrs.getAttributeValue(i));
                        break;
                    case "centerDigit":
                        // Restricts typing to the characters in the attribute's string; for
                        // example "0123456789." accepts only digits and a dot.
                        et_center.setKeyListener(DigitsKeyListener.getInstance(attrs.getAttributeValue(i)));
                        break;
                    case "centerInputType":
                        // Only the exact value "number" gives a decimal-number keyboard; any other
                        // value gives plain text.
                        if (attrs.getAttributeValue(i).equals("number")) {
                            et_center.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }else{
                            et_center.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        break;
                }
            }
        }
    }

    public void setRightText(String word) {
        tv_right.setText(word);
    }

    public String getRightText() {
        return tv_right.getText().toString();
    }

    public void setCenterText(String word) {
            et_center.setText(word);
        }

    public String getCenterText() {
        return et_center.getText().toString();
    }

    public void setRightVisibility(int visibility) {
        tv_right.setVisibility(visibility);
    }
    public int getRightVisibility() {
        return tv_right.getVisibility();
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public EditText getEt_center() {
        return et_center;
    }

    public TextView getTv_right() {
        return tv_right;
    }
}
