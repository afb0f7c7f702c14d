/*
 * Shows a centered profile card with an avatar, several text fields, three tag labels that setters
 * can reveal, and a greeting button that the caller wires up. The constructor finds every view and
 * prepares a FinalBitmap loader with one display config. setIamge then loads the avatar through
 * that config, showing a default header image while it loads and if loading fails.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class SayHelloDialog extends Dialog {
	private ImageView imAvatar;
	private TextView tvUserName;
	private TextView tvWorkCount;
	private TextView tvPosition;
	private TextView tvUniversity;
	private TextView tvProvince;
	private Button btnSayHello;
	private TextView tvCityTag;
	private TextView tvSchoolTag;
	private TextView tvAreaTag;

	private String userName, workCount, university, position, province;

	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private BitmapDisplayConfig config;

	public SayHelloDialog(Context context) {
		super(context, R.style.CustomDialog);
		LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_say_hello, null);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(v);
		getWindow().getAttributes().gravity = Gravity.CENTER;

		imAvatar = (ImageView) findViewById(R.id.avatar);

		tvUserName = (TextView) findViewById(R.id.userName);

		tvWorkCount = (TextView) findViewById(R.id.workCount);

		tvPosition = (TextView) findViewById(R.id.position);

		tvProvince = (TextView) findViewById(R.id.province);

		tvUniversity = (TextView) findViewById(R.id.university);

		btnSayHello = (Button) findViewById(R.id.btnSayHello);
		
		
		
		tvAreaTag= (TextView) findViewById(R.id.areaTag);
		
		tvCityTag= (TextView) findViewById(R.id.cityTag);
		
		tvSchoolTag= (TextView) findViewById(R.id.schoolTag);
		
		
		
		tvUserName.setText(userName);
		
		tvWorkCount.setText(workCount);

		tvPosition.setText(position);

		tvProvince.setText(province);

		tvUniversity.setText(university);

		
		// The config is built once and used by every setIamge call. It sets a 60 by 60 dp view
		// size, a 5 dp corner radius, and the header80 drawable for both the loading and the
		// failed state.
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 60),
				Utils.dip2px(context, 60));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	public void setUserName(String userName) {
		tvUserName.setText(userName);
	}

	/**
	 * The value is parsed only when StringUtil.formatString returns false; otherwise the label is
	 * hidden. A parsed value of zero or below also hides it. For example, "3" is shown, while "0"
	 * or "-1.5" is hidden. A non-numeric string makes Float.parseFloat throw
	 * NumberFormatException.
	 */
	public void setWorkCount(String workCount) {

		if (!StringUtil.formatString(workCount)) {
			if (Float.parseFloat(workCount) <= 0) {
				tvWorkCount.setVisibility(View.GONE);
			} else {
				tvWorkCount.setVisibility(View.VISIBLE);
				tvWorkCount.setText(workCount);
			}

		} else {
			tvWorkCount.setVisibility(View.GONE);
		}

	}

	public void setPosition(String position) {
		tvPosition.setText(position);
	}

	public void setProvince(String province) {
		tvProvince.setText(province);
	}

	public void setUniversity(String university) {
		tvUniversity.setText(university);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each tag setter only makes its label visible. None of them hides a label again or sets its
	 * text.
	 */
	public void setCityTag() {
		tvCityTag.setVisibility(View.VISIBLE);
	}

	public void setSchoolTag() {
		tvSchoolTag.setVisibility(View.VISIBLE);
	}

	public void setAreaTag() {
		tvAreaTag.setVisibility(View.VISIBLE);
	}

	/**
	 * Exposes the button so the caller can attach the greeting action, since the dialog sets no
	 * listener on it.
	 */
	public Button getBtnSayHello() {
		return btnSayHello;
	}
	
	/**
	 * Delegates to FinalBitmap with the config built in the constructor, so the avatar gets the
	 * shared size, corners and fallback image.
	 */
	public void setIamge(String pic){
		finalBitmap.display(imAvatar, pic, config);
	}
}
