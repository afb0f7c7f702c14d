/*
 * Drives an ExpandableListView of ClassicBigClass groups, each with ClassicSmallClass children.
 * They are kept as a group array plus a parallel two-level child array indexed by group position.
 * One constructor takes the arrays directly; the other takes lists, stored in group and child,
 * which setData copies into the arrays. notifyDataSetChanged repeats that copy, so later edits to
 * the lists show up. Group rows show the name and a flag icon chosen by expanded state and by
 * whether the group has children; child rows show the child name.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.ClassicBigClass;
import com.elririo.entity.ClassicSmallClass;

import java.util.ArrayList;

public class ClassicAdapter extends BaseExpandableListAdapter {

	private Context context;

	/**
	 * Static, so all instances share it. getGroupView raises it to at most 1 when it draws an
	 * expanded group that has no children.
	 */
	public static int num = 0;

	private LayoutInflater inflater;
	private ArrayList<ClassicBigClass> group;
	private ArrayList<ArrayList<ClassicSmallClass>> child;

	public ClassicAdapter() {
	}

	public ClassicBigClass[] groups;
	public ClassicSmallClass[][] childrens;

	public ClassicAdapter(Context context, ClassicBigClass[] groups,
			ClassicSmallClass[][] childrens, ExpandableListView listview) {
		super();
		this.context = context;
		this.groups = groups;
		this.childrens = childrens;
		// A null child array gives every group zero children; for example, 3 groups give three
		// empty rows.
		if(childrens == null){
			this.childrens = new ClassicSmallClass[groups == null ? 0 : groups.length][0];
		}
		inflater = LayoutInflater.from(context);
	}

	private void setData() {
		if (group != null) {
			groups = new ClassicBigClass[group.size()];
			for (int i = 0; i < group.size(); i++) {
				groups[i] = group.get(i);
			}
		} else
			groups = new ClassicBigClass[] {};

		// every group starts with an empty child array
		childrens = new ClassicSmallClass[groups.length][0];
		// child must hold no more entries than group, or childrens[i] is out of range. Groups past
		// the end of child, and groups whose inner list is null, keep the empty array. For
		// example, 3 groups and 2 child lists leave group 2 with no children.
		if (child != null) {
			for (int i = 0; i < child.size(); i++) {
				ArrayList<ClassicSmallClass> csc = child.get(i);
				if (csc != null) {
					childrens[i] = new ClassicSmallClass[csc.size()];
					for (int j = 0; j < csc.size(); j++) {
						childrens[i][j] = csc.get(j);
					}
				}
			}
		}
	}

	public ClassicAdapter(Context context,
			ArrayList<ClassicBigClass> customClassicBigClass,
			ArrayList<ArrayList<ClassicSmallClass>> customClassicSmallClass) {
		super();
		this.context = context;
		this.group = customClassicBigClass;
		this.child = customClassicSmallClass;

		setData();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void notifyDataSetChanged() {
		// The arrays are rebuilt before the view refresh, so the list draws the current contents
		// of group and child.
		setData();
		super.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrens[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView != null) {
			// The child TextView is cached as a tag under its own id, not in a holder object.
			tv = (TextView) convertView.getTag(R.id.yilan_wenku_project_detail_item);
		} else {
			convertView = getGroupDetailView(R.layout.classic_item_detail);
			tv = (TextView) convertView
					.findViewById(R.id.yilan_wenku_project_detail_item);
			convertView.setTag(R.id.yilan_wenku_project_detail_item, tv);

		}
		tv.setText(childrens[groupPosition][childPosition].getcName());
		// The divider line is looked up again on every bind rather than cached, and is always made
		// visible.
		convertView.findViewById(R.id.yilan_wenku_project_detail_line)
				.setVisibility(View.VISIBLE);

		return convertView;
	}

	/**
	 * An overload beside the adapter's own getGroupView; the cast needs the inflated layout's root
	 * to be a RelativeLayout.
	 */
	public RelativeLayout getGroupView(int id) {
		return (RelativeLayout) inflater.inflate(id, null);
	}

	/**
	 * The cast needs the inflated layout's root to be a LinearLayout.
	 */
	public LinearLayout getGroupDetailView(int id) {
		return (LinearLayout) inflater.inflate(id, null);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrens[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// On every group bind, every RadioButton sitting directly inside the parent list view is
		// hidden.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) instanceof RadioButton) {
				parent.getChildAt(i).setVisibility(View.GONE);
			}
		}
		if (convertView == null) {
			convertView = getGroupView(R.layout.classic_item);
			holder = new ViewHolder();

			holder.tvTitle = (TextView) convertView.findViewById(R.id.yilan_wenku_project_item);
			holder.ivFlag = (ImageView) convertView.findViewById(R.id.classic_item_flag);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvTitle.setText(((ClassicBigClass) getGroup(groupPosition))
				.getcName().toString());

		// A group with children gets hr_fx1 when expanded and hr_fx2 when collapsed. A group
		// without children always gets the right arrow on a transparent background.
		if (isExpanded) {
			if (childrens[groupPosition].length != 0) {
				convertView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.list_item_bg));
				holder.ivFlag.setImageResource(R.drawable.hr_fx1);

			} else {
				convertView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.list_item_bg));
				holder.ivFlag.setImageResource(R.drawable.icon_arrow_right_default);
				holder.ivFlag.setBackgroundColor(context.getResources()
						.getColor(R.color.transparent));
				if (num < 1) {
					num++;
				}
			}
		} else {
			if (childrens[groupPosition].length != 0) {
				convertView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.list_item_bg));
				holder.ivFlag.setImageResource(R.drawable.hr_fx2);

			} else {
				convertView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.list_item_bg));
				holder.ivFlag.setImageResource(R.drawable.icon_arrow_right_default);
				holder.ivFlag.setBackgroundColor(context.getResources()
						.getColor(R.color.transparent));
			}

		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ViewHolder {
		public TextView tvTitle;
		public ImageView ivFlag;
	}

}
