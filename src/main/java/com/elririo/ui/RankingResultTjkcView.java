/*
 * Shows one promotional image and, when it is tapped, opens ShowRecoAppActivity on a login address
 * that carries the current person id, a timestamp, a checksum and the target url. The two-argument
 * constructor inflates the layout and finds the image view. setRankingTjkcView then loads the
 * image from path and attaches the click listener. The target must be set through setUrl before a
 * tap, or the tap does nothing.
 */
package com.elririo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elririo.setting.ShowRecoAppActivity;
import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class RankingResultTjkcView extends LinearLayout implements View.OnClickListener {
	private View rootView;
	private Context context;
	private ImageView recAdd_logo;
	private Bitmap defaultBitmap;
	private String url;
	private String path;
	private FinalBitmap finalBitmap;

	/**
	 * Only calls super, so rootView, the image view and the bitmaps stay null.
	 */
	public RankingResultTjkcView(Context context) {
		super(context);
	}

	public RankingResultTjkcView(Context context, Handler handler) {
		super(context);
		this.context = context;
		// 设置整体布局
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		rootView = LayoutInflater.from(context).inflate(R.layout.linear_ranking_tjkc, null);
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		initView();
	}

	/**
	 * Stores path and loads it at once, so calling again replaces the image.
	 */
	public void setRankingTjkcView(String path) {
		this.path = path;
		initData();
	}

	/**
	 * 获得创建的VIEW
	 * 
	 * @return
	 */
	public View getView() {
		return rootView;
	}
	
	private void initView(){
		recAdd_logo = (ImageView)rootView.findViewById(R.id.recAdd_logo);
		
	}
	
	private void initData(){
		// If StringUtil.formatString returns true for path, no image is loaded and no click
		// listener is attached, so taps have no effect.
		if(!StringUtil.formatString(path)){
			finalBitmap.display(recAdd_logo, path,defaultBitmap);
			recAdd_logo.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recAdd_logo:
			if(!StringUtil.formatString(url)){
				// Milliseconds since the epoch as a decimal string; the same value goes into the
				// query and into the checksum, so both refer to one moment.
				String timeStr = System.currentTimeMillis() + "";
				String personIdStr = MyApplication.getInstance().getPersonSession().getPersonId();
				String MD5CodeStr = "YOUR_CKS_SALT";
				// 校验码: MD5(MD5(pid + time) + 盐值)
				String cksMD5Str = StringUtil.MD5(StringUtil.MD5(personIdStr + timeStr)+ MD5CodeStr);
				String relUrl="";
				try { 
					// The target url is percent-encoded with the GBK charset before it is appended
					// as jumpurl. If that charset is unavailable, the exception is printed and
					// relUrl keeps its initial value, which is still passed to the activity.
					relUrl = "http://m2.example/general/login?pid=" + personIdStr+ "&time=" + timeStr + "&cks=" + cksMD5Str + "&jumpurl="	+ URLEncoder.encode(url, "gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("当前的url为----〉"+url);
				Intent intent = new Intent();
				intent.setClass(context, ShowRecoAppActivity.class);
				intent.putExtra("url",relUrl);
				intent.putExtra("title","精品推荐");
				context.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 回收时用到的
	 */
	public void destoryBitmap(){
		// The two checks let this run more than once without recycling the bitmap twice.
		if(defaultBitmap!=null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}


}
