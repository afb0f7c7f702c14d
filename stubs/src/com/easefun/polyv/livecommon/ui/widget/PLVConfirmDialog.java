// Stand-in for the Polyv live SDK's PLVConfirmDialog (com.easefun.polyv.livecommon.ui.widget): a title, a text and two
// buttons. The subclass gives the layout; its views are found by the ids plv_confirm_title, plv_confirm_content,
// plv_confirm_left_btn and plv_confirm_right_btn.
package com.easefun.polyv.livecommon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class PLVConfirmDialog extends Dialog {

    public interface OnClickListener {
        void onClick(DialogInterface dialog, View v);
    }

    public PLVConfirmDialog(Context context) {
        super(context);
        setContentView(layoutId());
    }

    protected abstract float dialogWidthInDp();

    protected abstract int layoutId();

    private TextView view(String name) {
        int id = getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
        return (TextView) findViewById(id);
    }

    public PLVConfirmDialog setTitle(String title) {
        view("plv_confirm_title").setText(title);
        return this;
    }

    public PLVConfirmDialog setContent(String content) {
        view("plv_confirm_content").setText(content);
        return this;
    }

    public PLVConfirmDialog setLeftButtonText(String text) {
        view("plv_confirm_left_btn").setText(text);
        return this;
    }

    public PLVConfirmDialog setRightButtonText(String text) {
        view("plv_confirm_right_btn").setText(text);
        return this;
    }

    public PLVConfirmDialog setLeftBtnListener(OnClickListener listener) {
        return listen("plv_confirm_left_btn", listener);
    }

    public PLVConfirmDialog setRightBtnListener(OnClickListener listener) {
        return listen("plv_confirm_right_btn", listener);
    }

    private PLVConfirmDialog listen(String name, final OnClickListener listener) {
        view(name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(PLVConfirmDialog.this, v);
            }
        });
        return this;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (dialogWidthInDp() * getContext().getResources().getDisplayMetrics().density);
        getWindow().setAttributes(params);
    }
}
