/*
 * Shows a non-cancelable policy dialog that displays a web page and offers an accept and a decline
 * button. The page starts loading as soon as the dialog is constructed. Accept runs the listener
 * from setButtonClick, or dismisses if none was set. Decline writes a flag to a separate
 * preferences file and ends the process. Like the other dialogs here, the accept listener is bound
 * in show(), so setButtonClick must come first.
 */
package com.dorvevia.egg.Util.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvevia.egg.R;

public class DialogForPrivacy extends Dialog {

    private TextView tv_sure,tv_sure_exit;
    private WebView webView;
    private View.OnClickListener listener;
    public DialogForPrivacy(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_of_one_button_privacy);
        setCancelable(false);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure_exit = findViewById(R.id.tv_sure_exit);
        webView = findViewById(R.id.wv_);

        // Loading starts in the constructor, before show(), so the page can be ready when the
        // dialog appears.
        webView.loadUrl("https://www.policy-host.example/privacy.html");//加载 URL
        webView.setWebViewClient(new WebViewClient() {  //WebView 拦截（）
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reloading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.5f);
        }

        // Default accept action; show() replaces it with the caller's listener or an equivalent
        // dismiss.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存用户选择了不同意协议的情况，然后退出程序
                SharedPreferences preferences = context.getSharedPreferences("NB_FIRST_START", 0);
                // commit() is synchronous, so the flag is written before System.exit ends the
                // process on the next line.
                preferences.edit().putBoolean("FIRST_START", true).commit();
                // Exits the whole process rather than only closing the dialog.
                System.exit(0);
            }
        });
    }

    public void setButtonClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // With no listener set, accept only dismisses.
        if (listener == null) {
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            tv_sure.setOnClickListener(listener);
        }
    }
}
