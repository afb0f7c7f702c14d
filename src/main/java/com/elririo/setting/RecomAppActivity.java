/*
 * Recommendation screen with a back button and one item that, when tapped, downloads a fixed APK
 * through NetUtils.downloadApp.
 */
package com.elririo.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.quaranor.util.NetUtils;

public class RecomAppActivity extends BasicActivity{
	private static final String MOYUAN_URL = "https://www.partner-app.example/apk/partner-app.apk";
	private ImageView ivBack = null;
	private LinearLayout ll_moyuan = null; 
	private TextView tvtitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires a window feature to be requested before setContentView, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommend);
		initActiveX();
	}
	
	private void initActiveX(){	
		ivBack = (ImageView) this.findViewById(R.id.ivBack);
		// Passing this works because BasicActivity is a View.OnClickListener; onClick below
		// dispatches by view id.
		ivBack.setOnClickListener(this);
		tvtitle = (TextView) this.findViewById(R.id.tab_title_content);
		tvtitle.setText("推荐应用");
		ll_moyuan = (LinearLayout) this.findViewById(R.id.recommend_item_moyuan);
		ll_moyuan.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
			case R.id.ivBack: 
				finish();
				break;
			case R.id.recommend_item_moyuan: 
				NetUtils.downloadApp(MOYUAN_URL, this);
				break;
		}
	}
	
}
