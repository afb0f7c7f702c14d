/*
 * Search screen that runs keyword searches over one of two result lists, chosen by the searchValue
 * held in MyApplication: 1006 shows results through a UserListAdapter, and 2010 shows them through
 * a DocumentListAdapter and also fetches a row of hot-keyword buttons. Both adapters wrap the same
 * dataList, which SreachHttpListControl fills. The activity only feeds that control a keyword and
 * flag, and calls prepareStartDataTask from the search button, the Enter key or a hot-keyword
 * button. onResume compares searchValue with the value stored in the list view's tag to swap
 * adapters and clear stale results, and onItemClick reads the same tag to decide how to open a
 * row.
 */
package com.elririo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.DocumentListAdapter;
import com.elririo.adapter.UserListAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.connect.SreachHttpListControl;
import com.elririo.customview.PullDownView;
import com.elririo.elanutil.DialogUtil;
import com.elririo.main.MyApplication;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.DocumentBean;
import com.elririo.entity.HotSearchKey;
import com.elririo.entity.payNewListItem;
import com.elririo.entity.payNewShareParam;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 此界面是搜索界面
 */
public class SearchActivity extends BasicActivity implements View.OnKeyListener {

	private EditText et_search = null;
	private Button btn_search = null;
	private ListView mListView = null;

	private ImageView iv_delete = null;
	private BaseAdapter mListAdapterArt;
	private BaseAdapter mListAdapterDoc;
	private SreachHttpListControl httpListControl;
	private InputMethodManager imm;
	/**
	 * Copied from MyApplication in initActiveX and again on each onResume; 1006 and 2010 are the
	 * only values with their own branches.
	 */
	private int searchValue;
	
	private PullDownView pullDownView;
	/**
	 * Backing list shared by both adapters and the list control, so clearing it empties whichever
	 * adapter is showing.
	 */
	private List<BasicBean> dataList;
	private LinearLayout hotLinear = null;
	private TextView hottext = null;
	
	/**
	 * Code the hot-keyword request is sent with, so the handler can tell that reply apart.
	 */
	private final int HOTKEYWORD = 1001;
	
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			
			case HOTKEYWORD:
				
				// Stays null if the reply is not a valid JSON array, which leaves the row empty
				// and hidden.
				HotSearchKey[] key = null;
				try {
					key = (HotSearchKey[]) jsonFactory.getArr(
							new JSONArray(msg.obj.toString()), HotSearchKey[].class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	
		    	hotLinear.removeAllViews();
		    	for (int i=0; key!=null && i<key.length; i++) {
		    		// Each keyword becomes a 100x50 px button with weight 1, so the buttons share
		    		// the row width. Clicks land in onClick's last branch, which searches for the
		    		// button's label.
		    		Button btn = new Button(getApplicationContext());
		    		btn.setText(key[i].getFile_tag_name());
		    		btn.setBackgroundResource(R.drawable.btn_reply);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 50, 1.0f);
					params.leftMargin = 2;
					params.rightMargin = 2;
					btn.setLayoutParams(params);
		    		btn.setOnClickListener(SearchActivity.this);
		    		hotLinear.addView(btn);
				}
		    	
		    	if(key!=null && key.length>0){
		    		hotLinear.setVisibility(View.VISIBLE);
		    		hottext.setVisibility(View.VISIBLE);
		    	}
		    	
		    	break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback as
			// well.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(SearchActivity.this);
		setContentView(R.layout.activity_search);
		initActiveX();
	}

	@Override
	protected void onResume() {
		// Each resume stops any running data task and hides the hot-keyword row; the row is shown
		// again only when a keyword reply with at least one entry arrives.
		pullDownView.setFooterGone();
		httpListControl.cancelDataTask();
		hotLinear.setVisibility(View.GONE);
		hottext.setVisibility(View.GONE);
		searchValue = ((MyApplication) getApplication()).searchValue;
		// The tag holds the searchValue whose adapter is installed, and initActiveX sets it to -1
		// so the first resume always counts as a change. Example: tag -1 with searchValue 2010
		// clears the list, installs the document adapter, stores 2010 and requests hot keywords; a
		// later resume with 2010 keeps the list.
		int temp = Integer.parseInt(mListView.getTag().toString());
		if(temp!=searchValue){
			dataList.clear();
		}
		if(searchValue==1006&&temp!=searchValue){
			mListView.setAdapter(mListAdapterArt);
			mListView.setTag(1006);
			httpListControl.setAdapter(mListAdapterArt);
			
		}else if(searchValue==2010&&temp!=searchValue){
			mListView.setAdapter(mListAdapterDoc);
			mListView.setTag(2010);
			httpListControl.setAdapter(mListAdapterDoc);
			// Cached POST whose reply comes back to the handler under HOTKEYWORD.
			new HttpConnect().sendCachePostHttp(JsonNet.getDocHotKeyWord(4), this, "file_tag", "getHotSearch", handler, HOTKEYWORD);
		}
		
		// Resyncs the control with the field's text and the current mode, since the mode may have
		// changed while the activity was paused.
		httpListControl.setKeyWord(new StringBuilder().append(et_search.getText()).toString());
		httpListControl.setFlag(searchValue);
		super.onResume();
	}

	private void initActiveX() {
		iv_delete = (ImageView) findViewById(R.id.ivDelete);
		btn_search = (Button) findViewById(R.id.btn_search);
		hotLinear = (LinearLayout) findViewById(R.id.hotSearchTag);
		hottext = (TextView) findViewById(R.id.hottext);
		pullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		mListView.setOnItemClickListener(this);
		dataList = new ArrayList<BasicBean>();
		searchValue = ((MyApplication) getApplication()).searchValue;
		mListAdapterArt = new UserListAdapter(getApplicationContext(), dataList);
		mListAdapterDoc = new DocumentListAdapter(getApplicationContext(), dataList);
		// The control is built with the adapter matching searchValue; onResume later points it at
		// the other adapter if the value changes.
		if(searchValue==1006){
			httpListControl = new SreachHttpListControl(pullDownView, mListAdapterArt, this, dataList, searchValue);
		}else if(searchValue==2010){
			httpListControl = new SreachHttpListControl(pullDownView, mListAdapterDoc, this, dataList, searchValue);
		}
		mListView.setTag(-1);
		iv_delete.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_change);
		// Enter presses are handled in onKey.
		et_search.setOnKeyListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (et_search.getText().toString().length() != 0) {
					iv_delete.setVisibility(View.VISIBLE);
				} else {
					iv_delete.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit pushes the new text to the control, so it always holds the field's
				// current text as the keyword.
				httpListControl.setKeyWord(new StringBuilder(s.toString())
						.toString());
			}
		});
		imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivDelete) {
			et_search.setText("");
		} else if (v.getId() == R.id.btn_search) {
			// Empty text shows a toast instead of starting a search; text made only of spaces is
			// not rejected here.
			if (!(new StringBuilder().append(et_search.getText()).toString())
					.equals("")) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				httpListControl.setKeyWord(new StringBuilder().append(
						et_search.getText()).toString());
				httpListControl.prepareStartDataTask();
			} else {
				ToastHelper.showMsgLong(SearchActivity.this, "请输入搜索内容");
			}
		}else{
			// Any other view reaching this listener is a hot-keyword button, so its label becomes
			// the query. setText also fires afterTextChanged, which hands that label to the
			// control before the task starts.
			et_search.setText(((TextView)v).getText());
			httpListControl.prepareStartDataTask();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		int key = Integer.parseInt(parent.getTag().toString());
		switch (key) {
		case 1006:
			// Rows are offset by header views, so position minus the header count indexes
			// dataList.
			payNewListItem payNewBean = (payNewListItem) dataList.get(position
					- mListView.getHeaderViewsCount());
			Intent intent = new Intent();
			intent.putExtra("id", payNewBean.getArticle_id());
			intent.putExtra("type", payNewShareParam.FLAG_SHOW_PAY);
			intent.putExtra("own_id", payNewBean.getOwn_id());
			intent.setClass(SearchActivity.this, ShowPayNewActivity.class);
			startActivity(intent);
			break;
		case 2010:
			DocumentBean docBean = (DocumentBean) dataList.get(position
					- mListView.getHeaderViewsCount());
			// Checks run in order: no scan URL, storage not mounted, then document type 2. Each of
			// these ends with a message instead of opening the viewer.
			if (docBean.getScanUrl() == null) {
				DialogUtil.showNoPathDialog(this);
			} else if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ToastHelper.showMsgShort(this, R.string.sdCard_exception);
			} else if (docBean.getDocumentType() == 2) {
				ToastHelper.showMsgShort(this, R.string.no_support_ppt);
			} else {
				Intent showIntent = new Intent(this,
						ShowDocumentActivtiy.class);
				showIntent.putExtra("documentBean", docBean);
				showIntent.putExtra("type", 0);
				this.startActivity(showIntent);
			}
			// The row is marked as looked at even when it could not be opened, and the adapter
			// redraws to show that.
			docBean.setLookedTag(true);
			mListAdapterDoc.notifyDataSetChanged();
			break;
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			// Only the key-down of Enter searches, so a single press does not search again on
			// key-up.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (!(new StringBuilder().append(et_search.getText())
						.toString()).equals("")) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					httpListControl.setKeyWord(new StringBuilder().append(
							et_search.getText()).toString());
					httpListControl.prepareStartDataTask();
				} else {
					ToastHelper.showMsgLong(SearchActivity.this, "请输入搜索内容");
				}
			}
			break;
		}
		// Returning false leaves the key to the field's default handling.
		return false;
	}
}
