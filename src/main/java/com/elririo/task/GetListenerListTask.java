/*
 * Builds a paged request for one person's follow list, turns each JSON row into an AttentionBean
 * wrapping a PersonSession, and updates a list shared with the adapter and the PullDownView.
 * analyData parses a response into the reusable tempList and returns a code. dataLoadingFinished
 * takes such a code and, depending on taskState, copies tempList into dataList, sets the has-more
 * flag or shows the inflated empty header. setPersonId must be called before the request is built,
 * and prepareStartDataTask resets paging and clears the shared list before a fresh load.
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
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of a person's follow list into the shared dataList. analyData returns 4 when the
 * page parsed, 2 when pages and sums are both 0, and 1 when parsing threw. Refresh replaces
 * the list and any other state appends to it.
 */
public class GetListenerListTask extends AbsDataControl {

    /**
     * Sent in every page request; stays null until setPersonId is called.
     */
    private String person_id;
    /**
     * String resource ids shown in the empty header: the network-error text here and the
     * no-follows text below, both assigned in the constructor.
     */
    private int netErrorStr = -1;
    private int noneErrorStr = -1;
    /**
     * Owned by the caller and also backing the adapter, so each change to it here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BasicBean> dataList;
    /**
     * Holds only the rows of the latest parsed page; created on first parse and cleared at the
     * start of each later one.
     */
    private ArrayList<BasicBean> tempList;
    /**
     * Inflated once and reused as the PullDownView header for both the network-error and the
     * no-data state.
     */
    private View emptyHeader;
    private boolean isOnclick = false;
    private long startTime = 0;
    private long endTime = 0;
    private View loadingView;

    public GetListenerListTask(PullDownView pulldownview, BaseAdapter dataadapter, Activity context, ArrayList<BasicBean> dataList, View footView) {
        super(pulldownview, dataadapter, context);
        this.dataList = dataList;
        this.netErrorStr = R.string.tg_net_error_cause;
        this.noneErrorStr = R.string.tg_none_listener_cause;
        this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
        this.loadingView = footView;
    }

    @Override
    public void prepareStartDataTask() {
        // Resets paging so a new load starts from page 0 with fresh counts, and empties the header
        // and shared list so no stale rows or error state show while loading.
        super.page = 0;
        super.sums = 0;
        super.pages = 0;
        pulldownView.setHeaderEmpty();
        if (dataList != null && !dataList.isEmpty()) {
            dataList.clear();
            dataadapter.notifyDataSetChanged();
        }
        // Loading makes any failure of this load show the error header, even if rows were listed
        // before.
        super.taskState = Loading;
        super.prepareStartDataTask();
    }

    public void setPersonId(String person_id) {
        this.person_id = person_id;
    }

    @Override
    public InitRequest initMoyuanRequest() {
        return new InitRequest("zd_person_follow_rel", "new_get_follow_list", JsonParams.getFansList(person_id, super.page,null));
    }

    @Override
    public int analyData(String responed) {
        int result_code = 0;
        try {
            JSONObject jsonObject = new JSONObject(responed);


            // A missing pageparam object or a missing pages or sums key makes getJSONObject or
            // getString throw, so the whole response is reported as failed with code 1.
            JSONObject pageObj = jsonObject.getJSONObject("pageparam");
            super.pages = ExceptionHelper.formatNum(pageObj.getString("pages"), 0);
            super.sums = ExceptionHelper.formatNum(pageObj.getString("sums"), 0);

            // Returned before tempList is touched, so on code 2 it still holds the previous page;
            // dataLoadingFinished does not read it in that case.
            if (pages == 0 && sums == 0) return 2;
            if (tempList == null) {
                tempList = new ArrayList<BasicBean>();
            }
            if (tempList.size() > 0)
                tempList.clear();
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                String follow_id = jsonObj.optString("follow_id");
                String loginUserId = jsonObj.optString("follow_personId");
                String addtime = jsonObj.optString("addtime");
                String person_iname = jsonObj.optString("person_iname");

                // person_detail, expert_detail and count_list are each reparsed as a JSONObject;
                // getString and optString return an embedded object as its JSON text, so an object
                // or a JSON string both work, but an absent value (optString gives "") makes the
                // constructor throw and fails the whole page, not just this row.
                String person_detail = jsonObj.getString("person_detail");
                JSONObject jsonObject2 = new JSONObject(person_detail);
                String fansId = jsonObject2.optString("personId");
                String person_sex = jsonObject2.optString("person_sex");
                String person_pic = jsonObject2.optString("person_pic");
                String person_signature = jsonObject2.optString("person_signature");
                String person_nickname = jsonObject2.optString("person_nickname");
                String person_zw = jsonObject2.optString("person_zw");
                String trade_job_desc = jsonObject2.optString("trade_job_desc");
                String rel = jsonObject2.optString("rel");

                String expert_detail = jsonObject2.optString("expert_detail");
                JSONObject jsonObje = new JSONObject(expert_detail);
                String is_expert = jsonObje.optString("is_expert");
                String good_at = jsonObje.optString("good_at");
                String person_company = jsonObject2.optString("person_company");
                String person_gznum = jsonObject2.optString("person_gznum");

                String count_list = jsonObject2.optString("count_list");
                JSONObject jsonObject3 = new JSONObject(count_list);
                String fans_count = jsonObject3.optString("fans_count");
                final String follow_count = jsonObject3.optString("follow_count");
                final String publish_count = jsonObject3.optString("publish_count");
                final String answer_count = jsonObject3.optString("answer_count");
                final String groups_count = jsonObject3.optString("groups_count");
                final String question_count = jsonObject3.optString("question_count");
                final String letter_count = jsonObject3.optString("letter_count");
                // Blank title, job description and iname are replaced with a fixed placeholder
                // text before being stored.
                if ("".equals(person_zw) || person_zw == null)
                    person_zw = "暂无";
                if("".equals(trade_job_desc) || trade_job_desc == null)
                    trade_job_desc = "暂无";
                if ("".equals(person_iname) || person_iname == null)
                    person_iname = "暂无";
                PersonSession per = new PersonSession();
                per.setPerson_gznum(person_gznum);
                per.setPersonId(fansId);
                per.setPerson_iname(person_iname);
                per.setPerson_sex(person_sex);
                per.setPerson_signature(person_signature);
                per.setPic(person_pic);
                per.setPerson_company(person_company);
                per.setPerson_nickname(person_nickname);
                per.setPerson_zw(person_zw);
                per.setTrade_job_desc(trade_job_desc);
                per.setIs_expert(is_expert);
                per.setRel(rel);
                // An empty good_at falls back to person_zw after its placeholder substitution; for
                // example good_at "" with person_zw "" ends as the placeholder.
                per.setGood_at(good_at.equals("")?person_zw: good_at);
                // Empty counts become 0 before parsing, but any other non-numeric count makes
                // Integer.parseInt throw NumberFormatException, which the outer catch turns into
                // code 1 for the whole page.
                fans_count = "".equals(fans_count) ? "0" : fans_count;
                final String fs = fans_count;
                {
                    per.setFans_count(Integer.parseInt("".equals(fs) ? "0" : fs));
                    per.setFollow_count(Integer.parseInt("".equals(follow_count) ? "0" : follow_count));
                    per.setPublish_count(Integer.parseInt("".equals(publish_count) ? "0" : publish_count));
                    per.setAnswer_count(Integer.parseInt("".equals(answer_count) ? "0" : answer_count));
                    per.setGroups_count(Integer.parseInt("".equals(groups_count) ? "0" : groups_count));
                    per.setQuestion_count(Integer.parseInt("".equals(question_count) ? "0" : question_count));
                    per.setLetter_count(Integer.parseInt("".equals(letter_count) ? "0" : letter_count));

                }
                // follow_id, follow_personId and addtime come from the row itself, while fansId is
                // the personId inside person_detail.
                AttentionBean fansBeann = new AttentionBean(follow_id, fansId, loginUserId, addtime, per);

                tempList.add(fansBeann);
            }

            result_code = 4;

        } catch (Exception e) {
            e.printStackTrace();
            result_code = 1;
        }

        return result_code;
    }

    @Override
    public void dataLoadingFinished(int result) {
        if (isOnclick) {
            loadingView.setVisibility(View.GONE);
        }
        switch (result) {
            case 0:
            case 1:
            case 3:
                // On failure, rows already listed stay visible during load-more or during a
                // refresh that had rows; the error header is shown only for a first load or an
                // empty refresh.
                if (taskState == Loading || (taskState == Refresh && dataList.isEmpty())) {
                    setEmptyHeader(2, netErrorStr, null);
                }
                break;
            case 4:
                if (taskState == Refresh) {
                    dataList.clear();
                }
                // addAll copies the row references into dataList, so clearing tempList in the next
                // parse leaves the listed rows intact.
                dataList.addAll(tempList);
                pulldownView.setHeaderEmpty();
                // More pages remain while the server page count exceeds the current page: pages 3
                // with page 2 gives true, with page 3 gives false.
                pulldownView.setHasMore(pages > super.page ? true : false);
                dataadapter.notifyDataSetChanged();
                break;
            case 2:
                // A refresh that finds no follows drops the previously listed rows; in every state
                // the no-follows header is then shown.
                if (taskState == Refresh) {
                    if (!dataList.isEmpty()) {
                        dataList.clear();
                        pulldownView.setHasMore(pages > super.page ? true : false);
                        dataadapter.notifyDataSetChanged();
                    }
                }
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
     * 设置pulldownview空时的界面
     * @param resultType:1---暂无数据
     *                   2---网络异常
     * @param Str:错误信息
     * @param onClick:头布局点击事件
     */
    private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
        if (emptyHeader != null) {
            pulldownView.setHeaderView(emptyHeader);
            errorOccurs(resultType, Str, onClick);
        }
    }

    private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
        // The drawable level selects the image for resultType, the text is set from the resource
        // id, and the passed listener, null in both calls here, replaces any click handler on the
        // header.
        ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
        expressionImg.getDrawable().setLevel(resultType);
        TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
        expressionDes.setText(Str);
        emptyHeader.setOnClickListener(onClick);
    }

}
