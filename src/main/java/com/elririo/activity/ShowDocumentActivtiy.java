/*
 * Pages through a document passed in as a DocumentBean extra, using a ViewPager with three
 * inflated page views and a String array that holds one entry per page. Each entry is first set to
 * an image URL built from the bean's scan URL. When a page is selected whose entry is null and
 * whose document type is not 2, a LibraryTaskParam for that page is queued on TaskControl and the
 * adapter's dialog is shown. The handler takes fetched text from msg.obj, using msg.what as the
 * page number, stores it, calls taskControl.execute() and refreshes the adapter. Sharing goes
 * through ShareByUmeng, and onActivityResult forwards SSO callbacks to it.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.adapter.LibraryContentPagerAdapter;
import com.elririo.entity.DocumentBean;
import com.elririo.multiplemessages.bean.LibraryTaskParam;
import com.elririo.multiplemessages.control.TaskControl;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShowDocumentActivtiy extends BasicActivity {

	private static final String URL_HEADER = "http://upload.docs.example/getDocByPage.php?html=";
	private DocumentBean documentBean;
	private LibraryContentPagerAdapter pagerAdapter;
	private String[] docContext;
	/**
	 * Keeps the launching intent so the share click can read the "summary" extra later.
	 */
	private Intent getIntent;
	private Button btnShare;
	private String articleId;
	private TaskControl taskControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_show_document_view1);
		
		getIntent = getIntent();
		articleId = (String) getIntent.getSerializableExtra("articleId");
		documentBean = (DocumentBean) getIntent.getSerializableExtra("documentBean");
		// A page count of 0 is replaced by 10, so docContext gets ten slots; any other count is
		// kept.
		documentBean.setPages(documentBean.getPages() == 0?10:documentBean.getPages());
		// initData must run first because it needs the corrected page count to size docContext.
		initData();
		initView();
	}

	private void initData() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
		List<View> views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater.inflate(R.layout.activity_library_content, null);
		View view2 = inflater.inflate(R.layout.activity_library_content, null);
		View view3 = inflater.inflate(R.layout.activity_library_content, null);

		views.add(view1);
		views.add(view2);
		views.add(view3);

		// The handler field is initialised when the object is constructed, so it is already
		// non-null here.
		taskControl = new TaskControl(getApplicationContext(),handler);
		// 初始化 Adapter
		docContext = new String[documentBean.getPages()];

		pagerAdapter = new LibraryContentPagerAdapter(views, this,docContext, documentBean.getDocumentType());
		viewPager.setAdapter(pagerAdapter);
		// This is called before the listener is attached, so opening on the saved page does not
		// trigger onPageSelected or a fetch.
		viewPager.setCurrentItem(documentBean.getPage());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				documentBean.setPage(arg0);
				if (docContext[arg0] == null && documentBean.getDocumentType() != 2) {
					taskControl.offer(new LibraryTaskParam(getPagePath(arg0), arg0));
					pagerAdapter.getDialog().show();
				}
			};

		});

		String url = documentBean.getScanUrl();
		// Example: the scan URL "x/res/html/docs.html" gives "x/res/img/doc_1.jpg" at index 0 and
		// "doc_2.jpg" at index 1; repeating the first replace on later passes changes nothing.
		for (int i = 0; i < docContext.length; i++) {
			url = url.replace("res/html", "res/img");
			docContext[i] = url.replace("s.html", "_" + (i + 1) + ".jpg");
		}
	}

	private void initView() {
		
		btnShare = (Button) findViewById(R.id.btnShare); 
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this); 
		
		TextView titleName = (TextView) findViewById(R.id.tab_title_content);
		titleName.setText(documentBean.getTitle());
		titleName.getPaint().setFakeBoldText(true);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
	}

	/**
	 * The zero-based page number is appended unchanged: page 3 gives URL_HEADER, then the
	 * URL-encoded scan URL, then "&page=3".
	 */
	public String getPagePath(int page) {
		StringBuilder sb = new StringBuilder();
		sb.append(URL_HEADER);
		sb.append(URLEncoder.encode(documentBean.getScanUrl())).append("&page=").append(page);

		return sb.toString();
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (docContext != null && msg.obj != null) {
				String temp = msg.obj.toString();
				// A reply shorter than 15 characters that is blank once HTML and line breaks are
				// stripped counts as empty, and only the last page's slot is then set to "".
				if (temp.length() < 15 && "".equals(StringUtil.trimLine(Html.fromHtml(temp).toString().trim()))) {
					if (msg.what == docContext.length - 1) {
						docContext[msg.what] = "";
					}
				} else {
					// A page number beyond the array is dropped, so a late reply cannot index past
					// docContext.
					if (msg.what < docContext.length) {
						docContext[msg.what] = StringUtil.cleanLine(temp.trim(), documentBean.getTitle(), msg.what);
					}
				}
				// This runs for every non-null reply, whether it was stored or not, and then the
				// pager redraws from docContext.
				taskControl.execute();
				pagerAdapter.notifyDataSetChanged();
			}

			// Returning false lets Handler's own handleMessage run after this callback.
			return false;
		}

	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare:
			// 分享 
			ShareByUmeng.getInstance().initShareController(this,documentBean.getTitle(), (String)getIntent.getSerializableExtra("summary"), 
			"http://m.articles.example/article/" + articleId + ".htm", 
			true,"", "0");
			break;
		case R.id.ivBack:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is looked up by requestCode, and authorisation results reach the share
		// SDK only when both the controller and the handler exist.
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}
	@Override
	protected void onDestroy() {
		// The adapter's bitmaps are released before super.onDestroy; the null check covers an
		// onCreate that failed before initData assigned the adapter.
		if(pagerAdapter!=null){
			pagerAdapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
