/*
 * A two-text row, inflated from util_double_tv_holder, that takes its starting left and right text
 * from the leftText and rightText XML attributes. Only the (Context, AttributeSet) constructor
 * inflates the layout and reads the attributes. The other constructors leave tv_left and tv_right
 * null, so setRightText and getRightText need that constructor.
 */
package com.dorvevia.egg.TabMy.ViewHodler;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class DouTvHolder extends LinearLayout{


    TextView tv_left;
    TextView tv_right;

    protected AttributeSet attrs;

    public DouTvHolder(Context context) {
        super(context);
    }

    public DouTvHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init0();
    }

    public DouTvHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DouTvHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void init0() {
        View view = inflate(getContext(), R.layout.util_double_tv_holder, this);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);

        // Every attribute is matched by name; leftText and rightText set their text as raw
        // strings, and other names are ignored.
        int attributeCount = this.attrs.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = this.attrs.getAttributeName(i);
            if (!TextUtils.isEmpty(attributeName)){
                switch (attributeName){
                    case "leftText":
                        tv_left.setText(this.attrs.getAttributeValue(i));
                        break;
                    case "rightText":
                        tv_right.setText(this.attrs.getAttributeValue(i));
                        break;
                }
            }
        }
    }

    public void setRightText(String text){
        tv_right.setText(text);
    }

    /**
     * Returns the current right text, including any change made by setRightText.
     */
    public String getRightText(){
        return tv_right.getText().toString();
    }

}
