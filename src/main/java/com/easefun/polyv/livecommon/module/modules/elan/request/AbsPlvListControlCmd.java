/*
 * Adapts the shared list-loading command to two live endpoints and to a pull-to-refresh layout.
 * parseJson picks a list parser by endpoint name, and getCommonFenYe builds the paging body
 * through JsonPlvRequestParam. The refresh callbacks are forwarded to the layout attached by
 * setPullDownView. Each layout call is null-guarded, so it does nothing until a layout is
 * attached. prepareToInit then starts the first load.
 */
package com.easefun.polyv.livecommon.module.modules.elan.request;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyv.livecommon.module.modules.elan.param.JsonPlvRequestParam;
import com.easefun.polyv.livecommon.module.modules.elan.parse.ParsePlvListUtils;
import com.job1001.framework.ui.pullrefresh.SwipeRefreshLayout;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.model.controlMode.imp.AbsHostListControlCmd;
import org.belveto.framework.model.controlMode.interf.ISwipeRefresh;
import org.json.JSONArray;
import org.json.JSONObject;

public class AbsPlvListControlCmd<T> extends AbsHostListControlCmd<T> implements ISwipeRefresh {

    SwipeRefreshLayout mRefreshLayout = null;

    @Override
    protected JSONArray parseSpecialJSON(JSONObject jsobj, String type) {
        return null;
    }

    @Override
    protected JSONObject parsePageJSON(JSONObject jsobj, String type) {
        return null;
    }

    @Override
    protected EXCEPTION_TYPE parseNoDataJson(final JSONArray dataarry, JSONObject jsobj, final String apiUri, String type, ArrayList<Object> mDataList) {
        return EXCEPTION_TYPE.NO_DATA_BACK;
    }

    @Override
    protected EXCEPTION_TYPE parseJson(final JSONArray dataarry, JSONObject jsobj, final String apiUri, String type, ArrayList<Object> mDataList) {
        // ret starts as NET_EXCEPTION, so an endpoint name matching neither branch also reports a
        // network error. So does any exception thrown while parsing, including a null apiUri
        // reaching equals.
        EXCEPTION_TYPE ret = EXCEPTION_TYPE.NET_EXCEPTION;
        try {
            if (apiUri.equals("liveActivityList")) {
                ret = ParsePlvListUtils.liveActivityList(dataarry, mDataList);
            }else if(apiUri.equals("getLiveZpList")){
                ret = ParsePlvListUtils.getPlvLiveJobList(dataarry, mDataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = EXCEPTION_TYPE.NET_EXCEPTION;
        }
        return ret;
    }

    @Override
    protected JSONObject getCommonFenYe(String mapurl, JSONObject jsobj, int type) {
        return JsonPlvRequestParam.getCommonFenYe(mapurl, jsobj, type);
    }

    /**
     * 用于页面初始化下拉刷新框架
     * @param animation 首次加载是否有动画
     */
    @Override
    public void prepareToInit(final boolean animation){
        // The work is posted to the main looper with a 300 ms delay, so the spinner and the first
        // load run on the UI thread whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animation && getRefreshLayout() != null) {
                    getRefreshLayout().setRefreshing(true);
                }
                // Runs even when animation is false or no layout is attached; only the spinner
                // depends on those.
                loadData(0);
            }
        }, 300);
    }

    @Override
    public void setHasMore(boolean has) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setHasMore(has);
        }
    }

    @Override
    public void onRefreshCompleted() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public void onRefreshDataCallBack() {
        if (getRefreshCallBack() != null) {
            getRefreshCallBack().refreshCallBack();
        }
    }

    @Override
    public void setHeadErrorViewEmpty() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setHeaderViewEmpty();
        }
    }

    @Override
    public boolean isRefreshing() {
        if (getRefreshLayout() != null) {
            return getRefreshLayout().isRefreshing();
        }
        // With no layout attached, this always reports that no refresh is in progress.
        return false;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public void setPullDownView(SwipeRefreshLayout mPullToRefreshlayout) {
        mRefreshLayout = mPullToRefreshlayout;
        // Registers this object as the base class's swipe-refresh handler even when the layout
        // passed in is null. The listener below is attached only when one is present.
        super.setSwipeRefresh(this);
        if (getRefreshLayout() != null) {
            getRefreshLayout().setOnRefreshListener(this);
        }
    }
}
