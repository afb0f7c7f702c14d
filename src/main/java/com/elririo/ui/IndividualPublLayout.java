/*
 * Builds a profile's publications card: the constructor inflates the layout, wires clicks and sets
 * the title and action button according to flag, and for the owner shows a hint row when the photo
 * or audio list in infoBean is empty. refreshData copies the given articles into a private list
 * and initData shows the first one or two titles, storing each article id as the view's tag.
 * onClick reads those tags back to open the detail screen, opens the full list for either flag,
 * and for the action button either opens the article editor (own profile) or, after a login check,
 * shows the progress dialog and passes a request map to the TaskCallBack registered with
 * setCallBack.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.InviteType;
import com.elririo.entity.NewPersonInfoBean;
import com.elririo.entity.NewPersonInfoBean.ArticleInfoBean;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.article.MyPublishActivity;
import com.elririo.main.activity.article.NewReleasArticActivity;
import com.elririo.main.layout.BaseLinearLayout;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class IndividualPublLayout extends BaseLinearLayout implements
        View.OnClickListener {
    private int flag = 0;// 0:自己 1：ta的
    private Activity activity;
    private View view;
    private TextView tvPname;
    private TextView tvPname2;
    private TextView tvPubTitle;
    private TextView tvLookMore;
    private TaskCallBack callBack;
    private String pid;
    private TextView tvSendGood;
    private RelativeLayout rlFabiao2;
    private TextView line2;
    private CustomProgressDialog progressDialog;
    /**
     * 最新提示
     */
    private TextView tvYqts;
    /**
     * 资料信息
     */
    private NewPersonInfoBean infoBean;

    /**
     * When flag is 0, infoBean and its photo and audio lists must be non-null, because initView
     * reads their sizes during construction.
     */
    public IndividualPublLayout(Context ctx, int flag,
                                CustomProgressDialog progressDialog, String pid, NewPersonInfoBean infoBean) {
        super(ctx);
        this.pid = pid;
        this.flag = flag;
        this.infoBean = infoBean;
        activity = (Activity) ctx;
        this.progressDialog = progressDialog;
        // Inflated without a parent; hosts obtain it through getView.
        view = LayoutInflater.from(ctx).inflate(R.layout.layout_me_publi, null);
        initView(view);
    }

    private void initView(View view) {
        tvYqts = (TextView) view.findViewById(R.id.tvYqts);
        tvPubTitle = (TextView) view.findViewById(R.id.tvPublic);
        tvLookMore = (TextView) view.findViewById(R.id.tvLookMore);
        tvLookMore.setOnClickListener(this);
        tvPname = (TextView) view.findViewById(R.id.tvPname);
        tvPname.setOnClickListener(this);
        tvPname2 = (TextView) view.findViewById(R.id.tvPname2);
        tvPname2.setOnClickListener(this);
        tvSendGood = (TextView) view.findViewById(R.id.tvSendGood);
        tvSendGood.setOnClickListener(this);
        rlFabiao2 = (RelativeLayout) view.findViewById(R.id.rlFabiao2);
        line2 = (TextView) view.findViewById(R.id.line2);
        if (flag == 0) {
            tvPubTitle.setText("我的发表");
            // The owner's button shows text only, while another user's button gets a praise icon
            // on its left.
            tvSendGood.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSendGood.setText("发表文章");
        } else {
            tvPubTitle.setText("TA的发表");
            tvSendGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
            tvSendGood.setText("送鼓励，期待新的发表");

        }

        // Set visible for both flags, so the button's label and handler decide what it does, not
        // whether it appears.
        tvSendGood.setVisibility(View.VISIBLE);

        if (flag == 0) {

            // The hint stays visible unless both lists are non-empty; for example 3 photos and 0
            // audio clips still shows it. For flag 1 its visibility is left as the layout defines
            // it.
            if (
                    infoBean.getPhoto_list().size() == 0 || infoBean.getAudio_list().size() == 0) {
                tvYqts.setVisibility(View.VISIBLE);
            } else {
                tvYqts.setVisibility(View.GONE);
            }
        }


    }


    /**
     * A null or empty list returns without touching the views, so titles from an earlier call stay
     * on screen.
     */
    private void initData(ArrayList<ArticleInfoBean> arrayList) {
        if (arrayList != null && arrayList.size() >= 1) {
            // Exactly one article hides the second row and its divider; any larger size shows two
            // rows and ignores the rest, so 5 articles display entries 0 and 1 only.
            switch (arrayList.size()) {
                case 1:
                    rlFabiao2.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    tvPname.setText(arrayList.get(0).getTitle());
                    String aid = arrayList.get(0).getArticle_id();
                    // The article id is kept as the view's tag so onClick can open that article
                    // without keeping its own index.
                    tvPname.setTag(aid);
                    break;

                default:
                    rlFabiao2.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    tvPname.setText(arrayList.get(0).getTitle());
                    tvPname.setTag(arrayList.get(0).getArticle_id());
                    tvPname2.setText(arrayList.get(1).getTitle());
                    tvPname2.setTag(arrayList.get(1).getArticle_id());
                    break;
            }

        }
    }

    /**
     * Must be set before the action button is pressed on another user's card; with no callback,
     * only the progress dialog is shown.
     */
    public void setCallBack(TaskCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLookMore:
                // Either flag opens the same list screen with the profile's pid; the branches
                // differ only in the inline note.
                if (flag == 0) {
                    Intent it = new Intent(activity, MyPublishActivity.class);
                    it.putExtra("pid", pid);
                    activity.startActivity(it);

                } else {
                    Intent it = new Intent(activity, MyPublishActivity.class);//TA的文章
                    it.putExtra("pid", pid);
                    activity.startActivity(it);
                }

                break;
            case R.id.tvPname:
                // Before any article has been bound, the tag is null and is passed on unchanged.
                String aid = (String) v.getTag();
                goPublishDateil(aid);
                break;

            case R.id.tvPname2:
                String aId = (String) v.getTag();
                goPublishDateil(aId);
                break;

            case R.id.tvSendGood:
                if (flag == 0) {
                    Intent intent = new Intent(activity, NewReleasArticActivity.class);
                    activity.startActivity(intent);
                } else {
                    // The login check gates the whole request; if it returns false, no dialog
                    // appears and no callback runs.
                    if (NetUtils.isLogin(MyApplication.getInstance()
                            .getPersonSession().getPersonId(), activity, 125)) {
                        // The dialog is shown before the callback runs, and nothing in this class
                        // dismisses it.
                        if (progressDialog != null) {
                            progressDialog.setMessage("正在送鼓励");
                            progressDialog.show();
                        }
                        if (callBack != null) {
                            // The map carries a fixed source key and the invite type value; the
                            // boolean true and this map are all the callback receives.
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("source", "wenzhang");
                            hashMap.put("type",
                                    InviteType.INVITE_GULI_FABIAO.getValue());
                            callBack.taskCallBack(true, hashMap);
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the detail intent from a fresh UserShareBean holding only the article id, plus a
     * bundle tag of normal and an index of 0.
     */
    private void goPublishDateil(String article_id) {
        Intent showIntent = new Intent(activity, MyPubDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "normal");
        showIntent.putExtras(bundle);
        UserShareBean userShareBean = new UserShareBean();
        userShareBean.setArticle_id(article_id);
        showIntent.putExtra("userShareBean", userShareBean);
        showIntent.putExtra("index", 0);
        activity.startActivity(showIntent);
    }

    @Override
    public void refreshData(ArrayList<BasicBean> dataList, int type) {

    }

    /**
     * Owned copy of the latest articles, created lazily on the first non-null refresh and reused
     * afterwards.
     */
    private ArrayList<ArticleInfoBean> arrayList;

    public void refreshData(ArrayList<ArticleInfoBean> dataList) {

        // A null list is ignored entirely, leaving the previous titles and tags in place.
        if (dataList != null) {
            if (arrayList == null) {
                arrayList = new ArrayList<ArticleInfoBean>();
            }
            // Clearing before copying keeps repeated refreshes from stacking entries; the copy is
            // shallow, so the beans themselves are shared with the caller.
            arrayList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                ArticleInfoBean bean = dataList.get(i);
                arrayList.add(bean);
            }
            initData(arrayList);
        }

    }

    /**
     * Falls back to an error text view if inflation left the view null.
     */
    public View getView() {
        if (view != null) {
            return view;
        } else {
            TextView tv = new TextView(activity);
            tv.setText("view初始化失败！");
            return tv;
        }
    }
}
