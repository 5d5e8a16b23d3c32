/*
 * Manages one reusable full-width dropdown PopupWindow and tells a listener when to show or hide
 * an overlay. create() must run before showWindow, because it builds the window only once; later
 * calls reuse the same window. showWindow swaps in new content, then either drops the window below
 * an anchor or hides it. closePopupWindow also asks the listener to reset its selection.
 */
package com.dorvevia.egg.Util.PopupWindowUtil;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvevia.egg.R;

public class PopupWindowHelper {
    private static final String TAG = PopupWindowHelper.class.getSimpleName();

    private PopupWindow mPopupWindow;
    private PopupWindowListener listener;

    public void setListener(PopupWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses any visible window first, so each create() leaves it hidden; the settings below
     * are applied only when the window is first built.
     */
    public PopupWindowHelper create() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.anim_enterAndExit_top_no_fade);  // 设置进入的动画内容及退出的动画内容
            mPopupWindow.setFocusable(false);  // 设置是否获取焦点
            // 设置 PopupWindow 透明背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 点击外部是否取消
            mPopupWindow.setOutsideTouchable(false);
            // 设置 PopupWindow 消失时的监听
            mPopupWindow.setOnDismissListener(() -> {
                // Runs on every dismissal, including those from create(), showWindow and
                // closePopupWindow, so the overlay is hidden whatever closed the window.
                if (listener != null) listener.showOverlay(false);
            });
        }
        return this;
    }

    public void showWindow(View v, View contentView, boolean isExpand) {
        mPopupWindow.setContentView(contentView);
        showAsDropDown(v, isExpand);
    }

    private void showAsDropDown(View v, boolean isExpand) {
        if (isExpand) {
            if (listener != null) listener.showOverlay(true);
            mPopupWindow.showAsDropDown(v, 0, 0);
        } else {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * 关闭展示PopupWindow
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (listener != null) listener.resetSelected();
            mPopupWindow.dismiss();
        }
    }

    public interface PopupWindowListener {
        void resetSelected();

        void showOverlay(boolean isShow);
    }
}
