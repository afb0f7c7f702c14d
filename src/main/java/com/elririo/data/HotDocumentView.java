/*
 * Lists documents in a full-size pull-to-refresh view and, on a tap, either explains why a
 * document can't be shown or opens it in ShowDocumentActivtiy. The constructor creates
 * DocumentListAdapter over an empty dataList and inflates the pull-down layout into this view.
 * loadData gives the same list, adapter and view to HttpListControl, with 2001 as its numeric
 * argument. The owner must call setFirstLoaded(true) to stop later loadData calls from starting
 * new fetches.
 */
package com.elririo.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.activity.ShowDocumentActivtiy;
import com.elririo.adapter.DocumentListAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.HomePullDownView;
import com.elririo.elanutil.DialogUtil;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.DocumentBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.List;

public class HotDocumentView extends LinearLayout implements
        AdapterView.OnItemClickListener {
    private Activity activity = null;
    private View rootView;

    private ListView mListView;
    private LayoutInflater inflater;
    private DocumentListAdapter mListAdapter;
    private ArrayList<BasicBean> dataList;
    private HomePullDownView mPullDownView;
    private HttpListControl pullDownListTask;
    private boolean isFirstLoaded = false;
    private final int TIME = 3000;

    private List<View> cornerList = null;
    private int curIndex = 0;

    public HotDocumentView(Activity activity) {
        super(activity);
        this.activity = activity;
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        // initData runs first because initView needs the inflater it creates.
        initData();
        initView();
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        inflater = LayoutInflater.from(activity);
        dataList = new ArrayList<BasicBean>();
        mListAdapter = new DocumentListAdapter(activity, dataList);
    }

    private void initView() {
        rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
        mPullDownView = (HomePullDownView) rootView
                .findViewById(R.id.homepage_pulldownView);
        mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {

        // position includes the pull-down header rows, so their count is subtracted to get the
        // adapter index.
        DocumentBean bean = (DocumentBean) mListAdapter.getItem(position
                - mListView.getHeaderViewsCount());
        // The checks run in order: a missing scan URL shows a dialog, unmounted external storage
        // or document type 2 shows a toast, and otherwise the viewer opens with the bean and type
        // 0.
        if (bean.getScanUrl() == null) {
            DialogUtil.showNoPathDialog(activity);
        } else if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            ToastHelper.showMsgShort(activity, R.string.sdCard_exception);
        } else if (bean.getDocumentType() == 2) {
            ToastHelper.showMsgShort(activity, R.string.no_support_ppt);
        } else {
            Intent showIntent = new Intent(activity, ShowDocumentActivtiy.class);
            showIntent.putExtra("documentBean", bean);
            showIntent.putExtra("type", 0);
            activity.startActivity(showIntent);
        }
        // The row is marked as looked at on every branch, even when the document did not open, and
        // the adapter is told to redraw.
        bean.setLookedTag(true);
        mListAdapter.notifyDataSetChanged();
    }

    public void setFirstLoaded(boolean isFirstLoaded) {
        this.isFirstLoaded = isFirstLoaded;
    }

    public void loadData() {
        if (!isFirstLoaded) {
            // A fresh task is built on each call while the flag is false, sharing dataList and the
            // adapter.
            pullDownListTask = new HttpListControl(mPullDownView, mListAdapter,
                    activity, dataList, 2001, null);
            pullDownListTask.prepareStartDataTask();
        }
    }
}
