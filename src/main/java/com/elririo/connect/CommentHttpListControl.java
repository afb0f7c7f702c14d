/*
 * Loads comment pages for one article into a caller-supplied list of groups, each group holding a
 * comment with its child comments, and shows them through a PullDownView and adapter. Paging
 * counters, taskState and the task plumbing come from the base class; this class builds the
 * request in initMoyuanRequest, turns the response into a result code in analyData and reacts to
 * it in dataLoadingFinished. Codes 0, 1 and 3 show a network error header when there is nothing to
 * show, 2 means no comments, 4 appends parsed comments and advances page, and 5 only redraws.
 * setCommentParam must be called before any load, and flag chooses between two comment endpoints.
 */
package com.elririo.connect;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.CommentBean;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemBean;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.JsonPack;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.util.StringUtil;
import com.quaranor.util.jsonFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentHttpListControl extends com.quaranor.basic.data.AbsDataControl{

    private CommentCondition commentParam;//commentbean查询的条件
    private CommentBean commentBean;//评论列表

    /**
     * The caller's list, changed in place and shared with the adapter, so every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ArrayList<CommentItemChildBean>> dataList;//data

    /**
     * String resource ids for the header message, set in the constructors.
     */
    private int netErrorStr = -1;
    private int noneErrorStr = -1;
    /**
     * Set to false by the first result of 4; otherwise only changed through its accessors.
     */
    private boolean isClear = true;
    /**
     * When false, the next result of 4 is dropped without touching the list and the flag is set
     * back to true.
     */
    private boolean isUpdate = true;

    private ListView vlist = null;
    private View emptyHeader = null;
    private Handler handler = null;

    private PullDownView pulldownView;

    private int flag = 0;//0 与非0 请求不同的评论接口

    private int none = 0;

    /**
     * The header view is inflated with no parent and shown only for error or empty results; this
     * object is registered as the view's refresh listener.
     */
    public CommentHttpListControl(PullDownView mPullDownView, BaseAdapter dataadapter,Activity context,ArrayList<ArrayList<CommentItemChildBean>> commentList,Handler handler) {
        super(dataadapter, context);
        this.handler = handler;
        pulldownView = mPullDownView;
        dataList = commentList;
        netErrorStr = R.string.tg_net_error_cause;
        noneErrorStr = R.string.tg_none_comment_cause;
        emptyHeader = LayoutInflater.from(context).inflate(
                R.layout.pulldownview_header_top, null);
        pulldownView.setRefreshListioner(this);
    }

    /**
     * Same setup as the first constructor, also keeping the given ListView.
     */
    public CommentHttpListControl(PullDownView mPullDownView, BaseAdapter dataadapter,Activity context,ArrayList<ArrayList<CommentItemChildBean>> commentList,ListView mListView,Handler handler) {
        super(dataadapter, context);
        vlist = mListView;
        this.handler = handler;
        pulldownView = mPullDownView;
        dataList = commentList;
        netErrorStr = R.string.tg_net_error_cause;
        noneErrorStr = R.string.tg_none_comment_cause;
        emptyHeader = LayoutInflater.from(context).inflate(
                R.layout.pulldownview_header_top, null);
        pulldownView.setRefreshListioner(this);
    }

    public void setAutoLoading(boolean autoLoading) {
        pulldownView.setAutoLoading(autoLoading);
    }

    public void prepareStartDataTask() {
        // Resets the counters and empties the list before a new first load; the adapter is
        // notified only if the list had items.
        page = 0;
        sums =0;
        pages = 0;
        pulldownView.setHeaderEmpty();
        if(dataList!=null){
            if(!dataList.isEmpty()){
                dataList.clear();
                dataadapter.notifyDataSetChanged();
            }
        }
        taskState = Loading;
        pulldownView.prepareToInit();
    }

    /**
     * Sets the header image drawable's level to resultType (2 for network errors, 1 for no
     * comments in the calls below), the message from a string id, and the click listener, which
     * every call here passes as null.
     */
    private void errorOccurs(int resultType,int strRes,View.OnClickListener onClick) {
        ImageView expressionImg = (ImageView) emptyHeader
                .findViewById(R.id.loading_express_img);
        expressionImg.getDrawable().setLevel(resultType);
        TextView expressionDes = (TextView) emptyHeader
                .findViewById(R.id.loading_express_msg);
        expressionDes.setText(strRes);
        emptyHeader.setOnClickListener(onClick);
    }

    private void setEmptyHeader(int resultType,int strRes,View.OnClickListener onClick) {
        if (emptyHeader != null) {
            pulldownView.setHeaderView(emptyHeader);
            errorOccurs(resultType,strRes,onClick);
        }
    }

    @Override
    public InitRequest initMoyuanRequest() {
        InitRequest request;
        // Non-zero flag uses the workstar endpoint with the article id and page; commentParam must
        // already be set, or getArticle_id throws NullPointerException.
        if(flag!=0){
            request = new InitRequest("workstar_comment","getCommentAll",JsonParams.getZYCommList(commentParam.getArticle_id(),page));
        }else{

            // The current page is written into the condition so the serialized body asks for it.
            commentParam.setPage(page);
            request = new InitRequest("salarycheck_all","getXwCommentList",jsonFactory.getJsonObj(new JsonPack(commentParam)));
        }
        return request;
    }

    @Override
    public void dataLoadingFinished(int state) {
        if(handler!=null){
            // Message 2 reaches the handler before any list change, whatever the result.
            handler.sendEmptyMessage(2);
        }
        switch(returnType) {
            case 0:	//当没有网络或者被取消时，如果列表中本身没有数据，位于空出空列表提示出错信息。否则，按照原来的数据呈现
            case 1:
            case 3:
                // The error header appears only on a first load or on a refresh with an empty
                // list; otherwise the existing rows stay, and resetData restores counters saved
                // for a refresh.
                if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())) {
                    setEmptyHeader(2,netErrorStr,null);
                }
                resetData(taskState);
                break;
            case 2:
                // A refresh that finds no comments clears old rows; the no-comments header is then
                // shown in every mode, including load-more.
                if(taskState == Refresh && !dataList.isEmpty()) {
                    dataList.clear();
                    pulldownView.setHasMore(pages>page);
                    dataadapter.notifyDataSetChanged();
                }
                setEmptyHeader(1,noneErrorStr,null);
                break;
            case 4:
                isClear = false;
                if(!isUpdate){
                    isUpdate = true;
                    break;
                }
                if(taskState == Refresh) {
                    // A refresh replaces the list instead of appending to it.
                    dataList.clear();
                }
                if(commentBean!=null){
                    CommentItemBean[] commentArr = commentBean.getData();
                    if(commentArr!=null){
                        // The parent is added first and each child is inserted at index 0;
                        // children [a, b] give [a, parent] then [b, a, parent].
                        for(int i=0;i<commentArr.length;i++){
                            ArrayList<CommentItemChildBean> linkelist = new ArrayList<CommentItemChildBean>();
                            linkelist.add(commentArr[i].getCommentItemChildBean());
                            if(commentArr[i].getChild_list()!=null){
                                for(int j=0;j<commentArr[i].getChild_list().length;j++){
                                    linkelist.add(0, commentArr[i].getChild_list()[j]);
                                }
                            }
                            dataList.add(linkelist);
                        }
                    }
                }
                pulldownView.setHeaderEmpty();
                // Example: pages=3 and page=1 set hasMore true, then page becomes 2.
                pulldownView.setHasMore(pages>page);
                dataadapter.notifyDataSetChanged();
                page++;
                break;
            case 5:
                pulldownView.setHeaderEmpty();
                dataadapter.notifyDataSetChanged();
                break;
        }
        // Every path returns to Finish.
        switch (taskState) {
            case Loading:
                pulldownView.onInitCompleted();
                taskState = Finish;
                break;
            case Refresh:
                pulldownView.onRefreshCompleted();
                taskState = Finish;
                break;
            case More:
                pulldownView.onLoadMoreCompleted(state);
                taskState = Finish;
                break;
        }
    }

    @Override
    public void resetData(int taskState) {
        switch (taskState) {
            case Refresh:
                page = tempPage;
                pages = tempPages;
                sums = tempSums;
                break;
        }
    }

    @Override
    public void dataPreRefresh() {
    }

    @Override
    public void dataPreLoadMore() {
    }

    @Override
    public int analyData(String responed) {

        JSONObject jsonObject;
        JSONArray array = null;
        try {
            jsonObject = new JSONObject(responed);
            // An empty pages string means 0; a non-numeric one throws and is caught below.
            JSONObject pagesObject = jsonObject.getJSONObject("pageparam");
            if(pagesObject.getString("pages").equals("")){
                pages = 0;
            }else{
                pages = Integer.valueOf(pagesObject.getString("pages"));
            }
            // When StringUtil.formatString returns true for sums, code 2 is returned before data
            // is read; pages is already updated.
            if(StringUtil.formatString(pagesObject.getString("sums"))){
                return 2;
            }
            array = jsonObject.getJSONArray("data");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array != null) {
            try {
                // flag chooses the parser; a JSONException gives code 3, which dataLoadingFinished
                // shows as a network error.
                if(flag!=0){
                    commentBean = AnalyJsonUtil.parseZYComment(responed);
                }else{
                    commentBean = (CommentBean) jsonFactory.getObj(new JSONObject(responed), CommentBean.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 3;
            }
            return 4;
        } else {
            return 2;
        }
    }


    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public CommentCondition getCommentParam() {
        return commentParam;
    }

    public void setCommentParam(CommentCondition commentParam) {
        // The next request starts from the condition's page, which initMoyuanRequest then writes
        // back when flag is 0.
        page = commentParam.getPage();
        this.commentParam = commentParam;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean isClear) {
        this.isClear = isClear;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
