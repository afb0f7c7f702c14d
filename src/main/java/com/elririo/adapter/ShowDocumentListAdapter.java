/*
 * Shows a document as a list of pages, each row a WebView that displays one page's HTML plus a
 * page counter. When a row is bound it loads the page from its saved local file if LoadHtmlTask
 * reports one exists. Otherwise it shows a loading panel and starts a LoadHtmlTask, which reports
 * back through htmlHandler; that handler finds the row's views again by path-based tags under the
 * last parent list. A load error first retries from the local file and then shows a retry button,
 * and a double tap on any page sends SHOW_HIDDER to the caller's handler.
 */
package com.elririo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.AnimationDialog;
import com.elririo.dialog.ConditionView;
import com.elririo.elanutil.StringUtils;
import com.elririo.entity.ShowDocumentBean;
import com.elririo.htmlloader.LoadHtmlTask;

import java.util.ArrayList;

public class ShowDocumentListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShowDocumentBean> dataList;
	/**
	 * Caller's handler: gets message 0 when the error dialog is closed and SHOW_HIDDER on a double
	 * tap.
	 */
	private Handler handler;
	private LayoutInflater inflater;

	private String baseUrl;
	private View currentView;
	private AnimationDialog animationDialog;

	/**
	 * Applied to each WebView when its row is bound; setTextSize does not redraw, so a change
	 * shows on the next bind.
	 */
	private WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;

	/**
	 * Touch times live on the adapter, not on a row, so the two presses of a double tap may land
	 * on different rows.
	 */
	private long firstTouch = 0;
	private long lastTouch = 0;
	private long distance = 0;
	private int threadLimit = 3;
	/**
	 * Message what value sent to the caller's handler on a double tap.
	 */
	public static final int SHOW_HIDDER = 11;
	
	public ShowDocumentListAdapter(Context context,
			ArrayList<ShowDocumentBean> datas, Handler handler, String baseUrl) {
		this.context = context;
		this.baseUrl = baseUrl;
		if (datas == null) {
			this.dataList = new ArrayList<ShowDocumentBean>();
		} else {
			this.dataList = datas;
		}
		inflater = LayoutInflater.from(context);
		animationDialog = new AnimationDialog(context);
		this.handler = handler;
		
		// Only the first page is checked, using its path and page count; if
		// StringUtils.validStatusCode rejects it, the whole list is emptied.
		if(this.dataList.size() != 0){
			ShowDocumentBean bean = datas.get(0);
			boolean tempBoolean = StringUtils.validStatusCode(bean.getPath(), bean.getPages());
			if(tempBoolean == false){
				// This clears the caller's list, which is the same object as dataList, so getCount
				// returns 0 and no rows are bound.
				datas.clear();
				
				final ConditionView clearDialog = new ConditionView(context, R.style.MyDialog);
				final View clearView = LayoutInflater.from(context).inflate(R.layout.dialog_clear_cache_view, null);
				clearDialog.setContentView(clearView);
				
				TextView mTvTitle = (TextView)clearView.findViewById(R.id.tv_dialog_clear_cache_title);
				mTvTitle.setText("页面错误");
				
				TextView mTvContent = (TextView)clearView.findViewById(R.id.tv_clear_cache_content);
				mTvContent.setText("预览页面不存在，请返回文档列表界面");
				mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				
				ProgressBar bar = (ProgressBar)clearView.findViewById(R.id.pb_clear_cache_progressbar);
				bar.setVisibility(View.GONE);
				
				Button btnBack = (Button)clearView.findViewById(R.id.btn_clear_cache_pause);
				btnBack.setText("返回");
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearDialog.dismiss();
						handler.sendEmptyMessage(0);
					}
				});
				
				// Not cancelable, so the back key cannot close it; the only way out is the button,
				// which also sends message 0 to the caller's handler.
				clearDialog.setCancelable(false);
				clearDialog.showCursorDialog(clearDialog);
				
			}
		}
	}

	public void setTextSize(WebSettings.TextSize textSize) {
		this.textSize = textSize;
	}

	/**
	 * The given list replaces the backing list as it is, and all rows are rebound.
	 */
	public void update(ArrayList<ShowDocumentBean> datas) {
		this.dataList = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Highest position bound so far: binding 0, 1 and then 5 leaves it at 5, and a later bind of 2
	 * does not lower it.
	 */
	public int counts;
	private String temppath;
	/**
	 * Title of the row bound most recently; htmlHandler reads it later to build the save path.
	 */
	private String title;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 传入的position就代表当然item是第几页
		//1、首先获取当前item已经viewholder的布局
		
		if (position >= counts) {
			counts = position;
		}
		final ViewHolder holder;

		// 2、这里先获取当前item所需要显示的数据对象，包括页数以及预览页面的路径
		final ShowDocumentBean bean = dataList.get(position);
		title = bean.getTitle();
		temppath = bean.getPath();
		//3、创建布局
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.show_activity_list_item_view, null);
			//3.1获得textView,显示当前文档的页数控件
			holder = new ViewHolder();
			holder.tvYejiao1 = (TextView) convertView
					.findViewById(R.id.list_item_yejiao1);
			holder.tvYejiao2 = (TextView) convertView
					.findViewById(R.id.list_item_yejiao2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		//获取当前imagebutton
		ImageButton ib = (ImageButton)convertView.findViewById(R.id.show_error_button);
		// The page bean rides on the retry button so its click reloads this row's page even though
		// the button is reused.
		ib.setTag(bean);
		//获得当前布局中的控件（父面板，webview，给预览页面html页面设置webvew，webview,progressbar,imagebutton）
		final View mView = convertView.findViewById(R.id.show_button_view);
		final WebView webview = (WebView)convertView.findViewById(R.id.list_item_webview);
		webview.setFocusable(false);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		final View progressBarView = convertView.findViewById(R.id.show_document_item_view);
		final View dialogView = convertView.findViewById(R.id.show_document_item_dialog);
		final View linearWebview = convertView.findViewById(R.id.mylinear_webview);
		//设置加载提示布局与静态available提示布局 隐藏，webview,显示可见
		dialogView.setVisibility(View.GONE);
		// Rows are recycled, so all four panels are reset here before the load decides what to
		// show.
		mView.setVisibility(View.GONE);
		progressBarView.setVisibility(View.VISIBLE);
		linearWebview.setVisibility(View.VISIBLE);
		/**
		 * @设置webview
		 */
		webview.setWebViewClient(new WebViewClient() {
			// Each row's WebViewClient keeps its own error counter, starting at 0 on each bind.
			private int num = 0;
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				
				// The first error falls back to the saved file if one exists; any later error
				// hides the WebView and shows the retry panel.
				num++;
				if(num == 1)
				{
					if(LoadHtmlTask.isFileExist(LoadHtmlTask.getSavePath(bean.getTitle(), bean.getPath())))
					{
						webview.loadUrl("file:///"+LoadHtmlTask.getSavePath(bean.getTitle(), bean.getPath()));
					}
				}else{
					
					linearWebview.setVisibility(View.GONE);
					dialogView.setVisibility(View.GONE);
					progressBarView.setVisibility(View.VISIBLE);
					mView.setVisibility(View.VISIBLE);
				}
				
			}
		});

		// Retry shows the loading panel, then either loads the saved file at once or starts a new
		// download.
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mView.setVisibility(View.GONE);
				dialogView.setVisibility(View.VISIBLE);
				progressBarView.setVisibility(View.GONE);
				ShowDocumentBean reloadBean = (ShowDocumentBean)v.getTag();
				
				if(LoadHtmlTask.isFileExist(LoadHtmlTask.getSavePath(reloadBean.getTitle(), reloadBean.getPath())))
				{
					dialogView.setVisibility(View.GONE);
					progressBarView.setVisibility(View.VISIBLE);
					linearWebview.setVisibility(View.VISIBLE);
					webview.loadUrl("file:///"+LoadHtmlTask.getSavePath(reloadBean.getTitle(), reloadBean.getPath()));
				}else{
					// LoadHtmlTask takes the path first and the title second, in the same order as
					// the first load below.
					LoadHtmlTask loadHtmlTask = new LoadHtmlTask(context, htmlHandler, baseUrl, dialogView, progressBarView, linearWebview, mView);
					loadHtmlTask.execute(new String[] { reloadBean.getPath(), reloadBean.getTitle() });
				}
			}
		});
		//2、设置webview的布局
		final WebSettings webSettings = webview.getSettings();//获得webview设置的对象
		webSettings.setBuiltInZoomControls(false);// 显示或隐藏缩放控件（是否软件上显示“+，-”按钮）
		webSettings.setSupportZoom(false);// 缩放功能支持
		webSettings.setUseWideViewPort(false);// 不使用宽视口
		
		webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN counts. Presses at 1000 ms and 1300 ms give 300, a double tap:
				// the caller is told, text size is set to normal and both times reset. Presses at
				// 1000 ms and 1800 ms give 800, so the second press starts a new pair.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (firstTouch == 0) {
						firstTouch = System.currentTimeMillis();
					} else if (lastTouch == 0) {
						lastTouch = System.currentTimeMillis();
						distance = lastTouch - firstTouch;
						// 两次按下间隔小于500毫秒视为双击
						if (distance > 0 && distance < 500) {
							handler.sendEmptyMessage(SHOW_HIDDER);
							webSettings.setTextSize(WebSettings.TextSize.NORMAL);
							notifyDataSetChanged();
							lastTouch = 0;
							firstTouch = 0;
						} else {
							firstTouch = System.currentTimeMillis();
							lastTouch = 0;
						}
					}
					break;
				}
				
				// Returning false passes the event on to the WebView, so scrolling still works.
				return false;
			}
		});
		
		//给webview设置加载页面路径tag标签
		webview.setTag(bean.getPath());
		// The WebView is tagged with the path itself and the panels below with the path plus /1 to
		// /4, the keys htmlHandler searches for. findViewWithTag returns the first match, so each
		// row needs a distinct path.
		System.out.println("-----------------tester--------------------"+bean.getPath());
		//给加载提示布局设置path标签
		dialogView.setTag(bean.getPath()+ "/1");
		progressBarView.setTag(bean.getPath()+"/2");
		mView.setTag(bean.getPath()+"/3");
		linearWebview.setTag(bean.getPath()+"/4");
		//设置当前webview是否支持js脚本
		webSettings.setJavaScriptEnabled(true);
		//设置webview的自适应手机屏幕部分完成
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		webSettings.setDefaultTextEncodingName("utf-8");
		//设置字体的大小
		webSettings.setTextSize(textSize);
		//每次加载预览页面，都先检查本地是否已保存这个页面
		//如果有这个页面，加载本地页面。
		//如果没有这个页面，加载提示布局，开启线程，dialog处理。
		if(LoadHtmlTask.isFileExist(LoadHtmlTask.getSavePath(bean.getTitle(), bean.getPath())))
		{
			// A saved copy is shown at once and no download starts.
			webview.loadUrl("file:///"+LoadHtmlTask.getSavePath(bean.getTitle(), bean.getPath()));
		}else{
			dialogView.setVisibility(View.VISIBLE);
			progressBarView.setVisibility(View.GONE);
			LoadHtmlTask loadHtmlTask = new LoadHtmlTask(context, htmlHandler, baseUrl, dialogView, progressBarView, linearWebview, mView);
			loadHtmlTask.execute(new String[] { bean.getPath(), bean.getTitle() });
		}
		
		
		// Both labels show the current page over the page count, for example 3/10.
		holder.tvYejiao1
				.setText(bean.getCurrentPage() + "/" + bean.getPages());
		holder.tvYejiao2
				.setText(bean.getCurrentPage() + "/" + bean.getPages());
		// This is the list holding the rows. A message for a path not in a shown row finds no
		// WebView and is ignored.
		currentView = parent;
		
		return convertView;
	}

	private class ViewHolder {
		public TextView tvYejiao1;
		public TextView tvYejiao2;
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. msg.obj must be the page path; only what value 1 is handled and other values
	 * are ignored.
	 */
	private Handler htmlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String tempPath = (String) msg.obj;
			WebView webView = (WebView) currentView.findViewWithTag(tempPath);
			final View dialogView = currentView.findViewWithTag(tempPath + "/1");
			final View progressBarView = currentView.findViewWithTag(tempPath + "/2");
			final View buttonView = currentView.findViewWithTag(tempPath + "/3");
			final View linearWebview = currentView.findViewWithTag(tempPath + "/4");
			switch (msg.what) {
			case 1:
				
				if (webView != null) {
					
					// The panels switch only when the page reports progress 100, so the loading
					// panel stays until the local file has finished loading.
					webView.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view, int progress) {
							if (progress == 100) {
								dialogView.setVisibility(View.GONE);
								progressBarView.setVisibility(View.VISIBLE);
								linearWebview.setVisibility(View.VISIBLE);
								buttonView.setVisibility(View.GONE);
								
							}
						}
					});
					// The save path joins the title of the last bound row with the path from the
					// message, and the page loads only if that file exists.
					if (LoadHtmlTask.isFileExist(LoadHtmlTask.getSavePath(title, tempPath))) {
						webView.loadUrl("file:///"+ LoadHtmlTask.getSavePath(title, tempPath));
					}
				}
				break;

			}
		}
	};

	/**
	 * Dividing by the screen density and adding 0.5 before truncation rounds to the nearest whole
	 * number: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp.
	 */
	public int Px2Dp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * The same rounding in reverse: 10 dp at density 1.5 gives 15 + 0.5 = 15.5, truncated to 15
	 * px.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
