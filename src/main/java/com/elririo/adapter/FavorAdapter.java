/*
 * Binds a list of string-keyed row maps to list rows, and the type code picks one of two row
 * layouts. Type 4097 rows get a checkbox and a flag area that both change the shared counter
 * selectedNum and write "checked" back into the row map. Because the map holds the selection, a
 * recycled row view shows the right state when it is bound again. Each bind of a 4097 row also
 * queries the two DAOs made in the constructor to choose the job-name color and show the read
 * mark. Other types only fill the four text fields.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.db.ApplyedDataDao;
import com.elririo.db.JobFaverDataDao;

import java.util.ArrayList;
import java.util.HashMap;

public class FavorAdapter extends BaseAdapter {

	private LayoutInflater lif;
	private Context context;
	private ArrayList<HashMap<String, String>> datalist;
	private boolean visible;
	private int type = 0;
	/**
	 * Counts rows checked through this adapter's own tap handlers, with no upper or lower bound
	 * enforced; callers can read or reset it directly or through the accessors.
	 */
	public int selectedNum = 0;
	private ApplyedDataDao applyedDataDao;
	private String userId;
	private JobFaverDataDao jobDataDao;
	/**
	 * Only matters for type 4097 rows, where it hides the checkbox while the check state is still
	 * kept in the row map.
	 */
	private boolean hidenSelected = false;

	public FavorAdapter(Context context,
			ArrayList<HashMap<String, String>> dataList, int type, String userId) {
		this.context = context;
		lif = LayoutInflater.from(context);
		this.datalist = dataList;
		this.type = type;
		this.applyedDataDao = new ApplyedDataDao(context);
		this.userId = userId;
		this.jobDataDao = new JobFaverDataDao(context);
	}
	/**
	 * Same setup as the four-argument constructor, plus the flag that hides the checkbox.
	 */
	public FavorAdapter(Context context,
			ArrayList<HashMap<String, String>> dataList, int type, String userId,boolean hidenSelect) {
		this.context = context;
		lif = LayoutInflater.from(context);
		this.datalist = dataList;
		this.type = type;
		this.applyedDataDao = new ApplyedDataDao(context);
		this.userId = userId;
		this.jobDataDao = new JobFaverDataDao(context);
		this.hidenSelected = hidenSelect;
	}
	
	/**
	 * Views are looked up once per inflated row; flagView and has_read_flag are only filled for
	 * the 4097 layout and stay null for the other layout.
	 */
	private static class ViewHolder {
		ImageView rightArrow;
		CheckBox cbChecked;
		TextView zwName;
		TextView cName;
		TextView aTime;
		TextView regionName;
		View flagView; 
		ImageView has_read_flag;//求职是否读过
	}

	public int getSelectedNum() {
		return selectedNum;
	}

	public void setSelectedNum(int selectedNum) {
		this.selectedNum = selectedNum;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final HashMap<String, String> item = datalist.get(position);
		if (convertView == null) {
			holder = new ViewHolder(); 
			// The two layouts use different view ids, so the inflate choice here and the lookup
			// branch below must test the same type.
			if (this.type == 4097) {
				convertView = lif.inflate(R.layout.job_result_listitem2, null);
			} else {
				convertView = lif.inflate(R.layout.favor_listitem, null);
			}
			if (this.type == 4097) {
				holder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
				holder.cbChecked = (CheckBox) convertView.findViewById(R.id.cb_result_item);
				holder.zwName = (TextView) convertView.findViewById(R.id.zwname);
				holder.cName = (TextView) convertView.findViewById(R.id.cname);
				holder.aTime = (TextView) convertView.findViewById(R.id.updatetime);
				holder.regionName = (TextView) convertView.findViewById(R.id.region);
				holder.flagView = convertView.findViewById(R.id.flag_extras);
				holder.has_read_flag = (ImageView)convertView.findViewById(R.id.has_read_flag);
			} else {
				holder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
				holder.cbChecked = (CheckBox) convertView.findViewById(R.id.cb_result_item);
				holder.zwName = (TextView) convertView.findViewById(R.id.apply_zwname);
				holder.cName = (TextView) convertView.findViewById(R.id.apply_cname);
				holder.aTime = (TextView) convertView.findViewById(R.id.apply_time);
				holder.regionName = (TextView) convertView.findViewById(R.id.apply_region);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (visible) {
			holder.rightArrow.setVisibility(View.GONE);
		} else {
			holder.rightArrow.setVisibility(View.VISIBLE);
		}

		if (this.type == 4097) {
			// The listener is replaced on every bind so it writes to the current position's map,
			// not to the row the recycled view showed before.
			holder.cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// setChecked is called further down during binding, after this listener is
					// attached, so it fires here too; the isPressed test limits counting to real
					// touches and keeps rebinding from changing selectedNum.
					if(buttonView.isPressed()) {
						if (isChecked) {
							selectedNum++;
							// The 11th check only shows a warning and is still applied; for
							// example, going from 10 to 11 shows the toast and the row stays
							// checked.
							if (selectedNum >= 11) {
								Toast.makeText(context, R.string.zw_selcted_limit_alert, Toast.LENGTH_LONG).show();
							}
							item.put("checked", "true");
						} else {
							selectedNum--;
							item.put("checked", "false");
						}
					}
				}
				
			});
			// A tap on the flag area toggles the same selection; its setChecked call is not a
			// press, so the checkbox listener ignores it and the counter changes only once.
			holder.flagView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!holder.cbChecked.isChecked()) {
						selectedNum++;
						if (selectedNum >= 11) {
							Toast.makeText(context, R.string.zw_selcted_limit_alert, Toast.LENGTH_LONG).show();
						}
						holder.cbChecked.setChecked(true);
						item.put("checked", "true");
						
					}else {

						selectedNum--;
						item.put("checked", "false");
						holder.cbChecked.setChecked(false);
					}
				}
			});
		
		}

		if (this.type == 4097) {
			holder.cbChecked.setVisibility(View.VISIBLE);
			// Visibility is first reset to VISIBLE because the row view may be recycled, then
			// hidden if requested.
			if(hidenSelected)
				holder.cbChecked.setVisibility(View.GONE);
			holder.cName.setTextColor(context.getResources().getColor(R.color.job_detail_list_zwname_selected));
			
			// Any value other than a missing key or "false" counts as checked.
			if (item.get("checked") != null && !item.get("checked").equals("false")) {
				holder.cbChecked.setChecked(true);
			} else {
				holder.cbChecked.setChecked(false);
			}
			
			// Both checks query a DAO on every bind, once per row shown while scrolling.
			if (this.applyedDataDao.isExitInDB(item.get("zwid"), userId)) {
				holder.zwName.setTextColor(context.getResources().getColor(R.color.job_detail_list_zwname_selected));
			} else {
				holder.zwName.setTextColor(context.getResources().getColor(R.color.job_detail_list_zwname_no_selected));
			}
			
			if(jobDataDao.isExits(item.get("zwid"))){
				holder.has_read_flag.setVisibility(View.VISIBLE);
			}else{
				holder.has_read_flag.setVisibility(View.GONE);
			}
		}
		// These four keys are filled for every type; a missing key gives a null text.
		holder.zwName.setText(item.get("zwname"));
		holder.cName.setText(item.get("cname"));
		holder.aTime.setText(item.get("updatetime"));
		holder.regionName.setText(item.get("region"));
		return convertView;
	}
}
