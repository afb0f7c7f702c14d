/*
 * Backs a list of RegionInfoBean rows, each with a checkbox labelled by the item's name and a
 * label shown only for hot items, and tracks which rows are checked. Per-row flags live in
 * checkBoxState, keyed by list position. The checked entities are mirrored in selectDataList,
 * which setSelectAll and getView bring into line with those flags. The list passed to the
 * constructor is held, not copied, so addItem clears and refills that same list and resets the
 * flags before refreshing.
 */
package com.elririo.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RegionInfoBean;

import java.util.ArrayList;

public class OrderItemAdapter extends BaseAdapter {
    private LayoutInflater lif;
    private ArrayList<RegionInfoBean> dataList;
    /**
     * Keys are row positions; get(int) on a missing key returns false, so an unset row reads as
     * unchecked.
     */
    private SparseBooleanArray checkBoxState = new SparseBooleanArray();
    private ArrayList<RegionInfoBean> selectDataList = new ArrayList<RegionInfoBean>();

    public OrderItemAdapter(Context context, ArrayList<RegionInfoBean> dataList) {
        this.dataList = dataList;
        lif = LayoutInflater.from(context);
        initCheckState();
    }

    /**
     * Puts false at indexes 0 to size-1; with an empty list nothing is put, which makes getView
     * skip its flag syncing.
     */
    public void initCheckState() {
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; i++) {
            checkBoxState.put(i, false);
        }
    }

    /**
     * When selecting, indexOf (which uses equals) keeps each entity from being added twice. When
     * deselecting, the list is emptied on the first pass. Both paths notify even if dataList is
     * empty.
     */
    public void setSelectAll(boolean isSelect) {
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; i++) {
            checkBoxState.put(i, isSelect);
            if (isSelect) {
                RegionInfoBean entity = dataList.get(i);
                int def = selectDataList.indexOf(entity);
                if (def == -1) {
                    selectDataList.add(entity);
                }
            } else {
                selectDataList.clear();
            }
        }
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectState() {
        return checkBoxState;
    }

    public ArrayList<RegionInfoBean> getSelectData() {
        return selectDataList;
    }

    public int getSelectSize() {
        return selectDataList.size();
    }

    /**
     * Replaces the contents rather than appending, so the old flags are reset to false before the
     * list redraws.
     */
    public void addItem(ArrayList<RegionInfoBean> addDataList) {
        dataList.clear();
        dataList.addAll(addDataList);
        initCheckState();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RegionInfoBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it follows the row index rather than the entity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused row keeps the holder set on its tag, which avoids repeated findViewById calls.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lif.inflate(R.layout.order_listitem, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.order_checkbox);
            holder.hasCheck = (TextView) convertView.findViewById(R.id.has_attend_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RegionInfoBean entity = dataList.get(position);
        holder.hasCheck.setText(R.string.has_attend_myschool);
        holder.hasCheck.setVisibility(entity.isHot()? View.VISIBLE : View.INVISIBLE);
        holder.checkBox.setText(entity.getSelfName());
        // A recycled CheckBox may still show the previous row's state. If so, the entity can be
        // added here and then removed below when its own flag is false.
        if (holder.checkBox.isChecked()) {
            int def = selectDataList.indexOf(entity);
            if (def == -1) {
                selectDataList.add(entity);
            }
        }
        // A true flag adds the entity if absent; a false flag removes one matching occurrence.
        if (checkBoxState.size() != 0) {
            boolean state = checkBoxState.get(position);
            holder.checkBox.setChecked(checkBoxState.get(position));
            if (state) {
                checkBoxState.put(position, true);
                int def2 = selectDataList.indexOf(entity);
                if (def2 == -1) {
                    selectDataList.add(entity);
                }
            } else {
                int def2 = selectDataList.indexOf(entity);
                if (def2 != -1) {
                    selectDataList.remove(def2);
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        CheckBox checkBox;
        TextView hasCheck;
    }
}
