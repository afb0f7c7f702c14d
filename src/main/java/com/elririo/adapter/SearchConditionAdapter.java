/*
 * Renders search-condition rows from maps keyed ItemIcon, ItemTitle, ItemLight and ItemText. The
 * constructor parses two ColorStateList objects from XML color resources. getView uses the yellow
 * list for the title when ItemLight is "1" and the black list otherwise. It also sets the icon
 * background from the resource id held as text in ItemIcon.
 */
package com.elririo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class SearchConditionAdapter extends BaseAdapter {

    /**
     * Both color fields stay null if parsing fails in the constructor.
     */
    private ColorStateList Yellow_COLOR = null;
    private ColorStateList Black_COLOR = null;
    private ArrayList<HashMap<String, String>> conditionList;
    private LayoutInflater lif;

    public SearchConditionAdapter(Context context,
                                  ArrayList<HashMap<String, String>> searchConditon) {
        conditionList = searchConditon;
        lif = LayoutInflater.from(context);
        // Each parser is closed in the finally block, so it is released whether parsing succeeds
        // or throws.
        XmlResourceParser xpp_yellow  = context.getResources().getXml(R.color.text_color_yellow_turn_white);
        XmlResourceParser xpp_blue_black  = context.getResources().getXml(R.color.text_color_black_turn_white);
        try {
            Yellow_COLOR  = ColorStateList.createFromXml(context.getResources(), xpp_yellow);
            Black_COLOR   = ColorStateList.createFromXml(context.getResources(), xpp_blue_black);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xpp_yellow.close();
            xpp_blue_black.close();
        }

    }

    /**
     * Assumes the list passed to the constructor is not null.
     */
    public int getCount() {
        return conditionList.size();
    }

    public HashMap<String, String> getItem(int position) {
        return conditionList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh ;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = lif.inflate(R.layout.noscrollbarlistview_listitem, null);
            vh.searchIcon = (ImageView) convertView.findViewById(R.id.search_icon);
            vh.searchName = (TextView) convertView.findViewById(R.id.search_title);
            vh.searchContent = (TextView) convertView.findViewById(R.id.search_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> searchCondition = conditionList.get(position);

        // ItemIcon must hold a drawable resource id as decimal text. Integer.parseInt throws
        // NumberFormatException on any other text, including the null a missing key returns.
        vh.searchIcon.setBackgroundResource(Integer.parseInt(searchCondition.get("ItemIcon")));
        vh.searchName.setText(searchCondition.get("ItemTitle"));
        String hightlight = searchCondition.get("ItemLight");
        // Only the exact string "1" highlights; a missing ItemLight gives null and falls to the
        // black colors. The color is set on every bind, so a recycled row never keeps its old
        // highlight.
        if("1".equals(hightlight)){
            vh.searchName.setTextColor(Yellow_COLOR);
        }else{
            vh.searchName.setTextColor(Black_COLOR);
        }
        vh.searchContent.setText(searchCondition.get("ItemText"));

        return convertView;
    }

    private static class ViewHolder {
    	ImageView searchIcon;
        TextView searchName;
        TextView searchContent;
    }
}
