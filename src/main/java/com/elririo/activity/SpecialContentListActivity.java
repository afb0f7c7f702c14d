/*
 * Shows the detail screen for one topic, built from the SpecialItemBean passed in the
 * "specialItemBean" intent extra. initData puts a header entry of content type 1 into dataList and
 * builds the adapter on that list. initView then wires the pull-down list and an inflated
 * introduction view with image, intro text and document count. onCreate hands the same view,
 * adapter and list to GetSpecialTask so the task's results land in what the list shows. Tapping a
 * type-2 entry opens its document when it has a scan URL, storage is mounted and its documentType
 * is not 2; tapping the intro toggles its height.
 */
package com.elririo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.SpecialItemDetailAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.elanutil.DialogUtil;
import com.elririo.elanutil.IntentUtil;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.DocumentBean;
import com.elririo.entity.SpecialItemBean;
import com.elririo.entity.SpecialItemDetailBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;
import com.elririo.task.GetSpecialTask;
import com.google.android.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * description:专题详情ACT
 */
public class SpecialContentListActivity extends BasicActivity implements ImageLoader.Callback {
	private HomePullDownView mPullDownView;
	private ListView mListView;
	private ImageButton ibBack;

	private SpecialItemDetailAdapter mListAdapter;
	private GetSpecialTask pullDownListTask;// 异步线程

	private ArrayList<BasicBean> dataList;// 专题总列表数据
	private SpecialItemBean specialItemBean;// 专题数据

	private TextView tvIntroduceContent;// 介绍内容
	private TextView tvContentCounts;// 文档数

	private String itemDesc;
	private String bigImgUrl;
	private int counts;
	private boolean isExpanded;
	private String id;
	private View introduceView;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_item_detial);
		// initData must run before initView, because initView sets mListAdapter on the ListView
		// and binds bigImgUrl, and both are assigned in initData.
		initData();
		initView();
		// 初始化ListView异步任务
		pullDownListTask = new GetSpecialTask(mPullDownView, mListAdapter, this, dataList);
		// The task gets the topic id before prepareStartDataTask is called.
		pullDownListTask.setId(id);
		pullDownListTask.prepareStartDataTask();
	}

	private void initData() {
		// The activity needs a SpecialItemBean under this key; without one, the getItemId call
		// below throws NullPointerException.
		specialItemBean = (SpecialItemBean) getIntent().getSerializableExtra("specialItemBean");
		id = specialItemBean.getItemId();
		itemDesc = specialItemBean.getItemIntroduce();// 专题介绍
		counts = specialItemBean.getItemContainCounts();// 文档数目
		bigImgUrl = specialItemBean.getItemShowBigIntroduceImgUrl();// 专题图片
		// 专题一共包含多少个文档
		SpecialItemDetailBean specialItemDetailBean = new SpecialItemDetailBean(1, null, itemDesc, counts, bigImgUrl,
				specialItemBean.getItemShowIntroduceImgUrl());
		// On a fresh instance dataList is null here, so the introduction entry always ends up at
		// index 0.
		if (dataList == null) {
			dataList = new ArrayList<BasicBean>();
		}
		dataList.add(specialItemDetailBean);
		// The adapter keeps the same dataList reference that GetSpecialTask later receives, so
		// items the task adds show up after the adapter is notified.
		mListAdapter = new SpecialItemDetailAdapter(this, dataList, id);
		imageLoader = ImageLoader.get(this);
	}

	private void initView() {
		mPullDownView = (HomePullDownView) findViewById(R.id.special_detail_mylistview);
		mListView = (ListView) findViewById(R.id.special_detail_listview);
		ibBack = (ImageButton) findViewById(R.id.btnBack);
		ibBack.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		introduceView = LayoutInflater.from(this).inflate(R.layout.special_item_detail_introduce_view, null);
		mPullDownView.setAdditionalView(introduceView);
		mListView.setAdapter(mListAdapter);
		// bind shows bg_banner until bigImgUrl loads, with this activity as the callback;
		// onImageLoaded then sets the bitmap.
		ImageView iv_item = (ImageView) introduceView.findViewById(R.id.iv_special_item_summary);
		// 将Bitmap对象显示到iv_item上。
		imageLoader.bind(iv_item, bigImgUrl, this, R.drawable.bg_banner);
		tvIntroduceContent = (TextView) introduceView.findViewById(R.id.tv_special_item_introduce);
		tvContentCounts = (TextView) introduceView.findViewById(R.id.tv_special_item_counts);
		tvIntroduceContent.setOnClickListener(this);
		String introduce = itemDesc;
		tvIntroduceContent.setText(editText(introduce));
		// For example, counts = 12 gives "共12个文档".
		tvContentCounts.setText("共" + counts + "个文档");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tv_special_item_introduce:
			changeIntroduceState();
			break;
		}
	}

	private SpannableString editText(String content) {
		SpannableString ss = new SpannableString("专题介绍：" + content);
		// Indices 0 to 4 cover only the first four characters of the five-character prefix
		// "专题介绍：", so the colon and the content keep the default style. The size is 16 with
		// dip=true, meaning 16dp. A null content shows as "专题介绍：null".
		ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.huise)), 0, 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, View view, int position, long arg3) {
		super.onItemClick(arg0, view, position, arg3);
		// position counts list header views, so they are subtracted to index the adapter: with one
		// header, position 3 reads adapter item 2. The cast assumes every adapter item is a
		// SpecialItemDetailBean.
		SpecialItemDetailBean bean = (SpecialItemDetailBean) mListAdapter.getItem(position
				- mListView.getHeaderViewsCount());
		if (bean.getContentType() == 2) {// 文档
			final DocumentBean docBean = bean.getBean();
			if (docBean.getScanUrl() == null) {
				DialogUtil.showNoPathDialog(this);// 提示没有文件地址
			} else {
				if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {// 如果SD卡不可用
					ToastHelper.showMsgShort(this, R.string.sdCard_exception);
				} else {
					if (docBean.getDocumentType() == 2) {
						ToastHelper.showMsgShort(this, R.string.no_support_ppt);
					} else {
						new IntentUtil(this).sendString(docBean, 0, ShowDocumentActivtiy.class);
					}
				}
			}
			// Reached on every path for a document, even when a dialog or toast was shown instead
			// of opening it; notifyDataSetChanged redraws the row with its looked state.
			docBean.setLookedTag(true);
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onImageLoaded(ImageView arg0, String arg1, Bitmap arg2) {
		arg0.setImageBitmap(arg2);

	}

	/**
	 * Does nothing, so a failed load leaves the ImageView as bind left it.
	 */
	@Override
	public void onImageError(ImageView arg0, String arg1, Throwable arg2) {

	}

	/**
	 * 改变介绍文本框的展开和收缩状态
	 */
	private void changeIntroduceState() {
		// isExpanded starts false, so the first tap expands to 16 lines with no ellipsis, and the
		// next tap collapses to 4 lines ending in an ellipsis.
		if (!isExpanded) {// 展开
			tvIntroduceContent.setMaxLines(16);
			tvIntroduceContent.setEllipsize(null);
			isExpanded = true;
		} else {// 合并
			tvIntroduceContent.setMaxLines(4);
			tvIntroduceContent.setEllipsize(TextUtils.TruncateAt.END);
			isExpanded = false;
		}
	}
}
