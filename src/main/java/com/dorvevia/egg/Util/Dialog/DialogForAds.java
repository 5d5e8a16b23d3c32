/*
 * Shows a non-cancelable image popup whose picture is loaded from a URL by Glide. The close icon
 * always dismisses it. A click on the image runs the listener from setImageClick, or dismisses if
 * none was set. That listener is attached inside show(), so it has to be set before show() is
 * called.
 */
package com.dorvevia.egg.Util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvevia.egg.R;

public class DialogForAds extends Dialog {

    private ImageView iv_round,iv_close;
    private View.OnClickListener listener;
    public DialogForAds(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the default dialog frame, so only the layout's own
        // shape is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_for_ads);
        // Back press and outside touches no longer close it; only the close icon or the image
        // click can.
        setCancelable(false);
        iv_round = findViewById(R.id.iv_round);
        iv_close = findViewById(R.id.iv_close);

        Window window = getWindow();
        if (window != null) {
            // Half-strength dimming of the screen behind the dialog.
            window.setDimAmount(0.5f);
        }



        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setImgUrl(String imgUrl, Context context){
        Glide.with(context)
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(1)))
                .into(iv_round);
    }

    public void setImageClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Bound after super.show(), so a listener set after this call only takes effect on the
        // next show().
        if (listener == null) {
            iv_round.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            iv_round.setOnClickListener(listener);
        }
    }
}
