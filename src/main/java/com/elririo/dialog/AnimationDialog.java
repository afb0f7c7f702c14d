/*
 * Shows a centered loading dialog whose image background plays as a frame animation once the
 * window gains focus, with an optional message set from a string resource.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;

public class AnimationDialog extends Dialog {
	public AnimationDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.setContentView(R.layout.custom_loading_dialog);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The animation starts here, not in the constructor, so that it runs after the window is
		// attached and focused. The cast needs the background to be an AnimationDrawable.
		if(this != null && hasFocus){
			 ImageView imageView = (ImageView)findViewById(R.id.customDialogImageView);
	         AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
	         animationDrawable.start();
		 }
	}
	public AnimationDialog setTitile(String strTitle){
		return this;
	}
	public  AnimationDialog setMessage(int messageId) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(messageId);
		}
		return this;
	}
}
