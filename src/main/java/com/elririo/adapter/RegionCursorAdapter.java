/*
 * Binds a cursor of regions to list rows, showing each row's selfName column next to a right-arrow
 * image. newView inflates a row, sets the arrow and stores a ViewHolder as the tag; bindView reads
 * that tag to fill in the name.
 */
package com.elririo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;

public class RegionCursorAdapter extends CursorAdapter {
	private LayoutInflater lif;

	/**
	 * CursorAdapter expects the cursor to contain an _id column.
	 */
	public RegionCursorAdapter(Context context, Cursor c) {
		super(context, c);
		lif = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder vh = (ViewHolder) view.getTag();
		// The cursor must have a selfName column; getColumnIndex returns -1 if it is absent.
		vh.regionName.setText(cursor.getString(cursor.getColumnIndex("selfName")));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = lif.inflate(R.layout.region_item, null);
		ViewHolder vh = new ViewHolder();
		vh.regionName = (TextView) v.findViewById(R.id.regionname);
		vh.ivRight = (ImageView)v.findViewById(R.id.ivRight);
		vh.ivRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrows));
		v.setTag(vh);
		return v;
	}

	private static class ViewHolder {
		ImageView ivRight;
		TextView regionName;
	}

}
