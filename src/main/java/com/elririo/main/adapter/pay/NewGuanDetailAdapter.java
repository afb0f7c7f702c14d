/*
 * Binds comment beans to rows of layout_pay_comm_item, keeping each row's views in a ViewHolder
 * stored in the view tag so recycled rows skip the lookups. Avatars load through FinalBitmap with
 * one config built in the constructor. getView stores each row's bean as the tag of its like and
 * content views, so onClick can read it back, report the like view's screen position to the
 * OnZanHi listener and pass the bean to the FrameDataInterfaceListener, which setFrameDataCallBack
 * must have supplied before a like is tapped. An applaud map in MyApplication decides whether each
 * like view is enabled.
 */
package com.elririo.main.adapter.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.main.bean.NewArticleBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class NewGuanDetailAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private FrameDataInterfaceListener listener;
    /**
     * Bean of the last tapped view, read from its tag; each tap overwrites it.
     */
    private NewArticleBean tempBean;
    private OnZanHi zanListener;
    private ArrayList<BasicBean> dataList;
    private FinalBitmap finalBitmap;
    private Bitmap defaultBitmap;
    private BitmapDisplayConfig config;

    /**
     * Keeps the caller's list by reference, so later changes to it show after
     * notifyDataSetChanged. The config asks for 40dp square avatars with 5dp corners and shows
     * avatar_default both while loading and on failure.
     */
    public NewGuanDetailAdapter(Context context, ArrayList<BasicBean> dataList, OnZanHi zanListener) {
        this.context = context;
        this.dataList = dataList;
        this.zanListener = zanListener;
        finalBitmap = FinalBitmap.create(context);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
        config = finalBitmap.loadDefautConfig();
        config.setViewSize(Utils.dip2px(context, 40), Utils.dip2px(context, 40));
        config.setCornerPx(Utils.dip2px(context, 5));
        config.setLoadfailBitmap(defaultBitmap);
        config.setLoadingBitmap(defaultBitmap);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup contener) {
        // Every item must be a NewArticleBean; any other BasicBean type fails this cast.
        NewArticleBean bean = (NewArticleBean) dataList.get(position);
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_pay_comm_item, null);
            vh.ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            vh.tvZanCount = (TextView) view.findViewById(R.id.tvZanCount);
            vh.tvReplyComm = (TextView) view.findViewById(R.id.tvReplyComm);
            vh.tvCommContent = (TextView) view.findViewById(R.id.tvCommContent);
            vh.tvFloor = (TextView) view.findViewById(R.id.tvFloor);
            vh.tvZanCount = (TextView) view.findViewById(R.id.tvZanCount);
            vh.llTag = (LinearLayout) view.findViewById(R.id.llTag);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Only the first row shows llTag; the else branch is needed because a recycled row may
        // have been bound at position 0 before.
        if (position == 0) {
            vh.llTag.setVisibility(View.VISIBLE);
        } else
            vh.llTag.setVisibility(View.GONE);

        finalBitmap.display(vh.ivAvatar, bean.get_pic(), config);
        // A parent_id other than "0", null included, marks a reply: the quote line puts
        // r_floor_num before rContent, so floor 3 gives "回复3楼:" and then the quoted text.
        if (!"0".equals(bean.getParent_id())) {
            vh.tvReplyComm.setVisibility(View.VISIBLE);
            String content = "回复" + bean.getR_floor_num() + "楼:" + bean.getrContent();
            vh.tvReplyComm.setText(Html.fromHtml(content.trim()));
            vh.tvCommContent.setText(Html.fromHtml(bean.getContent()));
        } else {
            vh.tvReplyComm.setVisibility(View.GONE);
            vh.tvCommContent.setText(Html.fromHtml(bean.getContent().toString().trim()));
        }
        changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
        // Floor number 5 becomes the label "5楼".
        vh.tvFloor.setText(new StringBuilder(String.valueOf(bean.get_floor_num())).append("楼").toString());
        vh.tvZanCount.setText(bean.getAgree());
        // Tags and listeners are set again on every bind, since a recycled row still carries the
        // bean of its previous position.
        vh.tvZanCount.setTag(bean);
        vh.tvZanCount.setOnClickListener(this);
        vh.tvCommContent.setTag(bean);
        vh.tvCommContent.setOnClickListener(this);
        return view;
    }
    
    public void setFrameDataCallBack(FrameDataInterfaceListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        ImageView ivAvatar; /* 头像 */
        TextView tvZanCount; /* 赞  */
        TextView tvFloor; /* 楼层 */
        TextView tvReplyComm;/* 回复内容*/
        TextView tvCommContent; /* 内容 */
        LinearLayout llTag; /* 回复界面标示  */
    }

    /**
     * The isChange block runs first, then the applaud map check sets both icon and enabled state
     * again, so the map decides what shows: a false entry for the bean's id gives the clicked icon
     * and a disabled view, while null or true gives the default icon and an enabled view.
     */
    private void changeColor(boolean isChange, TextView tvZanCount, NewArticleBean bean) {
        if (isChange) {
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
            tvZanCount.setEnabled(false);
        } else {
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
            tvZanCount.setEnabled(true);
        }
        Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getId());
        if (isLaud != null && !isLaud) {
            tvZanCount.setEnabled(false);
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
        } else {
            tvZanCount.setEnabled(true);
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // getView set this tag; a tap on tvCommContent only updates tempBean, since no case
        // matches its id.
        tempBean = (NewArticleBean) v.getTag();
        switch (v.getId()) {
            case R.id.tvZanCount:
                if (zanListener != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);// 获取当前控件的位置
                    int x = location[0];
                    int y = location[1];
                    zanListener.zanHi(x, y);
                }
                // Passes the bean with code 2 to the callback from setFrameDataCallBack, whether
                // or not zanListener is set.
                listener.frameDataCallBack(2, tempBean);
                break;
        }
    }
    
    /**
     * The isRecycled check makes repeat calls do nothing.
     */
    public  void destoryBitmap() {

        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {

            defaultBitmap.recycle();

        }

    }
}
