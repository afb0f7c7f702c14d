/*
 * Builds list rows for comment threads: each row is one list whose element 0 is the main comment,
 * shown with avatar, date and HTML content, and whose later elements are reply floors drawn as
 * nested boxes under it. getView hands rows with replies to checkMakeRoom, which picks add for the
 * full nesting, or loadingLayout for a collapsed view when a thread has seven or more elements and
 * its flag in bool is false. The expand bar made by goneLayout sets that flag and invalidates the
 * list so the full view is built next time, while notifyDataSetChanged clears every flag. Reply
 * boxes carry the listener set through setCommOnClickListener and tags naming their index and row.
 */
package com.elririo.adapter;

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
import com.elririo.customview.TextViewImageGetter;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.main.MyApplication;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class GuanContentCommAdapter extends BaseAdapter{
	/**
	 * Padding in pixels, not dp, applied on all four sides of each nested reply box.
	 */
	private static final int Padding = 5;
	private LayoutInflater lif=null;
	private View.OnClickListener commClick=null;
	private ArrayList<ArrayList<CommentItemChildBean>> commList=null;
	private Bitmap mDefaultX1;
	private FinalBitmap mFb;
	private BitmapDisplayConfig config;
	private Context context;
	private boolean[] bool;
	public GuanContentCommAdapter(Context context,ArrayList<ArrayList<CommentItemChildBean>> commList){
		lif= LayoutInflater.from(context);
		this.commList=commList;
		this.context=context;
		// One expand flag per row. The array starts with length commList.size() and
		// notifyDataSetChanged resizes it to commList.size(), with every flag false.
		bool = new boolean[commList.size()];
		// Avatars load into a 26dp square with a corner radius of 13dp, half the side.
		mFb=FinalBitmap.create(context); 
		config=mFb.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 26), Utils.dip2px(context, 26));
		config.setCornerPx(Utils.dip2px(context, 13));
		// One decoded default avatar serves as both the loading and the failure image;
		// destoryBitmap recycles it.
		mDefaultX1=BitmapFactory.decodeResource(context.getResources(), R.drawable.main_avatar);
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);
	}
	@Override
	public int getCount() {
		return commList.size();
	}

	@Override
	public ArrayList<CommentItemChildBean> getItem(int position) {
		return commList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setCommOnClickListener(View.OnClickListener commClick){
		this.commClick=commClick;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView=lif.inflate(R.layout.comm_listitem, null);
			holder.userLogo=(ImageView)convertView.findViewById(R.id.comm_userlogo);
			holder.userName=(TextView)convertView.findViewById(R.id.comm_username);
			holder.floorContent = (LinearLayout) convertView.findViewById(R.id.floor_content);
			holder.commContent=(TextView)convertView.findViewById(R.id.comm_content);
			holder.commIdate=(TextView)convertView.findViewById(R.id.comm_idate);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
			// A recycled row still holds the previous row's reply boxes, so they are removed
			// before this row is filled.
			holder.floorContent.removeAllViews();
		}
		Context context=convertView.getContext();
		ArrayList<CommentItemChildBean> floorList=commList.get(position);
		int floorSize=floorList.size();
		// Each inner list must hold at least one element; index 0 is the main comment, and a null
		// content hides the whole row.
		final CommentItemChildBean comm=floorList.get(0);
		if(comm.getContent()==null){
			convertView.setVisibility(View.GONE);
		}else{
			// Visibility is reset because a recycled view may have been hidden for an earlier row.
			convertView.setVisibility(View.VISIBLE);
			if(comm.getAuthorinfo().getAuthor_nickname()!=null&&!"".equals(comm.getAuthorinfo().getAuthor_nickname())){
				holder.userName.setText("匿名");
			}else{
				holder.userName.setText("匿名");
			}
			holder.commContent.setText(htmlToImage(holder.commContent, comm.getContent()));
			holder.commIdate.setText(TimeUtil.formatMill(TimeUtil.formatTime(comm.getCtime())));
			// Every element after index 0 is a reply, so a row with one element gets an empty
			// floor area.
			if(floorSize>1){
				View floorItemView=checkMakeRoom(floorList, context, 1,Padding,position);
				holder.floorContent.removeAllViews();
				holder.floorContent.addView(floorItemView);
			}else{
				holder.floorContent.removeAllViews();
				holder.floorContent.setBackgroundResource(0);
			}
			// An empty author_img falls back to person_pic for the avatar URL.
			mFb.display(holder.userLogo, comm.getAuthorinfo().getAuthor_img().equals("")?comm.getAuthorinfo().getPerson_pic():comm.getAuthorinfo().getAuthor_img(),config);
		} 
		return convertView;
	}
	public CharSequence htmlToImage(TextView textView,String content){
		return Html.fromHtml(content, new TextViewImageGetter(MyApplication.getInstance(),textView), null);
	}
	/**
	 * Only threads of seven or more elements whose row is not expanded get the collapsed view;
	 * every other case, including expanded long threads, goes to add.
	 */
	private LinearLayout checkMakeRoom(ArrayList<CommentItemChildBean> floorList,Context context,int i,int pad,int position){
		boolean flag = bool[position];
		return flag && floorList.size() >= 7?add(floorList, context, i,pad,position):(!flag&&floorList.size()>=7?loadingLayout(floorList,context,1,Padding,position):add(floorList, context, i,pad,position));
	}
	/**
	 * Recurses from depth i, nesting the box for i+1 above the entry for i, so the latest reply
	 * sits innermost at the top and index 1 at the bottom of the outer box. With 4 elements,
	 * add(1) yields box1[box2[box3[entry 3], entry 2], entry 1]. When depth 6 still has later
	 * elements (8 or more in all), the rest is not nested: entries from the last index down to 6
	 * are stacked flat, each followed by a 1px divider, in a box with no padding or frame.
	 */
	private LinearLayout add(ArrayList<CommentItemChildBean> floorList,Context context,int i,int pad,int position){
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		int temp = i;
		layout.setTag(R.id.add_textView01, i);
		layout.setTag(R.id.add_textView02, position);
		if (i < floorList.size() - 1) {
			if(i + 1 == 7){
				for(int j=floorList.size()-1;j>=(i+1)-1;j--){
					LinearLayout layout2 = getLinearLayout(floorList, j,position);
					layout.setPadding(0, 0, 0, 0);
					layout.addView(layout2);
					TextView text = new TextView(context);
					text.setBackgroundResource(R.drawable.comm_floor_line);
					LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
					text.setLayoutParams(parms);
					layout.addView(text);
					if(commClick!=null){
						layout2.setOnClickListener(commClick);
					}
				}
				return layout;
			}else{
				if(commClick!=null){
					layout.setOnClickListener(commClick);
				}
				layout.addView(add(floorList, context, i + 1,pad,position));	
			}
		}
		layout.setBackgroundResource(R.drawable.shape_commfloor_bg);
		LinearLayout layout1 = getLinearLayout(floorList, temp,position);
		layout.addView(layout1);
		return layout;
	}
	/**
	 * Builds exactly four nested boxes for depths 1 to 4 and maps each depth to a slot read by
	 * getLoadingLayout: depth 1 shows index 1, depth 2 the expand bar, depth 3 the second-last
	 * element and depth 4 the last. With 9 elements the view reads, inner to outer: index 8
	 * labelled 1, index 7 labelled 2, the expand bar, then index 1 labelled 8.
	 */
	private LinearLayout loadingLayout(ArrayList<CommentItemChildBean> floorList,Context context,int i,int pad,int position){
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		int temp = i;
		layout.setTag(R.id.add_textView01, i);
		layout.setTag(R.id.add_textView02, position);
		if (i + 1 == 2 || i + 1 == 3 || i + 1 == 4) {
			layout.addView(loadingLayout(floorList, context, i + 1,pad,position));	
		}
		layout.setBackgroundResource(R.drawable.shape_commfloor_bg);
		// Depth 2 keeps temp 2 through the default branch, which getLoadingLayout turns into the
		// expand bar.
		switch (temp) {
		case 1:
			temp = floorList.size()-1;
			break;
		case 3:
			temp = 3;
			break;
		case 4:
			temp = 1;
			break;
		default:
			break;
		}
		LinearLayout layout1 = getLoadingLayout(floorList, temp,position);
		layout.addView(layout1);
		return layout;
	}
	private LinearLayout goneLayout(final int position){
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_view_gone,null);
		TextView textView = (TextView) layout.findViewById(R.id.textView);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// notifyDataSetInvalidated is used here because the overridden
				// notifyDataSetChanged would recreate bool and drop the flag just set.
				bool[position] = true;
				notifyDataSetInvalidated();
			}
		});
		layout.setBackgroundResource(R.drawable.btn_floor_selector);
		return layout;
	}
	/**
	 * Slot j means the j-th element from the end, labelled j; slot 3 is shifted to 2 so that it
	 * shows the second-last element, since slot 2 is taken by the expand bar.
	 */
	private LinearLayout getLoadingLayout(ArrayList<CommentItemChildBean> floorList,int j,int position){
		LinearLayout layout = null;
		if (j == 2&&floorList.size()>=7) {
			layout = goneLayout(position);
		} else {if(j == 3){j = 2;}
			layout = getLayout(floorList, floorList.size() - j,position,j);
		}
		return layout;
	}
	private LinearLayout getLinearLayout(ArrayList<CommentItemChildBean> floorList,int j,int position){
		// Floor labels count from the end: with 5 elements, index 1 is labelled 4 and index 4 is
		// labelled 1.
		return  getLayout(floorList, j, position, floorList.size()-j);
	}
	private LinearLayout getLayout(ArrayList<CommentItemChildBean> floorList,int j,int position,int size){
		LinearLayout layout2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.floor_add, null);
		TextView userName = (TextView) layout2.findViewById(R.id.name);
		TextView floorCount = (TextView) layout2.findViewById(R.id.floor);
		TextView cContent = (TextView) layout2.findViewById(R.id.content);
		CommentItemChildBean commModel2 = floorList.get(j);
		if (commModel2.getAuthorinfo().getAuthor_nickname() != null&& !"".equals(commModel2.getAuthorinfo().getAuthor_nickname())) {
			userName.setText("匿名");
		} else {
			userName.setText("匿名");
		}
		layout2.setOnClickListener(commClick);
		// The default tag holds the reply bean, while the keyed tags carry its index in the thread
		// and the row position for the click listener.
		layout2.setTag(commModel2);
		layout2.setTag(R.id.name, j);
		layout2.setTag(R.id.floor, position);
		layout2.setBackgroundResource(R.drawable.btn_floor_selector);
		cContent.setText(htmlToImage(cContent,commModel2.getContent()));
		floorCount.setText(String.valueOf(size));
		return layout2;
	}
	@Override
	public void notifyDataSetChanged() {
		// The flags are indexed by row position, so the array is rebuilt to the new count before
		// the list redraws, which returns every row to collapsed.
		this.bool = new boolean[commList.size()];
		super.notifyDataSetChanged();
	}
	private static class ViewHolder{
		TextView userName;
		TextView commContent;
		TextView commIdate;
		ImageView userLogo;
		LinearLayout floorContent;
	}
	/**
	 * Recycles the placeholder avatar that config uses and clears the field, so a second call does
	 * nothing.
	 */
	public void destoryBitmap() {
		if (mDefaultX1 != null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}
	}
}
