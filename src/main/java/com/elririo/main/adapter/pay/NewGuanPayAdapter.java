/*
 * Binds article beans to rows of layout_pay_item, drawing either a normal row with like, comment
 * and share controls or a recommended row with an image and two buttons, chosen by is_recommend.
 * Normal rows cycle through twelve looks by position, each pairing a background with matching text
 * colors and like icons. onClick reads the bean back from the tapped view's tag: a like posts to
 * the server and its reply reaches the handler field, which raises the count and records the
 * article in MyApplication's applaud map; other taps open detail or add screens or start sharing.
 * The same map, read in getView and the two color methods, decides whether a like view is enabled.
 */
package com.elririo.main.adapter.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.activity.pay.NewAddPayActivity;
import com.elririo.main.bean.NewGuanPayBean;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class NewGuanPayAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<BasicBean> dataList;
    /**
     * Bean of the last tap, used by onClick's cases and by the handler field when a like reply
     * arrives.
     */
    private NewGuanPayBean tempBean;
    private OnZanHi zanListener;
    private FinalBitmap finalBitmap;
    private Bitmap defaultBitmap;
    private BitmapDisplayConfig config;

    /**
     * Loading and failure images are a 1x1 white ARGB_8888 bitmap, so image views stay white until
     * the picture arrives; views are 40dp square with no corner rounding.
     */
    public NewGuanPayAdapter(Context context, ArrayList<BasicBean> dataList, OnZanHi zanListener) {
        this.context = context;
        this.dataList = dataList;
        this.zanListener = zanListener;
        finalBitmap = FinalBitmap.create(context);
        defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        defaultBitmap.eraseColor(context.getResources().getColor(R.color.white));
        config = finalBitmap.loadDefautConfig();
        config.setViewSize(Utils.dip2px(context, 40), Utils.dip2px(context, 40));
        config.setCornerPx(Utils.dip2px(context, 0));
        config.setLoadfailBitmap(defaultBitmap);
        config.setLoadingBitmap(defaultBitmap);
    }

    /**
     * Recycles the placeholder and clears the field, so a second call or a later destoryBitmap
     * finds null and does nothing.
     */
    public  void destoryNewGuanPayBitmap() {
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {

            defaultBitmap.recycle();
            defaultBitmap = null;
        }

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
        // Every item must be a NewGuanPayBean; any other BasicBean type fails this cast.
        NewGuanPayBean bean = (NewGuanPayBean) dataList.get(position);
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_pay_item, null);
            vh.tvPayContent = (TextView) view.findViewById(R.id.tvPayContent);
            vh.tvZanCount = (TextView) view.findViewById(R.id.tvZanCount);
            vh.tvCommCount = (TextView) view.findViewById(R.id.tvCommCount);
            vh.tvShare = (TextView) view.findViewById(R.id.tvShare);
            vh.flBg = (FrameLayout) view.findViewById(R.id.flBg);
            vh.ivRecomm = (ImageView) view.findViewById(R.id.ivRecomm);
            vh.rlNormal = (RelativeLayout) view.findViewById(R.id.rlNormal);
            vh.rlRecomm = (RelativeLayout) view.findViewById(R.id.rlRecomm);
            vh.btnGuan = (Button) view.findViewById(R.id.btnGuan);
            vh.btnShare = (Button) view.findViewById(R.id.btnShare);
            vh.ivMengBan = (ImageView) view.findViewById(R.id.ivMengBan);
            vh.tvSource = (TextView) view.findViewById(R.id.tvSource);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Any is_recommend other than "1", null included, takes the normal branch. Both branches
        // set the visibility of the two row layouts and both images, so a recycled row of the
        // other kind is reset.
        if (!"1".equals(bean.getIs_recommend())) {
            vh.ivMengBan.setVisibility(View.GONE);
            // A false entry for the article id marks it as already liked; the handler field writes
            // it after a successful like. null or true leaves the like enabled.
            Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
            if (isLaud != null && !isLaud) {
                vh.tvZanCount.setEnabled(false);
            } else {
                vh.tvZanCount.setEnabled(true);
            }
            vh.ivRecomm.setVisibility(View.GONE);
            vh.rlNormal.setVisibility(View.VISIBLE);
            vh.rlRecomm.setVisibility(View.GONE);
            vh.tvZanCount.setText(bean.getLike_cnt());
            vh.tvZanCount.setTag(bean);
            vh.tvZanCount.setOnClickListener(this);

            vh.tvCommCount.setText(bean.getC_cnt());
            vh.tvCommCount.setTag(bean);
            vh.tvCommCount.setOnClickListener(this);

            vh.tvShare.setTag(bean);
            vh.tvShare.setOnClickListener(this);

            // position % 12 picks the look: even remainders 0, 2 … 10 use backgrounds
            // guan_pay_itme1 to itme6 with white text and changeColor, odd remainders use a white
            // background with gray_32 text and changeColors. Position 14 gives 2, so itme2;
            // position 13 gives 1, so the white look.
            if (position % 12 == 0) {
                vh.flBg.setBackgroundResource(R.drawable.guan_pay_itme1);
                setColorsBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 1) {
                vh.flBg.setBackgroundResource(R.color.white);
                setColorWhiteBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColors(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 2) {
                vh.flBg.setBackgroundResource(R.drawable.guan_pay_itme2);
                setColorsBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 3) {
                vh.flBg.setBackgroundResource(R.color.white);
                setColorWhiteBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColors(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 4) {
                vh.flBg.setBackgroundResource(R.drawable.guan_pay_itme3);
                setColorsBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 5) {
                vh.flBg.setBackgroundResource(R.color.white);
                setColorWhiteBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColors(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 6) {
                vh.flBg.setBackgroundResource(R.drawable.guan_pay_itme4);
                setColorsBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 7) {
                vh.flBg.setBackgroundResource(R.color.white);
                setColorWhiteBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColors(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 8) {
                vh.flBg.setBackgroundResource(R.drawable.guan_pay_itme5);
                setColorsBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 9) {
                vh.flBg.setBackgroundResource(R.color.white);
                setColorWhiteBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColors(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 10) {
                vh.flBg.setBackgroundResource(R.drawable.guan_pay_itme6);
                setColorsBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColor(bean.isChangeRed(), vh.tvZanCount, bean);
            } else if (position % 12 == 11) {
                vh.flBg.setBackgroundResource(R.color.white);
                setColorWhiteBg(vh.tvPayContent, vh.tvZanCount, vh.tvCommCount, vh.tvShare);
                changeColors(bean.isChangeRed(), vh.tvZanCount, bean);
            }
        } else {
            vh.ivMengBan.setVisibility(View.VISIBLE);
            vh.ivRecomm.setVisibility(View.VISIBLE);
            // This display overload takes the white placeholder bitmap directly rather than the
            // shared config.
            finalBitmap.display(vh.ivRecomm, bean.getThumb(), defaultBitmap);
            vh.rlNormal.setVisibility(View.GONE);
            vh.rlRecomm.setVisibility(View.VISIBLE);
            vh.btnGuan.setTag(bean);
            vh.btnGuan.setOnClickListener(this);
            vh.btnShare.setTag(bean);
            vh.btnShare.setOnClickListener(this);
            // Content text turns white over the image; normal rows set it again through
            // setColorsBg or setColorWhiteBg, so a recycled row gets its own color back.
            vh.tvPayContent.setTextColor(context.getResources().getColor(R.color.white));
        }
        vh.tvSource.setText(bean.getIs_system());
        vh.tvPayContent.setText(bean.getContent());
        return view;
    }

    /**
     * Look for white-background rows: gray_32 text on all four views and the bg1 icons for like,
     * comment and share; tv1 gets only the color.
     */
    private void setColorWhiteBg(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        tv1.setTextColor(context.getResources().getColor(R.color.gray_32));
        tv2.setTextColor(context.getResources().getColor(R.color.gray_32));
        tv3.setTextColor(context.getResources().getColor(R.color.gray_32));
        tv4.setTextColor(context.getResources().getColor(R.color.gray_32));

        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_bg1, 0, 0, 0);
        tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_comm_bg1, 0, 0, 0);
        tv4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_share_bg1, 0, 0, 0);
    }

    /**
     * Look for image-background rows: white text on all four views and the like, comment and share
     * icons without the 1 suffix.
     */
    private void setColorsBg(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        tv1.setTextColor(context.getResources().getColor(R.color.white));
        tv2.setTextColor(context.getResources().getColor(R.color.white));
        tv3.setTextColor(context.getResources().getColor(R.color.white));
        tv4.setTextColor(context.getResources().getColor(R.color.white));

        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_bg, 0, 0, 0);
        tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_comm_bg, 0, 0, 0);
        tv4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_share_bg, 0, 0, 0);
    }

    class ViewHolder {
        TextView tvPayContent; /* 内容 */
        TextView tvZanCount; /* 赞的个数 */
        TextView tvCommCount; /* 评论个数 */
        TextView tvShare;
        FrameLayout flBg; /* 内容背景 */
        ImageView ivRecomm; /* 推荐列表内容图片 */
        RelativeLayout rlNormal; /* 普通列表 */
        RelativeLayout rlRecomm; /* 推荐列表 */
        Button btnGuan; /* 关注评论 */
        Button btnShare; /* 分享 */
        ImageView ivMengBan;
        TextView tvSource;
    }

    /**
     * The applaud map check runs after the isChange block and sets both icon and enabled state, so
     * the map decides what shows. This method and changeColors differ only in the unliked icon,
     * icon_pay_zan_normal here and icon_pay_zan_normal1 there.
     */
    private void changeColor(boolean isChange, TextView tvZanCount, NewGuanPayBean bean) {
        if (isChange) {
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
            tvZanCount.setEnabled(false);
        } else {
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
            tvZanCount.setEnabled(true);
        }
        Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
        if (isLaud != null && !isLaud) {
            tvZanCount.setEnabled(false);
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
        } else {
            tvZanCount.setEnabled(true);
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
        }
    }

    private void changeColors(boolean isChange, TextView tvZanCount, NewGuanPayBean bean) {
        if (isChange) {
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
            tvZanCount.setEnabled(false);
        } else {
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
            tvZanCount.setEnabled(true);
        }
        Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
        if (isLaud != null && !isLaud) {
            tvZanCount.setEnabled(false);
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
        } else {
            tvZanCount.setEnabled(true);
            tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // tempBean is kept for the taps below; each like reply sets it back to the bean it was sent for.
        tempBean = (NewGuanPayBean) v.getTag();
        switch (v.getId()) {
        case R.id.tvZanCount:
            if (zanListener != null) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);// 获取当前控件的位置
                int x = location[0];
                int y = location[1];
                zanListener.zanHi(x, y);
            }
            // zanBean is final so the anonymous Handler can capture it; ADD_ZAN is the message
            // code the handler field's switch matches.
            HttpConnect hc = new HttpConnect();
            final NewGuanPayBean zanBean = tempBean;
            hc.sendPostHttp(JsonParams.addZan(zanBean.getArticle_id()), context, "salarycheck_all",
                    "busi_setArticleLikeCnt", new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            tempBean = zanBean;
                            handler.handleMessage(msg);
                        }
                    }, ADD_ZAN);
            break;
        case R.id.tvCommCount:
            // curIndex and position both get the bean's index through indexOf, which compares with
            // equals and gives -1 if the bean has left the list.
            Intent dIntent = new Intent(context, GuanPayDetailActivity.class);
            dIntent.putExtra("gId", tempBean.getArticle_id());
            dIntent.putExtra("curIndex", dataList.indexOf(tempBean));
            dIntent.putExtra("position", dataList.indexOf(tempBean));
            context.startActivity(dIntent);
            break;
        case R.id.btnGuan:
            Intent intent = new Intent();
            intent.setClass(context, NewAddPayActivity.class);
            // source 1 and the article id under aId tell NewAddPayActivity which article was
            // tapped.
            intent.putExtra("source", 1);
            intent.putExtra("aId", tempBean.getArticle_id());
            context.startActivity(intent);
            break;
        // tvShare on normal rows and btnShare on recommended rows take the same path.
        case R.id.tvShare:
        case R.id.btnShare:
            String url = "http://m.jobsite.example/xinwen/gxsarticle/?article_id=" + tempBean.getArticle_id() + ".htm";
            // The context must be an Activity for this cast. The share text is the bean's content,
            // or its title when StringUtil.formatString returns true for the content.
            ShareByUmeng.getInstance().initShareController((Activity) context, "分享了一条灌薪水", (!StringUtil.formatString(tempBean.getContent())) ? tempBean.getContent() : tempBean.getTitle(), url, true, "", "10008");
            break;
        }
    }

    /**
     * Passed to sendPostHttp as the message code and matched in the handler field.
     */
    private static final int ADD_ZAN = 5;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case ADD_ZAN:
                // Only the reply "1" means the like was counted.
                if (!"1".equals(String.valueOf(msg.obj))) {
                    break;
                }
                // getLike_cnt must hold a decimal integer string: "41" becomes "42", and parseInt
                // throws on anything else.
                tempBean.setLike_cnt(new StringBuilder(String.valueOf((Integer.parseInt(tempBean.getLike_cnt()) + 1))).toString());
                // changeRed together with the map entry below makes the color methods show the
                // clicked icon and disable the like on the next bind.
                tempBean.setChangeRed(true);
                notifyDataSetChanged();
                // false is the value getView and the color methods read as already liked.
                MyApplication.getInstance().getApplaudMap().put(tempBean.getArticle_id(), false);
                break;
            }
        }
    };
    
    
    /**
     * Leaves the field set; the isRecycled check keeps a repeat call from recycling again.
     */
    public  void destoryBitmap() {

        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {

            defaultBitmap.recycle();

        }

    }
}
