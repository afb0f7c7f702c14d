/*
 * Shows the document list for one classic entry, which the caller picks as a big or small class
 * through the "type" and "detailBean" extras. onCreate reads the title and id, builds the list and
 * its adapter, binds the views, and then passes all of these to HttpListControl to start loading.
 * Tapping a row opens the document viewer when the document passes its checks, and marks the row
 * as looked at.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.ClassicAdapter;
import com.elririo.adapter.DocumentListAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.HomePullDownView;
import com.elririo.elanutil.DialogUtil;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.ClassicBigClass;
import com.elririo.entity.ClassicSmallClass;
import com.elririo.entity.DocumentBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;

public class ClassicItemDetailActivity extends BasicActivity {
    // 标题
    private TextView tvTitle;
    private ImageButton ibBack;

    // 加载当前页面的控件容器
    private ListView mListView;
    private HomePullDownView myListView;
    // BaseAdapter:用于绑定数据显示 ListView
    private DocumentListAdapter mDocumentListAdapter;
    // List:用于保存从网络获取的数据
    private ArrayList<BasicBean> dataList;
    // 用于保存父页面传递过来的标题
    private String title;
    // 用于保存父页面传递过来的ID
    private String id;

    // 判断是否是小专题本。0为大专题本，1为小专题本
    private int type;

    // 小专题本的数据
    private ClassicSmallClass smallBean;

    HttpListControl httpListControl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic_item_detail_view);
        // 将当前Activity存放在集合当中，方便退出客户端时能够统一关闭。
        ExitManager.getInstance().addActivity(this);
        // 以下为初始化数据
        initData();
        // 以下为初始化UI
        initView();
        // The order matters here: initData must run first so that dataList, the adapter and id
        // exist, and initView must run before this constructor so that myListView is not null.
        httpListControl = new HttpListControl(myListView, mDocumentListAdapter,
                this, dataList, 2006,
                id);
        // 以下为设置数据。
        httpListControl.prepareStartDataTask();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // -1 is the fallback when no "type" extra was sent; in that case neither branch runs, so
        // title and id stay null and both the title view and HttpListControl receive null.
        type = intent.getIntExtra("type", -1);
        if (type != -1 && type == 1) {
            // Each branch expects "detailBean" to be the class that matches type; a bean of the
            // other class would fail this cast.
            smallBean = (ClassicSmallClass) getIntent().getSerializableExtra(
                    "detailBean");
            title = smallBean.getcName();
            id = smallBean.getcId();
        } else if (type != -1 && type == 0) {
            ClassicBigClass bigDetailBean = (ClassicBigClass) intent
                    .getSerializableExtra("detailBean");
            title = bigDetailBean.getcName();
            id = bigDetailBean.getcId();
        }

        // The same list object is later handed to HttpListControl, so both work on the adapter's
        // backing data.
        dataList = new ArrayList<BasicBean>();
        mDocumentListAdapter = new DocumentListAdapter(this, dataList);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        myListView = (HomePullDownView) findViewById(R.id.classic_item_detail_mylistview);
        mListView = (ListView) findViewById(R.id.classic_item_detail_listview);
        mListView.setAdapter(mDocumentListAdapter);
        // 设置item的点击事件
        mListView.setOnItemClickListener(this);
        ibBack = (ImageButton) findViewById(R.id.classic_item_detail_back);
        ibBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.classic_item_detail_title);
        tvTitle.setText(title);
    }

    @Override
    // 实现父类的点击监听
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classic_item_detail_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // ListView positions include header views, so the header count is subtracted; with one
        // header, tapping position 1 reads adapter item 0.
        DocumentBean bean = (DocumentBean) mDocumentListAdapter
                .getItem(position - mListView.getHeaderViewsCount());
        System.out.println("当前文档的名称为------->>" + bean.getTitle());
        // The checks run in order: a missing scan URL, then unmounted external storage, then
        // document type 2; only a row that passes all three opens the viewer.
        if (bean.getScanUrl() == null) {
            DialogUtil.showNoPathDialog(this);
        } else if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastHelper.showMsgShort(this, R.string.sdCard_exception);
        } else if (bean.getDocumentType() == 2) {
            ToastHelper.showMsgShort(this, R.string.no_support_ppt);
        } else {
            Intent intent = new Intent(ClassicItemDetailActivity.this,
                    ShowDocumentActivtiy.class);
            intent.putExtra("documentBean", bean);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
        // 记录该文档的已看状态
        bean.setLookedTag(true);
        // This runs after every branch, including those that only showed a dialog or toast, so a
        // tapped row is redrawn as looked at even when it did not open.
        mDocumentListAdapter.notifyDataSetChanged();
    }

    @Override
    // 当手指点击键盘上的按键的监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // The back key finishes the activity, yet every key event is still passed to the
        // superclass and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Only big-class entries (type 0) reset the shared static ClassicAdapter.num; small-class
        // entries leave it unchanged.
        if (type == 0) {
            ClassicAdapter.num = 0;
        }
        super.onDestroy();
    }
}
