/*
 * A LinearLayout that inflates a fixed child layout into itself and sets up its text and image
 * children from XML attributes. Every constructor calls init. init first inflates the layout and
 * looks up the five children, then applies text, colours, sizes, hint, visibility and drawables,
 * but only when attributes are given. The children are public fields, so callers can change them
 * after construction. The code-only constructor keeps the layout's own defaults.
 */
package com.dorvevia.egg.Util.Customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.UtilCode.util.DpUtil;

public class CLayoutView extends LinearLayout {
    public TextView mLeftText;
    public TextView mRightText;
    public ImageView mBackImg;
    public ImageView mIconImg;
    public ImageView mRightImg;
    private View mRootView;

    public CLayoutView(Context context) {
        super(context);
        init(null);
    }

    public CLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this view and returns this
        // view itself, so lookups through mRootView and directly on this reach the same children.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_clayout, this);
        // Must run before the attributes are applied, because the setters below use the child
        // fields.
        initView();
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CLayoutView);
            // leftText
            mLeftText.setText(ta.getString(R.styleable.CLayoutView_leftText));
            // Colour attributes are read as resource ids, not colour values, default to
            // R.color.c_333, and are then resolved through the resources.
            mLeftText.setTextColor(getResources().getColor(ta.getResourceId(R.styleable.CLayoutView_leftTextColor, R.color.c_333)));
            // The default is 14sp converted to pixels. The unit is COMPLEX_UNIT_PX because
            // getDimensionPixelSize already returns pixels, so the size is not scaled twice.
            mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.CLayoutView_leftTextSize, DpUtil.sp2px(getContext(), 14)));

            // rightText
            mRightText.setText(ta.getString(R.styleable.CLayoutView_rightText));
            mRightText.setTextColor(getResources().getColor(ta.getResourceId(R.styleable.CLayoutView_rightTextColor, R.color.c_333)));
            mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.CLayoutView_rightTextSize, DpUtil.sp2px(getContext(), 14)));

            mRightText.setHint(ta.getString(R.styleable.CLayoutView_rightHint));
            mRightText.setHintTextColor(getResources().getColor(ta.getResourceId(R.styleable.CLayoutView_rightHintColor, R.color.c_333)));

            // The back image is visible unless turned off; the icon and right image stay gone
            // unless turned on.
            mBackImg.setVisibility(ta.getBoolean(R.styleable.CLayoutView_leftShow, true) ? View.VISIBLE : View.GONE);
            mIconImg.setVisibility(ta.getBoolean(R.styleable.CLayoutView_showIcon, false) ? View.VISIBLE : View.GONE);
            mRightImg.setVisibility(ta.getBoolean(R.styleable.CLayoutView_rightShow, false) ? View.VISIBLE : View.GONE);

            // Without a source attribute both images fall back to the launcher icon, even when
            // they are hidden.
            mIconImg.setImageDrawable(getResources().getDrawable(ta.getResourceId(R.styleable.CLayoutView_iconSrc, R.mipmap.ic_launcher)));
            mRightImg.setImageDrawable(getResources().getDrawable(ta.getResourceId(R.styleable.CLayoutView_rightSrc, R.mipmap.ic_launcher)));

            // Recycling hands the TypedArray back for reuse, so it must come after the last
            // attribute read.
            ta.recycle();
        }
    }

    private void initView() {
        mIconImg = mRootView.findViewById(R.id.iconImg);
        mLeftText = mRootView.findViewById(R.id.leftText);
        mRightText = mRootView.findViewById(R.id.rightText);
        mRightImg = findViewById(R.id.rightImg);
        mBackImg = mRootView.findViewById(R.id.backImg);
    }
}
