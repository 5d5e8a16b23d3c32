/*
 * Shows a non-cancelable loading dialog that leaves the screen behind it undimmed and starts the
 * icon's loading animation each time it is shown.
 */
package com.dorvevia.egg.Util.Network.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorvevia.egg.R;

public class DialogForNet extends Dialog {

    int resIdNo = 1;
    private ImageView iv_icon;

    private Context context;
    public DialogForNet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dim amount 0 keeps the content behind fully visible; the window colour comes from the
        // resource instead.
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(R.color.netDialogBackground);
        setCancelable(false);
        this.context = context;
        setContentView(R.layout.dialog_for_net);

        iv_icon = findViewById(R.id.iv_icon);

    }


    @Override
    public void show() {
        super.show();
        // A fresh animation is loaded and started on every show, so a dialog shown again animates
        // again.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_net_loading_view);
        iv_icon.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
