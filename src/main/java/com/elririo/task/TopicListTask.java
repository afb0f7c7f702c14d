/*
 * Loads one group's topic list page by page into a list shared with an adapter, and shows an
 * inflated header in the pull-down view when loading fails or finds nothing. The inherited data
 * control drives the cycle. prepareStartDataTask resets paging, and initMoyuanRequest builds the
 * request from userId, groupId and page. analyData then parses the response into tempList and
 * returns a result code, and dataLoadingFinished either merges tempList into dataList or picks a
 * header from that code. setGroupId and setUserId must be called before a request is built,
 * because initMoyuanRequest reads both fields.
 */
package com.elririo.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.TopicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListTask extends AbsDataControl {
    /**
     * String resource ids shown in the header, -1 until the constructor sets them to the
     * network-error and no-topic messages.
     */
    private int netErrorStr = -1;
    private int noneErrorStr = -1;
    /**
     * dataList belongs to the caller and is shared with the adapter; tempList holds only the rows
     * parsed from the latest response until dataLoadingFinished copies them over.
     */
    private ArrayList<TopicBean> dataList;
    private ArrayList<TopicBean> tempList;
    private View emptyHeader;
    private View loadingView;
    private String groupId;
    private String userId;
    private boolean isOnclick = false;
    private long startTime = 0;
    private long endTime = 0;

    public TopicListTask(PullDownView pulldownview, BaseAdapter dataadapter, Activity context, ArrayList<TopicBean> dataList, View loadingView) {
        super(pulldownview, dataadapter, context);
        this.dataList = dataList;
        this.netErrorStr = R.string.tg_net_error_cause;
        this.noneErrorStr = R.string.tg_none_topic_cause;
        // Inflated once with no parent, so the same header view is reused for every error and
        // empty state.
        emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
        this.loadingView = loadingView;
    }

    /**
     * Resets the paging counters and empties the shown list so a first load starts again from page
     * 0; the adapter is notified only when rows were actually removed.
     */
    @Override
    public void prepareStartDataTask() {
        page = 0;
        sums = 0;
        pages = 0;
        pulldownView.setHeaderEmpty();
        if (dataList != null && !dataList.isEmpty()) {
            dataList.clear();
            dataadapter.notifyDataSetChanged();
        }
        // Marks this as an initial load, which dataLoadingFinished treats differently from Refresh
        // when deciding whether to show the error header; it is set before the base class starts
        // the task.
        taskState = Loading;
        super.prepareStartDataTask();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public InitRequest initMoyuanRequest() {
        // The current page number is part of the parameters, so the same builder serves the first
        // load and each later page.
        return new InitRequest("groups", "getGroupArticle", JsonParams.getTopicListById(userId, groupId, page));
    }

    /**
     * Result codes are 1 when any step throws, 2 when the page info reports zero pages and zero
     * items, and 4 when every row parsed; dataLoadingFinished switches on these.
     */
    @Override
    public int analyData(String responed) {
        int result = 1;
        try {
            JSONObject jObject = new JSONObject(responed);
            JSONObject pageParamOb = jObject.getJSONObject("pageparam");
            // pages and sums are stored in inherited fields; pages is later compared with page to
            // decide whether more rows can be loaded.
            pages = ExceptionHelper.formatNum(pageParamOb.getString("pages"), 0);
            sums = ExceptionHelper.formatNum(pageParamOb.getString("sums"), 0);
            // Returns before tempList is touched; code 2 makes dataLoadingFinished show the
            // no-topic header.
            if (pages == 0 && sums == 0) {
                return 2;
            }
            if (tempList == null) {
                tempList = new ArrayList<TopicBean>();
            }
            // Cleared rather than recreated, so each response's rows replace the previous batch
            // instead of being appended to it.
            if (tempList.size() > 0) {
                tempList.clear();
            }
            JSONArray jsonArray = jObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonOb = jsonArray.getJSONObject(index);
                String article_id = jsonOb.optString("article_id");
                String cat_id = jsonOb.optString("cat_id");
                String title = jsonOb.optString("title");
                System.out.println("服务端获取的话题的标题为：" + title);
                String utime = jsonOb.optString("utime");
                String status = jsonOb.optString("status");
                String v_cnt = jsonOb.optString("v_cnt");
                String c_cnt = jsonOb.optString("c_cnt");
                String like_cnt = jsonOb.optString("like_cnt");
                String sysUpdatetime = jsonOb.optString("sysUpdatetime");
                String last_comment_time = jsonOb.optString("last_comment_time");
                String itime = jsonOb.optString("itime");
                String summary = jsonOb.optString("summary");
                String content = jsonOb.optString("content");
                String _person_detail = jsonOb.optString("_person_detail");
                // The author details arrive as a nested JSON string; a missing or malformed value
                // makes this constructor throw, which ends the whole parse with code 1.
                JSONObject jOb = new JSONObject(_person_detail);
                String topic_iname = jOb.optString("person_iname");
                //默认情况下话题下的数据值为null。
                String ctime = null;
                String content_2 = null;
                String person_iname = null;
                String _comment_list = jsonOb.optString("_comment_list");
                // optString returns the text "null" for a JSON null, so that literal is skipped
                // along with a real null.
                if (_comment_list != null&&!"null".equals(_comment_list)) {
                    JSONArray comment_list = new JSONArray(_comment_list);
                    // Each pass overwrites ctime, content_2 and person_iname, so the bean gets the
                    // values of the last comment in the array; an empty array leaves all three
                    // null.
                    for (int i = 0; i < comment_list.length(); i++) {
                        JSONObject comment_ob = comment_list.getJSONObject(i);
                        ctime = comment_ob.optString("ctime");
                        content_2 = comment_ob.optString("content_2");
                        String person_detail = comment_ob.optString("_person_detail");
                        JSONObject person_ob = new JSONObject(person_detail);
                        person_iname = person_ob.optString("person_iname");
                        System.out.println("当前的评论时间为:" + ctime);
                        System.out.println("当前的评论内容为:" + content_2);
                        System.out.println("当前的评论者姓名为:" + person_iname);
                    }
                }
                System.out.println("当前话题的评论为："+_comment_list);
                // The argument order must match TopicBean's constructor: the latest commenter's
                // name, the comment time and the comment text come before the topic author's name
                // and the content.
                TopicBean topicBean = new TopicBean(article_id, cat_id, title, utime, status, v_cnt, c_cnt, like_cnt, sysUpdatetime, last_comment_time, itime, summary, person_iname, ctime, content_2, topic_iname,
                    content);
                tempList.add(topicBean);
            }
            // Reached only when every row parsed; any exception skips this line and leaves result
            // at 1.
            result = 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hides the loading view, then acts on analyData's code: 4 merges tempList, 0, 1 or 3 may show
     * the network-error header, and 2 or 6 show the no-topic header.
     */
    @Override
    public void dataLoadingFinished(int result) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        switch (result) {
        case 4:
            // A refresh replaces the list, while any other state appends to it; for example, 10
            // new rows over 30 shown leave 10 after a refresh and 40 after a load-more.
            if (taskState == Refresh) {
                dataList.clear();
            }
            dataList.addAll(tempList);
            endTime = System.currentTimeMillis();
            break;
        case 0:
        case 1:
        case 3:
            // The error header appears on a first load, or on a refresh only when nothing is
            // shown, so a failed refresh keeps the existing rows visible.
            if (taskState == Loading || (taskState == Refresh && dataList.isEmpty()))
                setEmptyHeader(2, netErrorStr, null);
            break;
        case 2:
        case 6:
            if (taskState == Refresh) {
                if (!dataList.isEmpty()) {
                    dataList.clear();
                    // Once the list is emptied, more pages are available only if pages is greater
                    // than the current page index.
                    pulldownView.setHasMore(pages > page);
                    dataadapter.notifyDataSetChanged();
                }
            }
            // Shown in every state; level 1 selects the empty-list picture, while the
            // network-error case passes 2.
            setEmptyHeader(1, noneErrorStr, null);
            break;
        }
    }

    @Override
    public void dataPreRefresh() {

    }

    @Override
    public void dataPreLoadMore() {

    }

    /**
     * Does nothing if the header is null; otherwise it installs the header in the pull-down view
     * before filling it in.
     */
    private void setEmptyHeader(int state, int resId, View.OnClickListener listener) {
        if (emptyHeader != null) {
            pulldownView.setHeaderView(emptyHeader);
            errorOccurs(state, resId, listener);
        }
    }

    private void errorOccurs(int level, int resId, View.OnClickListener listener) {
        ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
        // The level selects the picture in a level-aware drawable; this class passes 1 for no
        // topics and 2 for network errors.
        expressionImg.getDrawable().setLevel(level);
        TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
        expressionDes.setText(resId);
        // Both callers pass null, which clears any click handler on the header.
        emptyHeader.setOnClickListener(listener);
    }
}
