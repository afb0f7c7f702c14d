/*
 * Dialog that calls an optional listener on dismiss, so outside code can react when it closes.
 */
package com.easefun.polyv.livecommon.module.modules.elan.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义弹框
 */
public class PlvLiveCustomDialog extends Dialog {
    //往外添加，外面就可以根据代码监听到dialog的消失
    OnPlvLiveDialogDismissListener onPlvLiveDialogDismissListener;

    public PlvLiveCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // The listener is called before the base dismissal runs. With no listener set, dismiss
        // behaves exactly as the base Dialog.
        if (onPlvLiveDialogDismissListener != null) {
            onPlvLiveDialogDismissListener.onPlvLiveDialogDismissListener(this);
        }
        super.dismiss();
    }

    public interface OnPlvLiveDialogDismissListener {

        void onPlvLiveDialogDismissListener(PlvLiveCustomDialog dialog);
    }

    public void setOnPlvLiveDialogDismissListener(OnPlvLiveDialogDismissListener onPlvLiveDialogDismissListener) {
        this.onPlvLiveDialogDismissListener = onPlvLiveDialogDismissListener;
    }
}
