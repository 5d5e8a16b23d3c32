/*
 * Builds a clickable row with a label TextView on the left and a value TextView on the right,
 * inflated from a layout into this FrameLayout. Every constructor reaches init, which inflates,
 * binds both TextViews and only then applies XML attributes, because that last step writes into
 * the bound views. The attribute pass sets text, size, colour, style and an optional icon on the
 * left, and text, size, colour, hint, arrow icon and gravity on the right. After construction, the
 * public methods read or change only the right side.
 */
package com.dorvevia.egg.Util.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class CommonHorizontalItemLayout extends FrameLayout {
    private View rootView;
    private TextView mTvLeft;
    private TextView mTvRight;

    public CommonHorizontalItemLayout(Context context) {
this(context,null);
    }

    public CommonHorizontalItemLayout(Context context,  AttributeSet attrs) {
      this(context,attrs,0);
    }

    public CommonHorizontalItemLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }


    /**
     * Order matters: initTypedArray writes into mTvLeft and mTvRight, which are null until inflate
     * and bind have run.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setClickable(true);
        setFocusable(true);
        setEnabled(true);

        inflateLayout();
        bindViews();
        initTypedArray(attrs,defStyleAttr);
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children join this FrameLayout and the returned
        // rootView is this layout itself.
        rootView = inflater.inflate(R.layout.common_horizontal_item_layout, this, true);

    }

    private void bindViews() {
        mTvLeft = rootView.findViewById(R.id.tv_left);
        mTvRight = rootView.findViewById(R.id.tv_right);

    }
    private void initTypedArray(AttributeSet attrs, int defStyleAttr) {
        // With no attributes, as from the one-argument constructor, nothing is applied and both
        // TextViews keep the inflated layout's values.
        if (attrs != null){
           TypedArray typedArray= getContext().obtainStyledAttributes(attrs,R.styleable.CommonHorizontalItemLayout,defStyleAttr,0);
            String leftValue = typedArray.getString(R.styleable.CommonHorizontalItemLayout_h_left_text);
            // Here -1 means the size was not set, and a colour is used only when set (white is -1).
            // Otherwise the layout's own value is kept.
            int leftTextSize = typedArray.getInteger(R.styleable.CommonHorizontalItemLayout_h_left_text_size, -1);
            int leftTextColor = typedArray.getInteger(R.styleable.CommonHorizontalItemLayout_h_left_text_color, -1);
            int leftIconId = typedArray.getInteger(R.styleable.CommonHorizontalItemLayout_h_left_icon, -1);
            boolean leftIconShow = typedArray.getBoolean(R.styleable.CommonHorizontalItemLayout_h_left_icon_show, false);
            String leftTextStyle = typedArray.getString(R.styleable.CommonHorizontalItemLayout_h_left_text_style);

            String rightValue = typedArray.getString(R.styleable.CommonHorizontalItemLayout_h_right_text);
            int rightTextSize = typedArray.getInteger(R.styleable.CommonHorizontalItemLayout_h_right_text_size, -1);
            int rightTextColor = typedArray.getInteger(R.styleable.CommonHorizontalItemLayout_h_right_text_color, -1);
            String rightHint = typedArray.getString(R.styleable.CommonHorizontalItemLayout_h_right_text_hint);
            boolean rightIconShow = typedArray.getBoolean(R.styleable.CommonHorizontalItemLayout_h_right_icon_show, false);
            String rightTextGravity = typedArray.getString(R.styleable.CommonHorizontalItemLayout_h_right_gravity);


            // An absent attribute gives null, which leaves the label empty.
            mTvLeft.setText(leftValue);
            // setTextSize reads the value as sp, so 16 gives 16sp text.
            if(leftTextSize!=-1)
                mTvLeft.setTextSize(leftTextSize);
            if(typedArray.hasValue(R.styleable.CommonHorizontalItemLayout_h_left_text_color))
                mTvLeft.setTextColor(leftTextColor);
            setLeftIcon(leftIconShow,leftIconId);
           setleftTextStyle(leftTextStyle);


            mTvRight.setText(rightValue);
            if(rightTextSize!=-1)
                mTvRight.setTextSize(rightTextSize);
            if(typedArray.hasValue(R.styleable.CommonHorizontalItemLayout_h_right_text_color))
                mTvRight.setTextColor(rightTextColor);

            mTvRight.setHint(rightHint);
            rightIcon(rightIconShow);
            setRightGravity(rightTextGravity);

            // Recycle only after the last read from the array.
            typedArray.recycle();
        }

    }
    /**
     * The match ignores case, so "Bold" gives bold; null or any other value falls back to normal,
     * so the label's typeface is reset whenever attributes are given.
     */
    private void setleftTextStyle(String style) {
        if ("normal".equalsIgnoreCase(style)) {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if ("bold".equalsIgnoreCase(style)) {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("italic".equalsIgnoreCase(style)) {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }else {
            mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }   public void setRightTextColor(int color) {
        // Takes a resolved colour value, not a resource id.
        mTvRight.setTextColor(color);

    }

    /**
     * Only "start" aligns to the start; null or any other value gives END, so the value is
     * end-aligned by default. The whole gravity is replaced, including any vertical part set in
     * the layout.
     */
    private void setRightGravity(String gravity) {
        if ("end".equalsIgnoreCase(gravity)) {
            mTvRight.setGravity(Gravity.END);
        } else if ("start".equalsIgnoreCase(gravity)) {
            mTvRight.setGravity(Gravity.START);
        }else {
            mTvRight.setGravity(Gravity.END);
        }

    }

    /**
     * The icon appears only when the flag is true and an id was given; otherwise all four compound
     * drawables of the label are cleared. Any exception while loading is caught, so construction
     * goes on without an icon.
     */
    private void setLeftIcon(boolean leftIconShow, int leftIconId) {
        try{
            if (leftIconShow&&leftIconId!=-1){
                Drawable icon = getResources().getDrawable(leftIconId);
                // setCompoundDrawables draws nothing without bounds, so the drawable is first
                // sized to its minimum width and height.
                icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
                mTvLeft.setCompoundDrawables(icon,null,null,null);
            }else {
                mTvLeft.setCompoundDrawables(null,null,null,null);
            }
        }catch(Exception e){

        }

    }

    /**
     * Puts the arrow on the end side of the value text; hiding it clears all four compound
     * drawables.
     */
    private void rightIcon( boolean rightIconShow) {
        if (rightIconShow){
            Drawable icon_arrow = getResources().getDrawable(R.mipmap.icon_arrow);
            icon_arrow.setBounds(0,0,icon_arrow.getMinimumWidth(),icon_arrow.getMinimumHeight());
            mTvRight.setCompoundDrawables(null,null,icon_arrow,null);
        }else {
            mTvRight.setCompoundDrawables(null,null,null,null);
        }
    }
    public String getRightText(){
        // Trimmed, so "  12 " comes back as "12".
        return mTvRight.getText().toString().trim();
    }
    public void setRightText(String rightText){
        mTvRight.setText(rightText);
    }
    public void showRightIcon(boolean show){
        // Toggles the arrow after construction by the same rule as h_right_icon_show.
        rightIcon(show);
    }
}
