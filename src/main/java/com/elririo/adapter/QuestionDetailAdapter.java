/*
 * Binds a list of answers into rows that show an avatar, the answer text as HTML with inline
 * images, the author with an optional expert badge, the time, praise and comment counters, and a
 * title line built from answerName. The praise and comment counters share the adapter as their
 * click listener, and each counter carries its row's bean as its tag. A praise tap first checks
 * the login. It then reports the tap's screen position to an optional listener and posts the
 * praise request. The reply marks the bean as praised, raises its count once and redraws the list.
 * A comment tap opens the assessment screen for a result. Callers must set answerName before any
 * row is drawn.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.main.activity.jobguide.JobGuideAssessmentActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.TextViewImageGetter;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.question.AnswerDeailBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<BasicBean> arrayListBeans;
	/**
	 * Placeholder avatar, used both while a picture loads and when it fails; destoryBitmap
	 * releases it.
	 */
	private Bitmap defaultBitmap;
	/**
	 * One builder is reused for every row's title line, so getView clears its text and spans
	 * before each use.
	 */
	private SpannableStringBuilder style;
	private ForegroundColorSpan color;
	private String answerName;
	private FinalBitmap finalBitmap;
	/**
	 * Holds the bean for the praise reply being handled. Each reply sets it back to the bean that
	 * was tapped for that request before the handler updates it.
	 */
	private AnswerDeailBean tempDetailBean = null;
	/**
	 * What code of the praise reply; it is passed to sendPostHttp and matched in handler.
	 */
	public static final int CLICK_ZAN_COUNT = 0X123;
	private OnZanHi zanListener;

	public QuestionDetailAdapter(Context context, ArrayList<BasicBean> arrayListBeans) {
		this.context = context;
		this.arrayListBeans = arrayListBeans;
		style = new SpannableStringBuilder();
		color = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	/**
	 * Also takes the listener that gets the screen position of praise taps; the other constructor
	 * leaves it null, which onClick tolerates.
	 */
	public QuestionDetailAdapter(Context context, ArrayList<BasicBean> arrayListBeans, String pid, OnZanHi zanListener) {
		this.context = context;
		this.zanListener = zanListener;
		this.arrayListBeans = arrayListBeans;
		style = new SpannableStringBuilder();
		color = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	public String getAnswerName() {
		return answerName;
	}

	public void setAnswerName(String answerName) {
		this.answerName = answerName;
	}

	@Override
	public int getCount() {
		return arrayListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its ViewHolder in its tag, so the view lookups run only when a row
		// is first inflated.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.question_detail_item_header_layout, null);
			viewHolder.headerImage = (ImageView) convertView.findViewById(R.id.headerImage);
			viewHolder.username = (TextView) convertView.findViewById(R.id.expertName);
			viewHolder.content = (TextView) convertView.findViewById(R.id.question_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.zanshu = (TextView) convertView.findViewById(R.id.dianzan_shu);
			viewHolder.pingjiashu = (TextView) convertView.findViewById(R.id.pingjia_shu);
			viewHolder.answer = (TextView) convertView.findViewById(R.id.textTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every item is cast here, so the list must hold only AnswerDeailBean instances.
		AnswerDeailBean detailBean = (AnswerDeailBean) arrayListBeans.get(position);
		finalBitmap.display(viewHolder.headerImage, detailBean.getUserPic(), defaultBitmap, defaultBitmap);
		// The answer text goes through StringUtil.TOABC and is then parsed as HTML; images are
		// fetched by TextViewImageGetter into this same TextView.
		viewHolder.content.setText(htmlToImage(viewHolder.content, StringUtil.TOABC(detailBean.getAnswerDesc())));
		// "1" means already praised, so the row shows the filled icon and blocks a second tap. Any
		// other value re-enables the counter, because a recycled row may have been disabled.
		// getIs_support must not return null here.
		if (detailBean.getIs_support().equals("1")) {
			viewHolder.zanshu.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_praise_click), null, null);
			viewHolder.zanshu.setEnabled(false);
		} else {
			viewHolder.zanshu.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_praise_def), null, null);
			viewHolder.zanshu.setEnabled(true);
		}
		viewHolder.zanshu.setText(new StringBuilder(String.valueOf(detailBean.getAgreeCount())).toString());
		viewHolder.pingjiashu.setText(new StringBuilder(String.valueOf(detailBean.getCommCount())).toString());
		viewHolder.username.setText(detailBean.getBelongUname());
		viewHolder.time.setText(detailBean.getCreateTime());
		style.clear();
		style.clearSpans();
		style.append(context.getString(R.string.answer_type, answerName));
		// The span runs from index 3 to 3 plus the name length, so answer_type must place the name
		// at index 3. For example, the name "HR" colours characters 3 and 4. answerName must not
		// be null, or length() throws.
		style.setSpan(color, 3, answerName.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.answer.setText(style);
		// The tags let onClick find the row's bean without knowing its position.
		viewHolder.zanshu.setTag(detailBean);
		viewHolder.zanshu.setOnClickListener(this);
		viewHolder.pingjiashu.setOnClickListener(this);
		viewHolder.pingjiashu.setTag(detailBean);
		// The badge is removed in the else branch so a recycled row does not keep another author's
		// badge.
		if("1".equals(detailBean.getIs_expert())){
			viewHolder.username.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.img_hall_group_expert), null, null, null);
		}else{
			viewHolder.username.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		return convertView;
	}

	public CharSequence htmlToImage(TextView textView, String content) {
		return Html.fromHtml(content, new TextViewImageGetter(MyApplication.getInstance(), textView), null);
	}
	

	class ViewHolder {
		ImageView headerImage;
		TextView username;
		TextView content;
		TextView time;
		TextView zanshu;
		TextView pingjiashu;
		TextView answer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dianzan_shu://点击点赞数目
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 2)) {
				if(zanListener != null){
					int[] location = new int[2];
					// Passes the counter's on-screen x and y to the listener before the request is
					// sent.
					v.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					zanListener.zanHi(x, y);
				}
				// The bean is captured as a final so the reply updates the row that was tapped,
				// even if its view has since been reused.
				final AnswerDeailBean zanBean = (AnswerDeailBean) v.getTag();
				HttpConnect connect = new HttpConnect();
				connect.sendPostHttp(JsonParams.updateSupportCount(zanBean.getAnswerId(), MyApplication.getInstance().getPersonSession().getPersonId()), context, "zd_ask_answer", "updateStatisticsCount", new Handler() {
					@Override
					public void handleMessage(Message msg) {
						tempDetailBean = zanBean;
						handler.handleMessage(msg);
					}
				}, CLICK_ZAN_COUNT);
			}
			break;
		case R.id.pingjia_shu://点击评价
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 2)) {
				// Opens the assessment screen with the answer id, type 1002 and the bean's list
				// position (-1 if not found), using request code 1001. The cast requires context
				// to be an Activity.
				AnswerDeailBean bean = (AnswerDeailBean) v.getTag();
				Bundle b = new Bundle();
				Intent intent = new Intent(context, JobGuideAssessmentActivity.class);
				b.putString("id", bean.getAnswerId());
				b.putInt("type", 1002);
				b.putInt("position", arrayListBeans.indexOf(bean));
				intent.putExtras(b);
				((Activity) context).startActivityForResult(intent, 1001);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CLICK_ZAN_COUNT:
				try {
					// A reply counts as success only when code is "200" and status is "OK".
					JSONObject json = new JSONObject(msg.obj.toString());
					if (json.optString("code").equals("200") && json.optString("status").equals("OK")) {
						// The count rises only if the bean was not yet praised, so a repeated
						// success adds nothing. For example, 4 with "0" becomes 5 with "1".
						if (!"1".equals(tempDetailBean.getIs_support())) {
							tempDetailBean.setAgreeCount(tempDetailBean.getAgreeCount()+1);
						}
						tempDetailBean.setIs_support("1");
						QuestionDetailAdapter.this.notifyDataSetChanged();
					} else {
						// On any other reply, the server's status_desc is shown.
						Toast.makeText(context, json.optString("status_desc"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON gives a generic network message instead.
					AndroidUtils.showCustomBottomToast("哎呦，网络不给力，请稍后再试！");
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * After this, defaultBitmap is null and getView would pass null placeholders, so call it only
	 * once the list is no longer drawn.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
}
