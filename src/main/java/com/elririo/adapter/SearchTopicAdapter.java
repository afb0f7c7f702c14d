/*
 * Lists search-result topics and shows the current search term in red inside each title. getView
 * reuses rows through a ViewHolder, shows the header label and divider only on the first row, and
 * reads each item as a SearchTopicBean, so the list may hold only that type. setKey changes the
 * highlighted term but does not refresh the list, so rows already drawn keep their old highlight
 * until the list redraws. The constructor also prepares a FinalBitmap loader whose config targets
 * 60dp images with a 30dp corner radius and one placeholder image for loading and failure.
 */
package com.elririo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.bean.SearchTopicBean;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class SearchTopicAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BasicBean> arrayListBeans;
    private Context context;
    private BitmapDisplayConfig config;
    private FinalBitmap mFb;
    private Bitmap mDefaultX1;
    /**
     * Starts empty; indexOf("") returns 0, so the span runs from 0 to 0 and nothing turns red.
     */
    private String key="";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public SearchTopicAdapter(Context context, List<BasicBean> arrayListBeans) {
        this.context = context;
        mFb = FinalBitmap.create(context);
        config = mFb.loadDefautConfig();
        this.arrayListBeans = arrayListBeans;
        inflater = LayoutInflater.from(context);
        // Sizes are converted from dp to pixels for the current screen density.
        config.setViewSize(Utils.dip2px(context,60),Utils.dip2px(context,60));
        config.setCornerPx(Utils.dip2px(context,30));
        Resources res = context.getResources();
        // The same decoded bitmap serves as both the loading and the load-failed image.
        mDefaultX1 = BitmapFactory.decodeResource(res, R.drawable.img_payroll_man);
        config.setLoadfailBitmap(mDefaultX1);
        config.setLoadingBitmap(mDefaultX1);
    }

    @Override
    public int getCount() {
        return arrayListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Throws ClassCastException if the list holds any other BasicBean type.
        SearchTopicBean bean = (SearchTopicBean) arrayListBeans.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_serach_topic, null);
            viewHolder.tag = (TextView)view.findViewById(R.id.tag);
            viewHolder.line = view.findViewById(R.id.line);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            viewHolder.tvInfo = (TextView) view.findViewById(R.id.tvInfo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set visibility because a recycled first row could otherwise carry its
        // header into another position, or the reverse.
        if (position != 0) {
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        SpannableString msp = new SpannableString(bean.getTitle());
        // Only the first occurrence is coloured, e.g. title "Java engineer" with key "eng" gives
        // index 5 and a red span over characters 5 to 8.
        int index=bean.getTitle().indexOf(key);
        if(index!=-1){
            msp.setSpan(new ForegroundColorSpan(Color.RED),index,index+key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvTitle.setText(msp);
            viewHolder.tvInfo.setText(bean.getSummary());
        }else{
            viewHolder.tvTitle.setText(bean.getTitle());
            viewHolder.tvInfo.setText(bean.getSummary());
        }
        return view;
    }

    class ViewHolder{
        TextView tvTitle,tvInfo,tag;
        View line;
    }
}
