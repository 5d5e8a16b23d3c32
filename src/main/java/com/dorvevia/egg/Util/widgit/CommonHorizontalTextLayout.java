/*
 * Builds a clickable row with a label TextView on the left and an EditText on the right, inflated
 * from a layout into this FrameLayout. Every constructor reaches init, which inflates, binds both
 * views and then applies XML attributes, in that order because the attribute step writes into the
 * bound views. Attributes set the label's text, size, colour, style and icon, and the field's
 * text, size, colour, hint, arrow icon, editability and gravity. Public methods later read or set
 * the field text, lock editing and swap its input type, key listener or input filters; the filter
 * and key listener setters each replace what an earlier call installed.
 */
package com.dorvevia.egg.Util.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvevia.egg.R;

import java.util.regex.Pattern;

public class CommonHorizontalTextLayout extends FrameLayout {
    private View rootView;
    private TextView mTvLeft;
    private EditText mEtRight;

    public CommonHorizontalTextLayout(Context context) {
        this(context, null);
    }

    public CommonHorizontalTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHorizontalTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Order matters: initTypedArray writes into mTvLeft and mEtRight, which are null until inflate
     * and bind have run.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setClickable(true);
        setFocusable(true);
        setEnabled(true);

        inflateLayout();
        bindViews();
        initTypedArray(attrs, defStyleAttr);
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the children join this FrameLayout and rootView is this layout
        // itself.
        rootView = inflater.inflate(R.layout.common_horizontal_text_layout, this, true);
    }

    private void bindViews() {
        mTvLeft = rootView.findViewById(R.id.tv_left);
        mEtRight = rootView.findViewById(R.id.et_right);
    }

    private void initTypedArray(AttributeSet attrs, int defStyleAttr) {
        // Without attributes nothing is applied, so both views keep the inflated layout's values
        // and the field stays editable.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonHorizontalTextLayout, defStyleAttr, 0);
            String leftText = typedArray.getString(R.styleable.CommonHorizontalTextLayout_h_left_text);
            // Here -1 marks an unset size; a colour is used only when set (white is -1). The
            // layout's value then stays.
            int leftTextSize = typedArray.getInteger(R.styleable.CommonHorizontalTextLayout_h_left_text_size, -1);
            int leftTextColor = typedArray.getInteger(R.styleable.CommonHorizontalTextLayout_h_left_text_color, -1);
            int leftIconId = typedArray.getInteger(R.styleable.CommonHorizontalTextLayout_h_left_icon, -1);
            boolean leftIconShow = typedArray.getBoolean(R.styleable.CommonHorizontalTextLayout_h_left_icon_show, false);
            String leftTextStyle = typedArray.getString(R.styleable.CommonHorizontalTextLayout_h_left_text_style);

            String rightText = typedArray.getString(R.styleable.CommonHorizontalTextLayout_h_right_text);
            int rightTextSize = typedArray.getInteger(R.styleable.CommonHorizontalTextLayout_h_right_text_size, -1);
            int rightTextColor = typedArray.getInteger(R.styleable.CommonHorizontalTextLayout_h_right_text_color, -1);
            String rightHint = typedArray.getString(R.styleable.CommonHorizontalTextLayout_h_right_text_hint);
            // The field is editable unless the layout sets this attribute to false.
            boolean rightCanEdit = typedArray.getBoolean(R.styleable.CommonHorizontalTextLayout_h_right_can_edit, true);
            boolean rightIconShow = typedArray.getBoolean(R.styleable.CommonHorizontalTextLayout_h_right_icon_show, false);
            String rightTextGravity = typedArray.getString(R.styleable.CommonHorizontalTextLayout_h_right_gravity);

            mTvLeft.setText(leftText);
            if (leftTextSize != -1)
                mTvLeft.setTextSize(leftTextSize);
            if (typedArray.hasValue(R.styleable.CommonHorizontalTextLayout_h_left_text_color))
                mTvLeft.setTextColor(leftTextColor);
            setLeftIcon(leftIconShow, leftIconId);
            setleftTextStyle(leftTextStyle);


            mEtRight.setText(rightText);
            // setTextSize reads the value as sp, so 16 gives 16sp.
            if (rightTextSize != -1)
                mEtRight.setTextSize(rightTextSize);
            if (typedArray.hasValue(R.styleable.CommonHorizontalTextLayout_h_right_text_color))
                mEtRight.setTextColor(rightTextColor);

            mEtRight.setHint(rightHint);
            rightIcon(rightIconShow);
            setRightCanEdit(rightCanEdit);//右边是否可编辑
            setRightGravity(rightTextGravity);

            typedArray.recycle();
        }

    }

    /**
     * The four flags move together. The false branch is one-way: a later call with true restores
     * the flags but not the key listener removed below, so typing stays off until one of the
     * input-type setters installs a listener again.
     */
    private void setRightCanEdit(boolean canEdit) {
        mEtRight.setEnabled(canEdit);
        mEtRight.setFocusable(canEdit);        //无法获取焦点
        mEtRight.setClickable(canEdit);        //无点击事件
        mEtRight.setFocusableInTouchMode(canEdit);
        if (!canEdit) {
            mEtRight.setKeyListener(null); //不让弹出输入法
        }

    }


    /**
     * The match ignores case; null or an unknown value falls back to normal, so the label's
     * typeface is reset whenever attributes are given.
     */
    private void setleftTextStyle(String style) {
        if ("normal".equalsIgnoreCase(style)) {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if ("bold".equalsIgnoreCase(style)) {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("italic".equalsIgnoreCase(style)) {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }


    /**
     * Only "start" aligns to the start; null or anything else gives END. The whole gravity is
     * replaced, including any vertical part from the layout.
     */
    private void setRightGravity(String gravity) {
        if ("end".equalsIgnoreCase(gravity)) {
            mEtRight.setGravity(Gravity.END);
        } else if ("start".equalsIgnoreCase(gravity)) {
            mEtRight.setGravity(Gravity.START);
        } else {
            mEtRight.setGravity(Gravity.END);
        }

    }

    /**
     * The icon appears only if the flag is true and an id was set; otherwise the label's compound
     * drawables are cleared. Load failures are caught, so construction continues without an icon.
     */
    private void setLeftIcon(boolean leftIconShow, int leftIconId) {
        try {
            if (leftIconShow && leftIconId != -1) {
                Drawable icon = getResources().getDrawable(leftIconId);
                // Bounds are needed because setCompoundDrawables draws nothing unsized.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                mTvLeft.setCompoundDrawables(icon, null, null, null);
            } else {
                mTvLeft.setCompoundDrawables(null, null, null, null);
            }
        } catch (Exception e) {

        }

    }

    /**
     * The arrow goes on the end side of the field; hiding it clears all four compound drawables.
     */
    private void rightIcon(boolean rightIconShow) {
        if (rightIconShow) {
            Drawable icon_arrow = getResources().getDrawable(R.mipmap.icon_arrow);
            icon_arrow.setBounds(0, 0, icon_arrow.getMinimumWidth(), icon_arrow.getMinimumHeight());
            mEtRight.setCompoundDrawables(null, null, icon_arrow, null);
        } else {
            mEtRight.setCompoundDrawables(null, null, null, null);
        }
    }

    public String getRightText() {
        return mEtRight.getText().toString().trim();
    }

    public void setRightText(String rightText) {
        mEtRight.setText(rightText);
    }

    /**
     * Takes a resolved colour value, not a resource id.
     */
    public void setRightTextColor(int color) {
        mEtRight.setTextColor(color);
    }

    /**
     * Returns the live EditText, so listeners or changes made through it act directly on the
     * field.
     */
    public EditText getRightEtView() {
        return mEtRight;
    }

    public void showRightIcon(boolean show) {
        rightIcon(show);
    }

    /**
     * Same effect as setting h_right_can_edit to false, including the removed key listener.
     */
    public void setRightUnEdit() {
        setRightCanEdit(false);
    }

    /**
     * Values of zero or less are ignored. This replaces all current filters, so calling it after
     * setEtPassword drops that character filter; passing 11 allows at most 11 characters.
     */
    public void setEtMaxLen(int maxLen) {
        if (maxLen > 0)
            mEtRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});//最大长度
    }

    public void setEtInputTypePassword() {
        mEtRight.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Password input types switch the field to a monospace face, and this puts the default
        // face back.
        mEtRight.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Installs a character filter plus a length limit and replaces any earlier filters. It does
     * not mask input, which is setEtInputTypePassword's job. Unlike setEtMaxLen, maxLen is not
     * checked here, and 0 blocks all typing.
     */
    public void setEtPassword(int maxLen) {
        InputFilter editTextInputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 拒绝中文字符和空格
                String regex = "[\\u4E00-\\u9FA5 ]+";
                Pattern ps = Pattern.compile(regex);

                // find() rejects the whole inserted chunk if any one character matches, so pasting
                // "ab c" inserts nothing. Returning null keeps the source as typed.
                if (ps.matcher(source.toString()).find()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLen);
        mEtRight.setFilters(new InputFilter[]{editTextInputFilter, lengthFilter});
    }

    public void setEtInputTypeText() {
        mEtRight.setInputType(InputType.TYPE_CLASS_TEXT);

    }

    public void setEtInputTypeNum() {
        mEtRight.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setEtInputTypePhone() {
        // Uses the same input type as setEtInputTypeNum, so phone entry gets the same digit
        // keypad.
        mEtRight.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setEtInputTypeIdCard() {
        // Replaces any earlier key listener, including the null one set when editing was locked.
        // Key input is limited to digits and x or X, and reporting TYPE_CLASS_TEXT requests a full
        // text keyboard so that x can be typed.
        mEtRight.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }
}
