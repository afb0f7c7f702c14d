/*
 * Shows one expert's profile in a header above a pull-down list of that expert's questions and
 * answers. onCreate inflates the header, attaches it to the PullDownView, and collects its eight
 * text rows; initData then reads the ReExpertBean from the intent, fills each row with a partly
 * coloured string, loads the avatar, and starts GetWenDaListTask for the expert's uid. Tapping a
 * list row opens that question's details, and the ask button opens ExpertQuestionCommitActivity
 * after a login check and a check that the user is not the expert.
 */
package com.elririo.question;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.ReExpertBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class ExpertDetailActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tvIsExpert;
	private TextView tvTitle;
	private PullDownView pullDownView;
	private ListView listView;
	private QuestionListAdapter adapter;
	private ArrayList<BasicBean> arrayListBeans;
	private ImageView imageView;
	private Button sendEmail;
	private Button zixun;
	private GetWenDaListTask listDataControl;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private ReExpertBean expertBean;
	private SpannableStringBuilder style;
	private ForegroundColorSpan corlor;
	private ForegroundColorSpan gray;
	private String catory_id = "";
	/**
	 * The order fixes the indices that initData writes: 0 is the name, 1 the answer count, 2 the
	 * fans count, and 3 to 7 good-at, job, years, company and expert description.
	 */
	private int[] textViewInts = new int[] {
	R.id.userName, R.id.expert_answer, R.id.fans_count,
			R.id.shanchang, R.id.zhiwei, R.id.years, R.id.company, R.id.expert };
	/**
	 * Sized from textViewInts so both arrays have the same length; onCreate fills it from the
	 * header view.
	 */
	private TextView[] textViews = new TextView[textViewInts.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_huida);
		// The header is inflated without a parent, so its widgets are looked up on v rather than
		// on the activity layout.
		final View v = LayoutInflater.from(this).inflate(R.layout.activity_expert_header_detail_layout, null);
		imageView = (ImageView) v.findViewById(R.id.imageViewLogo);
		sendEmail = (Button) v.findViewById(R.id.send_email);
		zixun = (Button) v.findViewById(R.id.send_zixun);
		sendEmail.setOnClickListener(this);
		zixun.setOnClickListener(this);
		final ImageView goback = (ImageView) findViewById(R.id.ivBack);
		goback.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("专家详情");

		tvIsExpert = (TextView) v.findViewById(R.id.normalTextView);

		pullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		// The header becomes the list's first row, which shifts every data position in onItemClick
		// by one.
		pullDownView.setAdditionalView(v);
		listView = (ListView) findViewById(R.id.homepage_myListView);
		listView.setOnItemClickListener(this);
		for (int i = 0; i < textViewInts.length; i++) {
			textViews[i] = (TextView) v.findViewById(textViewInts[i]);
		}
		corlor = new ForegroundColorSpan(getResources().getColor(R.color.dan_red));
		gray = new ForegroundColorSpan(getResources().getColor(R.color.gray_font));
		// One builder is reused for every row; each use clears both its text and its spans before
		// appending the next string.
		style = new SpannableStringBuilder();
		finalBitmap = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header80);
		// Runs last because it writes to the views, spans, builder and FinalBitmap set up above.
		initData();
	}

	private void initData() {
		// Requires the "expertBean" extra; without it, expertBean is null and the first getter
		// call throws.
		expertBean = (ReExpertBean) this.getIntent().getSerializableExtra("expertBean");
		catory_id = this.getIntent().getStringExtra("catory_id");

		textViews[0].setText(expertBean.getPerson_iname());
		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.answer_count,
				ExceptionHelper.formatNum(expertBean.getAnswer_count(), 0)));
		// The offset 2 assumes the formatted resource has a two-character prefix, which keeps the
		// default colour while the rest turns red; changing the resource text requires changing
		// the offset.
		style.setSpan(corlor, 2, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[1].setText(style);

		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.fans_count,
				ExceptionHelper.formatNum(expertBean.getAnswer_count(), 0)));
		style.setSpan(corlor, 2, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[2].setText(style);
		textViews[2].setVisibility(View.GONE);

		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.shan_chang, expertBean.getGood_at()));
		// Offsets 4 and 5 in these rows likewise mark where each resource's label ends and the
		// gray value begins.
		style.setSpan(gray, 4, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[3].setText(style);

		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.zhiwei, expertBean.getPerson_job_now()));
		style.setSpan(gray, 5, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[4].setText(style);

		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.years,
				ExceptionHelper.formatFloatNum(expertBean.getPerson_gznum(), 0.0)));
		// Ending at length - 1 leaves the last character, a suffix after the number, out of the
		// gray span.
		style.setSpan(gray, 5, style.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[5].setText(style);

		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.company, expertBean.getPerson_company()));
		style.setSpan(gray, 5, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[6].setText(style);

		style.clear();
		style.clearSpans();
		style.append(getResources().getString(R.string.expert_desc, expertBean.getGrzz()));
		style.setSpan(gray, 4, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViews[7].setText(style);
		// The default bitmap serves as both the loading and the failure image until the avatar
		// arrives.
		finalBitmap.display(imageView, expertBean.getPerson_pic(), defaultBitmap, defaultBitmap);
		arrayListBeans = new ArrayList<BasicBean>();
		// The adapter and the list task share arrayListBeans, so rows the task adds are the same
		// items onItemClick reads.
		adapter = new QuestionListAdapter(this, arrayListBeans, "");
		adapter.setType(1);
		listView.setAdapter(adapter);
		listDataControl = new GetWenDaListTask(pullDownView, adapter, this, arrayListBeans, null);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The "uid" parameter is the expert's person id, which limits the list to that expert's
		// items; the task starts only after this map and the avatar are set.
		hashMap.put("uid", expertBean.getPersonId());
		listDataControl.setHashMap(hashMap);
		listDataControl.setExpertPic(expertBean.getPerson_pic());
		listDataControl.prepareStartDataTask();
		if ("1".equals(expertBean.getIsExpert())) {
			tvIsExpert.setVisibility(View.VISIBLE);
		} else {
			tvIsExpert.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;

		case R.id.send_zixun:
			// NetUtils.isLogin receives the session's person id; when it returns false, this
			// branch does nothing more.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 2)) {
				// equals is called on the expert's id, so the expert bean must have a non-null
				// person id.
				if (!expertBean.getPersonId().equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
					Intent it = new Intent(this, ExpertQuestionCommitActivity.class);
					it.putExtra("expertBean", expertBean);
					it.putExtra("catory_id", catory_id);
					startActivity(it);
				} else {
					showCustomBottomToast("不能向自己提问哦");
				}
			}
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		return super.onCreateDialog(id);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 列表带有头部视图，位置需减一
		FirstPageBean firstPageBean = (FirstPageBean) arrayListBeans.get(arg2 - 1);
		Intent it = new Intent(this, QuestionDetailActivity.class);
		it.putExtra("bean", firstPageBean);
		startActivity(it);
	}

	@Override
	protected void onDestroy() {
		// The default bitmap was decoded in onCreate; the isRecycled check prevents recycling it
		// twice.
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
		super.onDestroy();
	}
}
