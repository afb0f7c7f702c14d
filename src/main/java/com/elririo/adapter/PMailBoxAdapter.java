/*
 * Renders mailbox rows from string maps, showing a sender name, a status text and a date. Both
 * text colours are resolved once in the constructor. A status of "已阅" is drawn gray and anything
 * else red. When type is 0, the date is prefixed and written back into the row's map, so the
 * stored data changes as rows are drawn.
 */
package com.elririo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PMailBoxAdapter extends BaseAdapter {
    private int GRAY_COLOR = 0;
    private int RED_COLOR = 0;
    private LayoutInflater lif;
    private ArrayList<HashMap<String, String>> dataList;
    private int type = -1;// 0：已发送

    public PMailBoxAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int type) {
        lif = LayoutInflater.from(context);
        this.dataList = dataList;
        this.type = type;
        // The colours are read once here rather than on every getView call.
        GRAY_COLOR = context.getResources().getColor(R.color.gray_light);
        RED_COLOR = context.getResources().getColor(R.color.red);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The name goes to zwname, the date to cname and the status to updatetime.
            convertView = lif.inflate(R.layout.job_result_listitem, null);
            holder.boxname = (TextView) convertView.findViewById(R.id.zwname);
            holder.boxtime = (TextView) convertView.findViewById(R.id.cname);
            holder.boxstate = (TextView) convertView.findViewById(R.id.updatetime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> entity = dataList.get(position);

        String sendname = entity.get("sendname");
        holder.boxname.setText(sendname);
        String isnew = entity.get("newmail");
        holder.boxstate.setText(isnew);
        // TextUtils.isEmpty covers null, so a missing or empty status is shown in red.
        if (!TextUtils.isEmpty(isnew) && isnew.equals("已阅")) {
            holder.boxstate.setTextColor(GRAY_COLOR);
        } else {
            holder.boxstate.setTextColor(RED_COLOR);
        }
        if (type == 0) {
            // sdate must be non-null and at least two characters long, or substring throws. The
            // result replaces the stored value, so a later call for the same row starts from the
            // rewritten text. For example, "abcd" becomes "发送cd", and a second pass gives "发送cd"
            // with its first two characters dropped.
            String sdate = entity.get("sdate");
            entity.put("sdate", "发送" + sdate.substring(2));
        }
        // For types other than 0, the stored date is shown unchanged.
        holder.boxtime.setText(entity.get("sdate"));
        return convertView;
    }

    private static class ViewHolder {
        TextView boxname;
        TextView boxstate;
        TextView boxtime;
    }
}
