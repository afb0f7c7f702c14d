/*
 * Binds a list of comment groups to rows. Item 0 of each group is the row's main comment, and
 * later items are quoted replies ("floors") drawn as nested boxes in the row's floor container.
 * getView fills the header, then checkMakeRoom picks a path: add nests every floor recursively,
 * while loadingLayout, for unexpanded groups of seven or more items, shows three floors and a
 * placeholder built by goneLayout. Both paths build each floor through getLayout, which tags it
 * for the shared click listener. The bool array holds per-row expand state: tapping the
 * placeholder sets it, and notifyDataSetChanged resets it.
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
import com.elririo.entity.CommentItemChildBean2;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class ContentCommPoswerAdapter extends BaseAdapter {
	/**
	 * Pixel padding around each nested floor box; getView passes it to add, while checkMakeRoom
	 * gives loadingLayout a literal 5.
	 */
	private final static int Padding = 5;

	private LayoutInflater lif = null;
	/**
	 * Shared listener for floor views; it may stay null, in which case add skips it, but getLayout
	 * sets it either way.
	 */
	private View.OnClickListener commClick = null;
	/**
	 * Each inner list is one row: index 0 is the main comment and indices 1 to size-1 are its
	 * floors; the constructor keeps the caller's list by reference.
	 */
	private ArrayList<ArrayList<CommentItemChildBean2>> commList = null;
	private Context context;
	private FinalBitmap mFb;
	/**
	 * Avatar settings shared by every row: 26dp square, 13dp corner radius, with mDefaultX1 shown
	 * while loading and on failure.
	 */
	private BitmapDisplayConfig config;
	private Bitmap mDefaultX1;	
	
	public ContentCommPoswerAdapter(Context context,
			ArrayList<ArrayList<CommentItemChildBean2>> commList) {
		lif = LayoutInflater.from(context);
		this.commList = commList;
		this.context = context;
		// One expand flag per group; notifyDataSetChanged resizes it when the list changes.
		bool = new boolean[commList.size()];
		mFb = FinalBitmap.create(context);
		config = mFb.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 26),Utils.dip2px(context, 26));
		config.setCornerPx(Utils.dip2px(context, 13));
		// Decoded once and reused as the loading and failure image and as the avatar of blank
		// rows; destoryBitmap releases it.
		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_avatar);;
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);
	}

	public int getCount() {
		return commList.size();
	}

	public ArrayList<CommentItemChildBean2> getItem(int position) {
		return commList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setCommOnClickListener(View.OnClickListener commClick) {
		this.commClick = commClick;
	}
	
	// Per position: whether the collapsed floors have been expanded
	private boolean[] bool;
	
	/**
	 * Recycled rows keep their holder in the view tag, and their floor container is emptied first
	 * so old nested boxes don't pile up under new ones.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.comm_listitem, null);
			vh.userLogo = (ImageView) convertView.findViewById(R.id.comm_userlogo);
			vh.userName = (TextView) convertView.findViewById(R.id.comm_username);
			vh.floorContent = (LinearLayout) convertView
					.findViewById(R.id.floor_content);
			vh.commContent = (TextView) convertView.findViewById(R.id.comm_content);
			vh.commIdate = (TextView) convertView.findViewById(R.id.comm_idate);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
			vh.floorContent.removeAllViews();
		}
		final Context context = convertView.getContext();
		ArrayList<CommentItemChildBean2> floorList = commList.get(position);
		int floorSize = floorList.size();
		CommentItemChildBean2 comm =null;
		// Each group needs at least one item; get(0) throws on an empty group.
		comm = floorList.get(0);
		
		// A main comment with no content blanks the row and skips floors and avatar loading, so
		// text recycled from another row is not left behind.
		if(comm.getComment_content()==null){
			vh.userName.setText("");
			vh.commContent.setText("");
			vh.commIdate.setText("");
			vh.floorContent.setBackgroundResource(0);
			vh.userLogo.setImageBitmap(mDefaultX1);
			return convertView;
		}
		
			String content = Html.fromHtml(comm.getComment_content()).toString().trim();
			if(comm.getIname()!=null&&!"".equals(comm.getIname())){
				vh.userName.setText(comm.getIname());
			}else{
				vh.userName.setText("暂无");
			}
			vh.commContent.setText(StringUtil.trimLine(content));
			vh.commIdate.setText(TimeUtil
					.formatMill(TimeUtil.formatTime(comm.getComment_idate())));
			// Only a group with replies gets floor boxes; a lone comment clears the container and
			// its background.
			if(floorSize>1){
				View floorItemView=checkMakeRoom(floorList,context,1,Padding,position);
				vh.floorContent.removeAllViews();
				vh.floorContent.addView(floorItemView);
			}else{
				vh.floorContent.removeAllViews();
				vh.floorContent.setBackgroundResource(0);
			}
			mFb.display(vh.userLogo, comm.getPic(),config);

		return convertView;
	}
	
	/**
	 * The collapsed path runs only when the row is not yet expanded and the group has 7 or more
	 * items (main comment plus at least 6 floors); otherwise add nests every floor from index 1.
	 */
	private LinearLayout checkMakeRoom(
			ArrayList<CommentItemChildBean2> floorList, Context context, int i,
			int pad,int position) {
		return (!bool[position] && floorList.size()>=7) ?loadingLayout(floorList, context, 1, 5,position):add(floorList, context, i, pad,position);
	}

	/**
	 * Builds the box for floor i with the box for floor i+1 nested inside it first, then appends
	 * floor i, so the deepest box holds the last floor. With 4 items, add(1) nests add(2), which
	 * nests add(3); add(3) holds floor 3 (label 1), then floor 2 (label 2) and floor 1 (label 3)
	 * follow outward. Tags record the level i and the row position.
	 */
	private LinearLayout add(ArrayList<CommentItemChildBean2> floorList,
			Context context, int i, int pad,int position) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.setTag(R.id.add_textView01, i);
		layout.setTag(R.id.add_textView02, position);
		int temp=i;
		if (i < floorList.size() - 1) {
			i++;
			// Level 7 is reached only when the row is expanded and has 8 or more items. Floors
			// size-1 down to 6 are then listed flat with 1px dividers, so nesting stops at six
			// boxes.
			if(i==7){
				for (int j = floorList.size()-1; j >= i-1; j--) {
					LinearLayout layout2= getLinearLayout(floorList, j, position);
					layout.setPadding(0, 0, 0, 0);
					layout.addView(layout2);
					TextView text=new TextView(context);
					text.setBackgroundResource(R.drawable.comm_floor_line);
					LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
					text.setLayoutParams(parms);
					layout.addView(text);

					if (commClick != null) {
						layout2.setOnClickListener(commClick);
					}
				}
				return layout;
			}
			
			if (commClick != null) {
				layout.setOnClickListener(commClick);
			}
			layout.addView(add(floorList, context, i, pad,position));
		}
		// Only nested boxes get this background; the flat list returns before it.
		layout.setBackgroundResource(R.drawable.shape_commfloor_bg);
		LinearLayout layout1=getLinearLayout(floorList, temp,position);
		layout.addView(layout1);
		
		return layout;
	}
	
	/**
	 * Builds four nested levels, i = 1 to 4, each showing one floor. Level 4 (innermost) shows the
	 * last item labeled 1, level 3 shows item size-2 labeled 2, level 2 becomes the expand
	 * placeholder, and level 1 (outermost) shows item 1 labeled size-1. With 9 items: items 8 and
	 * 7, the placeholder, then item 1 labeled 8.
	 */
	private LinearLayout loadingLayout(ArrayList<CommentItemChildBean2> floorList,Context context,int i,int pad,int position){
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.setTag(R.id.add_textView01, i);
		layout.setTag(R.id.add_textView02, position);
		int temp=i;
		i=i+1;
		if(i==2||i==3||i==4){
			layout.addView(loadingLayout(floorList, context, i, pad,position));
		}
		layout.setBackgroundResource(R.drawable.shape_commfloor_bg);
		// Maps the level to the j that getLoadingLayout expects; level 2 hits default and keeps
		// j=2, which selects the placeholder.
		switch (temp) {
		case 1:
			temp=floorList.size()-1;
			break;
		case 3:
			temp=3;
			break;
		case 4:
			temp=1;
			break;
		default:
			break;
		}
		LinearLayout layout1=getLoadingLayout(floorList, temp, position);
		layout.addView(layout1);
		return layout;
	}
	
	/**
	 * Uses notifyDataSetInvalidated rather than notifyDataSetChanged, because the override below
	 * reallocates bool and would clear the flag just set.
	 */
	private LinearLayout goneLayout(final int position){
		LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_view_gone, null);
		TextView textView=(TextView) layout.findViewById(R.id.textView);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bool[position]=true;
				notifyDataSetInvalidated();
			}
		});
		layout.setBackgroundResource(R.drawable.btn_floor_selector);
		return layout;
	}
	
	/**
	 * j counts from the end: it shows item size-j labeled j, except that j=2 with 7 or more items
	 * yields the placeholder and j=3 is remapped to 2, the floor beside the last one.
	 */
	private LinearLayout getLoadingLayout(ArrayList<CommentItemChildBean2> floorList,int j,int position){
		LinearLayout layout;
		if(j==2&&floorList.size()>=7){
			layout=goneLayout(position);
		}else{
			if(j==3){j=2;}
			layout=getLayout(floorList, (floorList.size()-j), position, j);
		}
		return layout;
	}

	/**
	 * Labels count from the end: with 5 items, index 4 is labeled 1 and index 1 is labeled 4.
	 */
	private LinearLayout getLinearLayout( ArrayList<CommentItemChildBean2> floorList,int j,int position) {
		return getLayout(floorList, j, position, floorList.size()-j);
	}

	/**
	 * Inflates one floor view for item j with size as its floor label. The plain tag holds the
	 * item, R.id.name its index and R.id.floor the row position, so commClick can locate it.
	 */
	private LinearLayout getLayout(ArrayList<CommentItemChildBean2> floorList,int j,int position,int size) {
		LinearLayout layout2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.floor_add, null);
		TextView userName = (TextView) layout2.findViewById(R.id.name);
		TextView floorCount = (TextView) layout2.findViewById(R.id.floor);
		TextView cContent  = (TextView) layout2.findViewById(R.id.content);

		CommentItemChildBean2 commModel2 = floorList.get(j);
		String content = Html.fromHtml(commModel2.getComment_content())
				.toString().trim();
		if(commModel2.getIname()!=null&&!"".equals(commModel2.getIname())){
			userName.setText(commModel2.getIname());
		}else{
			userName.setText("暂无");	
		}
		layout2.setOnClickListener(commClick);
		layout2.setTag(commModel2);
		layout2.setTag(R.id.name, j);
		layout2.setTag(R.id.floor, position);
		layout2.setBackgroundResource(R.drawable.btn_floor_selector);
		cContent.setText(content);
		floorCount.setText(String.valueOf(size));
		
		return layout2;
	}

	private static class ViewHolder {
		ImageView userLogo;
		TextView userName;
		LinearLayout floorContent;
		TextView commContent;
		TextView commIdate;
	}
	
	@Override
	public void notifyDataSetChanged() {
		bool = new boolean[commList.size()];
		super.notifyDataSetChanged();
	}
	
	/**
	 * Recycles the shared default avatar; call this only when no row will be drawn again.
	 */
	public void destoryBitmap(){
		if(mDefaultX1!=null&&!mDefaultX1.isRecycled())mDefaultX1.recycle();
	}

}
