/*
 * Shows topic titles in a list and marks each row with a check icon or a transparent drawable,
 * depending on the topic's top flag. Items come from a raw List and are cast to NewTopicBean in
 * getView, so every element must be one.
 */
package com.elririo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.NewTopicBean;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class GroupsListsAdapter extends BaseAdapter {

	private LayoutInflater inflater;		
	private Context context ;		
	private List dataList;			
	private TipDialog tipDialog;
	private Activity activity;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	public GroupsListsAdapter(Activity activity, List dataList) {
		this.dataList = dataList;
		// Inflation and resource lookups use the application context, while the activity is kept
		// in a separate field.
		this.context = activity.getApplicationContext();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NewTopicBean nb = (NewTopicBean) dataList.get(position);
		

		ViewHolder holder;
		// Holder reuse: the title and checkbox are looked up once per inflated row and read back
		// from the tag on recycled rows.
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_topic_item, null);
			holder.tvTopicName = (TextView)convertView.findViewById(R.id.tvTopicName);
			holder.cxCheck = (CheckBox)convertView.findViewById(R.id.cxCheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTopicName.setText(nb.getTitle());
		// Only the exact string "0" counts as not on top; any other value, null included, shows
		// the check icon.
		if ("0".equals(nb.get_is_top())) {
			holder.cxCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.transnate));
		}else{
			holder.cxCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.icon_gou));
		}
		
		
		return convertView;
	}

	
	/**********************************************   释放方法引用    ********************************************************************/
	public void destoryBitmap() {
		// Recycles the header bitmap decoded in the constructor; the isRecycled check lets it be
		// called more than once.
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();			
		}
	}
	
	class ViewHolder {
		TextView tvTopicName;
		CheckBox cxCheck;
	}

}
