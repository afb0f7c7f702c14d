/*
 * Shows a centered guide dialog built from one layout, and the second constructor also replaces
 * its picture with a given drawable resource. In either case, a tap on the content, a touch
 * outside or the back key closes it.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;

public class GuideNewsDialog extends Dialog {

	
	private MyApplication applicationValue=null;
	
    private final  Context context;
	
	public GuideNewsDialog(Context context) {
		super(context, R.style.DialogAnimation2);
		this.context = context;
		View main = LayoutInflater.from(context).inflate(R.layout.guide_news, null);
		setContentView(main);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public GuideNewsDialog(Context context,int resId) {
		super(context, R.style.DialogAnimation2);
		this.context = context;
		View main = LayoutInflater.from(context).inflate(R.layout.guide_news, null);
		// The image is set on the inflated view before it becomes the content view. resId must
		// name a drawable, and the layout must contain the guide_news ImageView, or this line
		// throws a NullPointerException.
		ImageView iv_image=(ImageView)main.findViewById(R.id.guide_news);
		iv_image.setImageResource(resId);
		setContentView(main);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	
	}

}
