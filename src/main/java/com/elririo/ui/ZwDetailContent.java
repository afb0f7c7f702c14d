/*
 * Shows one job posting's details, taken from the first map of a list, and manages the apply and
 * collect buttons plus a loading or error overlay. Clicks on the share button build a share URL
 * from a base address and the company and position ids. Clicks on any other registered button are
 * passed to a NextStepListener by view id. Tapping the error overlay switches back to the spinner
 * and calls a DataErrorCallback so the caller can reload.
 */
package com.elririo.ui;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.customview.MarqueeTView;
import com.elririo.interfaces.DataErrorCallback;
import com.elririo.interfaces.NextStepListener;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ZwDetailContent extends ScrollContent implements View.OnClickListener{

	private Activity context;
	private TextView zwname_tx;
	private TextView jd_cname_tx;
	private TextView jd_edus_tx;
	private TextView jd_gznum1_tx;
	private TextView jd_minsalary_tx;
	private TextView jd_region_tx;
	private TextView jd_updatetime_tx;
	private TextView jd_zenum_tx;
	private TextView jd_zptxt_tx;
	private TableRow zyRow;
	private TextView zy_request_tx;
	private String cAddr = null;
	private View loadingView;

	private RelativeLayout layout;
	private TextView applyBtn;

	private TextView collectBtn;
	private TextView shareBtn;
	/**
	 * Base address for the share link; onClick appends the company id and position id to it.
	 */
	private String url = "http://gz.company.example/";
	private String company_id = "";
	private String position_id = "";
	private String newsurl = "";
	/**
	 * Read once in the constructor; setContent fills it with the shown company name and then the
	 * job title.
	 */
	private String contentFormat;
	private NextStepListener nextStepListener;
	private DataErrorCallback onErrorCallback;
	private ImageView busImg;

	public ZwDetailContent(Activity context,int resourceID,String cid,String jid) {
		super(context, resourceID);
		this.context = context;
		this.company_id = cid;
		this.position_id = jid;
		// The view behind R.id.zwname must be a MarqueeTView, or this cast fails.
		zwname_tx = (MarqueeTView) findViewById(R.id.zwname);
		jd_cname_tx = (TextView) findViewById(R.id.jd_cname);
		jd_edus_tx = (TextView) findViewById(R.id.jd_edus);
		jd_gznum1_tx = (TextView) findViewById(R.id.jd_gznum1);
		jd_minsalary_tx = (TextView) findViewById(R.id.jd_minsalary);
		jd_region_tx = (TextView) findViewById(R.id.jd_regoin);
		jd_updatetime_tx = (TextView) findViewById(R.id.jd_updatetime);
		jd_zenum_tx = (TextView) findViewById(R.id.jd_zpnum);
		jd_zptxt_tx = (TextView) findViewById(R.id.jd_zptxt);
		zyRow = (TableRow) findViewById(R.id.zy_request_layout);
		zy_request_tx = (TextView) findViewById(R.id.zy_request);
		loadingView = findViewById(R.id.loadingview);

		layout = (RelativeLayout) findViewById(R.id.zwdetail_company);

		applyBtn = (TextView) findViewById(R.id.zwshengqing_button);
		applyBtn.setOnClickListener(this);

		collectBtn = (TextView) findViewById(R.id.zwshoucan_button);
		collectBtn.setOnClickListener(this);
		// The tag holds the collected state as a Boolean and starts at false; setCollectFlag
		// updates it.
		collectBtn.setTag(false);

		shareBtn = (TextView) findViewById(R.id.zwshare_button);
		shareBtn.setOnClickListener(this);

		contentFormat = context.getResources().getString(R.string.share_job_content2);

		busImg = (ImageView) findViewById(R.id.bus_search);
		busImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
	}

	public TextView getCollectBtn() {
		return collectBtn;
	}

	public void setCollectBtn(TextView collectBtn) {
		this.collectBtn = collectBtn;
	}

	/**
	 * True shows the collected text and disables the button. False only changes the text and does
	 * not re-enable the button; setLoadingVisible does that.
	 */
	public void setCollectFlag(boolean collectFlag) {
		collectBtn.setTag(collectFlag);
		if (collectFlag) {
			collectBtn.setText(R.string.has_collect);
			collectBtn.setEnabled(false);
		} else {
			collectBtn.setText(R.string.collect_job);
		}
	}

	/**
	 * Works like setCollectFlag: true disables the button, and false only resets its text.
	 */
	public void setApplyFlag(boolean applyFlag) {
		if (applyFlag) {
			applyBtn.setText(R.string.has_apply);
			applyBtn.setEnabled(false);
		} else {
			applyBtn.setText(R.string.apply_job);
		}
	}

	/**
	 * Only the first map is used. An empty list leaves every field unchanged and the loading view
	 * still showing.
	 */
	public void setZwDetailContent(ArrayList<HashMap<String, String>> datalist) {
		Iterator<HashMap<String, String>> it = datalist.iterator();
		if (it.hasNext()) {
			HashMap<String, String> map = it.next();
			zwname_tx.setText(StringUtil.unDecode(map.get("jtzw")));
			jd_cname_tx.setText(StringUtil.unDecode(map.get("cname")));
			// 显示学历
			jd_edus_tx.setText(StringUtil.unDecode(map.get("edus")));
			jd_gznum1_tx.setText(StringUtil.unDecode(map.get("gznum1")));
			jd_minsalary_tx.setText(StringUtil.unDecode(map.get("minsalary")));
			jd_region_tx.setText(StringUtil.unDecode(map.get("region")));
			jd_updatetime_tx.setText(StringUtil.unDecode(map.get("updatetime")));
			jd_zenum_tx.setText(StringUtil.unDecode(map.get("zpnum")));
			// The posting text is trimmed, decoded and rendered as HTML. A map with no "zptxt" key
			// throws a NullPointerException at trim.
			jd_zptxt_tx.setText(Html.fromHtml(StringUtil.unDecode(map.get("zptxt").trim())));
			// The major row is shown with its text unless StringUtil.uselessStr flags the value;
			// otherwise it is set to GONE so it takes no space.
			if (!StringUtil.uselessStr(map.get("major"))) {
				zyRow.setVisibility(View.VISIBLE);
				zy_request_tx.setText(StringUtil.unDecode(map.get("major")));
			} else {
				zyRow.setVisibility(View.GONE);
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			// The address is stored as given, without the unDecode step used for the shown fields.
			cAddr = map.get("cAddr");
		}
	}

	/**
	 * Shows the spinner and hides the text message. It re-enables both buttons so that flags set
	 * by a later load start from an enabled state.
	 */
	public void setLoadingVisible() {
		loadingView.setVisibility(View.VISIBLE);
		((TextView) loadingView.findViewById(R.id.loading_msg)).setVisibility(View.GONE);
		ProgressBar loadingBar = (ProgressBar) loadingView.findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		if (collectBtn != null) {
			collectBtn.setEnabled(true);
		}
		if (applyBtn != null) {
			applyBtn.setEnabled(true);
		}
	}

	/**
	 * Despite its name, this keeps the overlay visible and switches it to the error face. It hides
	 * the spinner group, sets the image drawable to level 2, and shows the network error text.
	 */
	public void setLoadingGone() {
		if(loadingView.getVisibility()!=View.VISIBLE){
			loadingView.setVisibility(View.VISIBLE);
		}
		final View expressionLayout = loadingView.findViewById(R.id.loading_expression);
		expressionLayout.setVisibility(View.VISIBLE);
		final View loadingLayout = loadingView.findViewById(R.id.loading_ids);
		loadingLayout.setVisibility(View.INVISIBLE);
		ImageView expressionImg = (ImageView) expressionLayout.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(2);
		TextView errorMsg = (TextView) expressionLayout.findViewById(R.id.loading_express_msg);
		errorMsg.setText(R.string.net_error_cause2);
		// Each call replaces the tap listener. A tap hides the error face, brings the spinner back
		// and reports code 0 to the error callback if one is set.
		expressionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				expressionLayout.setVisibility(View.INVISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
				if(onErrorCallback!=null){
					onErrorCallback.errorCallback(0);
				}
			}
		});
	}

	public void setNextStepListener(NextStepListener nextStep) {
		this.nextStepListener = nextStep;
	}

	public void setErrorMakeListener(DataErrorCallback onClick) {
		this.onErrorCallback = onClick;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Share only builds newsurl. For example, company "12" and position "34" give the base
		// address followed by "12/34/".
		case R.id.zwshare_button:
			newsurl = new StringBuilder().append(url).append(company_id).append("/").append(position_id).append("/").toString();
			break;
		// Apply, collect and any other view that uses this listener reach the NextStepListener
		// with their view id.
		default:
			if (nextStepListener != null) {
				nextStepListener.nextStep(v.getId());
			}
			break;
		}
	}

	/**
	 * Reads the text now shown in the views, so it reflects data only after setZwDetailContent has
	 * run.
	 */
	private String setContent() {
		String emailContent = String.format(contentFormat, jd_cname_tx.getText(), zwname_tx.getText());
		return emailContent;
	}
}
