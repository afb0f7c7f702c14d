/*
 * Runs a paged salary search on keyword, area and iskey, filling a list shared with the adapter
 * and a PullDownView. initMoyuanRequest builds the request from the setters' values and the
 * current page. analyData reads the page counts and hands the raw response to
 * AnalyJsonUtil.parsePayRollList to fill tempList. dataLoadingFinished then applies the result
 * code to dataList, the has-more flag, a reusable empty header and, on failure, a toast. The
 * setters must be called before a load starts, since the fields are read only when the request is
 * built.
 */
package com.elririo.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetPayRollListTask extends AbsDataControl{
    /**
     * Search keyword and area id, passed as they are, null included, to JsonParams.getPayRoll.
     */
    private String keyWork;
    private String areaId;

    private String iskey;

    public String getIskey() {
        return iskey;
    }

    public void setIskey(String iskey) {
        this.iskey = iskey;
    }

    private int netErrorStr = -1;
    private int noneErrorStr = -1;
    /**
     * Shared with the adapter; tempList holds only the latest parsed page and is copied into it on
     * success.
     */
    private ArrayList<BasicBean> dataList;
    private ArrayList<BasicBean> tempList;
    private View emptyHeader;

    public GetPayRollListTask(PullDownView pulldownview, BaseAdapter dataadapter, Activity context, ArrayList<BasicBean> dataList) {
        super(pulldownview, dataadapter, context);
        this.dataList = dataList;
        this.netErrorStr = R.string.tg_net_error_cause;
        this.noneErrorStr = R.string.tg_none_payroll_cause;
        this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
    }

    @Override
    public void prepareStartDataTask() {
        // Resets paging and clears the shared list and header so a new search starts from page 0
        // with no stale rows.
        super.page = 0;
        super.sums = 0;
        super.pages = 0;
        pulldownView.setHeaderEmpty();
        if (dataList != null && !dataList.isEmpty()) {
            dataList.clear();
            dataadapter.notifyDataSetChanged();
        }
        super.taskState = Loading;
        super.prepareStartDataTask();
    }

    @Override
    public InitRequest initMoyuanRequest() {
        // The session person id is read when the request is built; with no session, no person id
        // is sent.
        return new InitRequest("resume_salary_cnt_basic", "doSearch", JsonParams.getPayRoll(keyWork, areaId, super.page,iskey, null == MyApplication.getInstance().getPersonSession() ? null : MyApplication.getInstance().getPersonSession().getPersonId()));
    }

    @Override
    public int analyData(String responed) {
        int result_code = 0;
        try {
            JSONObject jsonObject = new JSONObject(responed);
            JSONObject pageObj = jsonObject.getJSONObject("pageparam");
            super.pages = ExceptionHelper.formatNum(pageObj.getString("pages"), 0);
            super.sums = ExceptionHelper.formatNum(pageObj.getString("sums"), 0);
            // Returned before any rows are parsed, so a search with no matches gives code 2 and
            // leaves tempList untouched.
            if (pages == 0 && sums == 0) return 2;

            if (tempList == null) {
                tempList = new ArrayList<BasicBean>();
            }
            if (tempList.size() > 0) {
                tempList.clear();
            }
            tempList.clear();
            // Any exception thrown while parsing rows is caught below as code 1; rows added to
            // tempList before the throw are never listed, because only code 4 copies tempList.
            AnalyJsonUtil.parsePayRollList(responed, tempList);
            result_code = 4;

        } catch (Exception e) {
            e.printStackTrace();
            result_code = 1;
        }

        return result_code;
    }

    @Override
    public void dataLoadingFinished(int result) {
        switch (result) {
            case 0:
            case 1:
            case 3:
                // The error header is shown only when no rows are listed, while the network-error
                // toast is shown on every failure, including during load-more.
                if (dataList.size() == 0 && (taskState == Loading || (taskState == Refresh && dataList.isEmpty()))) {
                    setEmptyHeader(2, netErrorStr, null);
                }
                AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
                break;
            case 2:
                // A refresh with no matches drops the earlier rows; the no-payroll header is set
                // in every state.
                if (taskState == Refresh) {
                    if (!dataList.isEmpty()) {
                        dataList.clear();
                        pulldownView.setHasMore(pages > super.page ? true : false);
                        dataadapter.notifyDataSetChanged();
                    }
                }
                setEmptyHeader(1, noneErrorStr, null);
                break;
            case 4:
                if (taskState == Refresh) {
                    dataList.clear();
                }
                dataList.addAll(tempList);
                pulldownView.setHeaderEmpty();
                // Has-more is true while pages exceeds the current page; for example pages 4 with
                // page 1 gives true.
                pulldownView.setHasMore(pages > super.page ? true : false);
                dataadapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void dataPreRefresh() {

    }

    @Override
    public void dataPreLoadMore() {

        // Applies only without a logged-in person (no session, or a null or empty person id): when
        // the base page is 2 and more pages remain, setLoad(1) is called. For example pages 5 with
        // page 2 triggers it, while page 3 does not.
        if (null == MyApplication.getInstance().getPersonSession() || null == MyApplication.getInstance().getPersonSession().getPersonId() || MyApplication.getInstance().getPersonSession().getPersonId().equals("")) {
            if (pages > super.page && page == 2) {
                pulldownView.setLoad(1);
            }
        }
    }
    /**
     * 设置pulldownview空时的界面
     *
     * @param resultType:1---暂无数据
     *                                            2---网络异常
     * @param Str:错误信息
     * @param onClick:头布局点击事件
     */
    public void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
        if (emptyHeader != null) {
            pulldownView.setHeaderView(emptyHeader);
            errorOccurs(resultType, Str, onClick);

        }
    }

    /**
     * 显示单独按钮
     * @param onClick
     */
    public void showBtn(View.OnClickListener onClick) {
        // errorOccurs hides this button again, so showBtn has to be called after setEmptyHeader
        // for the button to stay visible.
        Button btn = (Button) emptyHeader.findViewById(R.id.loading_express_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(onClick);

    }
    private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
        // Each header update starts with the button hidden; only showBtn makes it visible.
        emptyHeader.findViewById(R.id.loading_express_btn).setVisibility(View.GONE);
        ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
        expressionImg.getDrawable().setLevel(resultType);
        TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
        expressionDes.setText(Str);
        emptyHeader.setOnClickListener(onClick);
    }

    public String getKeyWork() {
        return keyWork;
    }

    public void setKeyWork(String keyWork) {
        this.keyWork = keyWork;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
