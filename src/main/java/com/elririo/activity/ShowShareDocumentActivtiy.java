/*
 * Shows a library document as a scrolling list of pages, each page fetched from a server URL built
 * from the document's HTML path. onCreate posts a request for the file info, and the handler's
 * message 5 parses the JSON reply. It adds page 0 and refreshes the adapter, or, if the HTML path
 * is empty, shows a dialog whose button closes the screen. Stopping a scroll at the bottom appends
 * the next page while pages remain. Stopping at the top can prepend earlier pages. The list,
 * adapter and page counters all work on the same dataList.
 */
package com.elririo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.ShowDocumentListAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.entity.ShowDocumentBean;
import com.elririo.manager.ExitManager;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 文库资料item的具体内容显示的界面
 * 
 */
public class ShowShareDocumentActivtiy extends BasicActivity implements
		AbsListView.OnScrollListener {

	// 返回按钮
	private Button btnBack = null;
	// 标题
	private String titleName = null;
	// 文章ID
	private String articleId = null;
	// 标题文本
	private TextView tvTitle = null;
	// 内容列表
	private ListView mListView = null;
	/**
	 * These file fields are filled only from the info reply in the handler; until it arrives
	 * fileHtmlPath is null.
	 */
	int pages = 0;
	int fileLevel = 0;
	String fileId = null;
	int downLoadTimes = 0;
	String fileName = null;
	String fileType = null;
	String fileSize = null;
	String filePath = null;
	String fileHtmlPath = null;

	/**
	 * firstVisiableItem and isEnd are recorded by onScroll and read in onScrollStateChanged.
	 * currentPage is the last page appended and topPage the first page shown, both zero-based.
	 */
	private int firstVisiableItem = -1;
	private boolean hasMore = true;
	private int currentPage = 0;
	private int topPage = 0;
	private boolean isEnd = false;
	private boolean isStart = false;

	private ArrayList<ShowDocumentBean> dataList = null;
	private ShowDocumentListAdapter mListAdapter = null;

	/**
	 * 获取分页内容地址的前缀，后接编码后的文档html路径和 &page=页号
	 */
	private static final String URL_HEADER = "http://upload.docs.example/getDocByPage.php?html=";
	private String baseUrl;

	private AlertDialog.Builder builder;

	/**
	 * what 0 closes the activity and what 5 carries the file info JSON. A missing key throws
	 * JSONException, which is printed; the fields after that key keep their old values and no page
	 * is added.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				finish();
				break;
			case 5:
				try {

					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					System.out.println("根据文档ID所获取的文档信息为：" + msg.obj.toString());
					fileId = jsonObject.getString("file_id");
					fileName = jsonObject.getString("file_name");
					fileType = jsonObject.getString("file_exe");
					downLoadTimes = jsonObject.getInt("file_download_cnt");
					fileLevel = jsonObject.getInt("file_grade");
					fileSize = jsonObject.getString("file_size");
					filePath = jsonObject.getString("file_path");
					fileHtmlPath = jsonObject.getString("file_html_path");
					pages = jsonObject.getInt("file_pages");
					// Page 0 is added before the path check, so it is in the list even when the
					// preview dialog is shown.
					dataList.add(prepareLoad(currentPage));
					if (fileHtmlPath == null || "".equals(fileHtmlPath)) {
						builder.show();
					} else {
						loadData();
					}
					System.out.println("当前的pages为：" + pages);
					System.out.println("当前文档的链接地址为：" + fileHtmlPath);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_share_document);
		ExitManager.getInstance().addActivity(this);
		initActiveX();
	}

	/**
	 * 初始化控件属性
	 * 
	 */
	private void initActiveX() {

		// 数据的初始化
		articleId = (String) getIntent().getSerializableExtra("articleId");
		titleName = (String) getIntent().getSerializableExtra("titleName");

		// 初始化控件
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		// 请求所需要参数实体类
		new HttpConnect().sendPostHttp(
				JsonParams.findPersonDocument(articleId), this, "file",
				"getArticleFileInfo", handler, 5);

		// getBaseUrl ignores its argument, so calling it before the reply arrives still returns
		// the fixed server address.
		baseUrl = getBaseUrl(fileHtmlPath);

		mListView = (ListView) findViewById(R.id.show_document_listview);

		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_shape_header, null);
		mListView.addHeaderView(view);
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(titleName);

		mListView.setOnScrollListener(this);

		dataList = new ArrayList<ShowDocumentBean>();
		mListAdapter = new ShowDocumentListAdapter(this, dataList, handler,
				baseUrl);
		mListView.setAdapter(mListAdapter);

		builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				finish();
			}
		});
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage("此文档暂时无法预览···");
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * 准备数据
	 * 
	 * @param i 页号（从0开始）
	 * @return 该页的数据
	 */

	private ShowDocumentBean prepareLoad(int i) {

		String path = getPagePath(i);
		// Beans are numbered from 1, so page index 2 of a 5-page file becomes page 3 of 5.
		return new ShowDocumentBean(i + 1, pages, path, fileName);
	}

	/**
	 * 根据最新到的page位置构造下一页链接地址
	 * 
	 * @param i 页号
	 * @return 该页的链接地址
	 */

	private String getPagePath(int i) {

		StringBuilder sb = new StringBuilder(URL_HEADER);
		sb.append(URLEncoder.encode(fileHtmlPath));
		sb.append("&page=");
		sb.append(i);
		return sb.toString();
	}

	private void loadData() {

		mListAdapter.update(dataList);
		// Compares the page count with the next index: with 3 pages, currentPage 1 leaves one more
		// page and currentPage 2 leaves none.
		hasMore = pages > (currentPage + 1);
	}

	/**
	 * 获取基础服务器地址
	 * 
	 * @param path 未使用
	 * @return 服务器地址
	 */
	private String getBaseUrl(String path) {
		return "http://upload.docs.example";
	}

	private void loadMore() {

		if (hasMore) {
			currentPage++;
			dataList.add(prepareLoad(currentPage));
			loadData();
		}
	}

	/**
	 * Inserts the page before topPage at the front of the list; it does nothing while topPage is
	 * 0.
	 */
	private void loadBefore() {
		if (topPage >= 1) {

			topPage--;
			dataList.add(0, prepareLoad(topPage));
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisiableItem = firstVisibleItem;
		// isEnd is set when the last visible row is within one of the end, and totalItemCount
		// includes the header view; for example, first 5, visible 4, total 10 gives 9 >= 9.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			isEnd = true;
		} else {
			isEnd = false;
		}
	}

	/**
	 * Pages change only once scrolling stops. The next page takes priority, and the previous page
	 * is tried only when the first row is visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 翻到后页
		if (isEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& hasMore && mListAdapter.getCount() >= 1) {
			loadMore();
		} else {
			// 翻到前一页
			if (firstVisiableItem == 0 && topPage >= 1
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				loadBefore();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) // 返回
		{
			finish();
		}
	}

}
