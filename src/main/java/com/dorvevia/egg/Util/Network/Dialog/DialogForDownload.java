/*
 * Shows a non-cancelable, untitled dialog for downloads whose text line is replaced by setSchedule
 * with whatever progress string the caller builds.
 */
package com.dorvevia.egg.Util.Network.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class DialogForDownload extends Dialog {

    private ImageView iv_round;

    private TextView tv_schedule;

    public DialogForDownload(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the default window background, so the window frame
        // draws nothing behind the layout.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        setContentView(R.layout.dialog_for_download);
        setCancelable(false);

        iv_round = findViewById(R.id.iv_round);
        tv_schedule = findViewById(R.id.tv_schedule);

    }


    public void setSchedule(String progress) {
        tv_schedule.setText(progress);
    }
}
