/*
 * Loads one article's comments, each with its replies, page by page into a caller-supplied list of
 * groups and shows them through a PullDownView and adapter. Counters, taskState and the task flow
 * come from the base class; this class builds the request for a single comment endpoint, parses
 * the response into a result code and updates the list and header from that code. A load-more that
 * finds nothing ends paging instead of showing the no-comments header, and a parse error gives
 * code 1, shown like a network error. setCommentParam must be called before any load.
 */
package com.elririo.connect;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.CommentBean2;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean2;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.util.jsonFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPoswerListControl extends com.quaranor.basic.data.AbsDataControl{

    private CommentCondition commentParam;//commentbean查询的条件
    private CommentBean2 commentBean;//评论列表

    /**
     * The caller's list, changed in place and shared with the adapter, which is notified after
     * each change.
     */
    private ArrayList<ArrayList<CommentItemChildBean2>> dataList;//data

    private int netErrorStr = -1;
    private int noneErrorStr = -1;
    /**
     * Set to false by the first result of 4.
     */
    private boolean isClear = true;
    /**
     * When false, the next result of 4 is dropped once and the flag is set back to true.
     */
    private boolean isUpdate = true;

    private View emptyHeader = null;
    private Handler handler = null;

    private PullDownView pulldownView;

    private int flag = 0;

    /**
     * Inflates the header view with no parent for error and empty results, and registers this
     * object as the view's refresh listener.
     */
    public CommentPoswerListControl(PullDownView mPullDownView,BaseAdapter dataadapter,Activity context,ArrayList<ArrayList<CommentItemChildBean2>> commentList,Handler handler) {
        super(dataadapter, context);
        this.handler = handler;
        pulldownView = mPullDownView;
        dataList = commentList;
        netErrorStr = R.string.tg_net_error_cause;
        noneErrorStr = R.string.tg_none_comment_cause;
        emptyHeader = LayoutInflater.from(context).inflate(
                R.layout.pulldownview_header, null);
        pulldownView.setRefreshListioner(this);
    }

    public void setAutoLoading(boolean autoLoading) {
        pulldownView.setAutoLoading(autoLoading);
    }

    //需要重置参数
    public void prepareStartDataTask() {
        // Counters and list are cleared so a new first load starts from page 0; the adapter is
        // notified only when rows were removed.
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
     * Sets the header image drawable's level to resultType (2 network error, 1 no comments below),
     * the message from the string id, and the click listener (null in every call here).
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
        // commentParam must be set first, or getArticle_id throws NullPointerException.
        request = new InitRequest("zd_ask_comment","get_comment_list",JsonParams.getZDCommList(commentParam.getArticle_id(),page));
        return request;
    }

    @Override
    public void dataLoadingFinished(int state) {
        if(handler!=null){
            // Message 2 goes to the handler before any list change.
            handler.sendEmptyMessage(2);
        }
        switch(returnType) {
            case 0:	//当没有网络或者被取消时，如果列表中本身没有数据，位于空出空列表提示出错信息。否则，按照原来的数据呈现
            case 1:
            case 3:
                // The error header appears only on a first load or a refresh of an empty list;
                // resetData restores counters saved for a refresh.
                if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())) {
                    setEmptyHeader(2,netErrorStr,null);
                }
                resetData(taskState);
                break;
            case 2:
                if(taskState == Refresh && !dataList.isEmpty()) {
                    dataList.clear();
                    pulldownView.setHasMore(pages>page);
                    dataadapter.notifyDataSetChanged();
                }
                // An empty list shows the no-comments header; when rows remain, as after a
                // load-more with no data, paging is switched off instead.
                if(dataList.isEmpty()) {
                    setEmptyHeader(1,noneErrorStr,null);
                } else {
                    pulldownView.setHasMore(false);
                }
                break;
            case 4:
                isClear = false;
                if(!isUpdate){
                    isUpdate = true;
                    break;
                }
                // A refresh replaces the list instead of appending.
                if(taskState == Refresh) {
                    dataList.clear();
                }
                if(commentBean!=null){
                    CommentItemChildBean2[] commentArr = commentBean.getData();
                    if(commentArr!=null){
                        // The comment is added first and each reply inserted at index 0; replies
                        // [a, b] give [b, a, comment].
                        for(int i=0;i<commentArr.length;i++){
                            ArrayList<CommentItemChildBean2> linkelist = new ArrayList<CommentItemChildBean2>();
                            linkelist.add(commentArr[i]);
                            if(commentArr[i].getReply_list()!=null){
                                for(int j=0;j<commentArr[i].getReply_list().length;j++){
                                    linkelist.add(0, commentArr[i].getReply_list()[j]);
                                }
                            }
                            dataList.add(linkelist);
                        }
                    }
                }
                pulldownView.setHeaderEmpty();
                // hasMore is computed before page++, so it compares against the next page.
                pulldownView.setHasMore(pages>page+1);
                dataadapter.notifyDataSetChanged();
                page++;
                break;
            case 5:
                pulldownView.setHeaderEmpty();
                dataadapter.notifyDataSetChanged();
                break;
        }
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
            // data is read before pageparam, so a missing data array leaves pages unchanged and
            // gives code 2.
            array = jsonObject.getJSONArray("data");
            JSONObject pagesObject = jsonObject.getJSONObject("pageparam");
            if(pagesObject.getString("pages").equals("")){
                pages = 0;
            }else{
                pages = Integer.valueOf(pagesObject.getString("pages"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array != null) {
            try {
                // A JSONException gives code 1, handled in dataLoadingFinished like a network
                // error.
                commentBean = (CommentBean2) jsonFactory.getObj(new JSONObject(responed), CommentBean2.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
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
        // The next request starts from the condition's page.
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
