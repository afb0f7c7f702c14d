/*
 * Renders comment threads: each row is one inner list whose first entry is the top comment, and
 * later entries are replies drawn as nested boxes below it. Threads with fewer than seven entries,
 * or ones the user has expanded, are built in full by the recursive add. Longer collapsed threads
 * go through loadingLayout, which shows the first reply, an expand button and the two newest
 * replies. The bool array holds each row's expanded flag; the expand button sets it and calls
 * notifyDataSetInvalidated, while notifyDataSetChanged replaces the array and so collapses every
 * thread.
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
import com.elririo.entity.CommentItemChildBean;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class NewsContentCommAdapter extends BaseAdapter {
	/**
	 * Passed straight to setPadding, so this is 5 pixels, not dp.
	 */
	private static final int Padding = 5;
	private LayoutInflater lif = null;
	/**
	 * Set on the reply views so the listener can read the tags that getLayout attaches; it may
	 * stay null.
	 */
	private View.OnClickListener commClick = null;
	private ArrayList<ArrayList<CommentItemChildBean>> commList = null;
	/**
	 * Indexed by row position; true means the thread was expanded through the button built by
	 * goneLayout.
	 */
	private boolean[] bool;
	private Context context;
	private FinalBitmap mFb;
	private BitmapDisplayConfig config;
	private Bitmap mDefaultX1;
	public NewsContentCommAdapter(Context context,ArrayList<ArrayList<CommentItemChildBean>> commList) {
	       lif=LayoutInflater.from(context);
	       this.commList = commList;
	       this.context = context;
	       // Starts with one slot per thread, and notifyDataSetChanged resizes it.
	       bool = new boolean[commList.size()];
		   mFb = FinalBitmap.create(context);
			config = mFb.loadDefautConfig();
			// Avatars are 26dp square with a 13dp corner value, half the size; the default avatar
			// fills in while loading and on failure.
			config.setViewSize(Utils.dip2px(context, 26), Utils.dip2px(context, 26));
			config.setCornerPx(Utils.dip2px(context, 13));
			mDefaultX1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_avatar);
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
	      this.commClick = commClick;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
	    if(convertView==null){
	       vh = new ViewHolder();
	       convertView = lif.inflate(R.layout.comm_listitem, null);
	       vh.userLogo = (ImageView) convertView.findViewById(R.id.comm_userlogo);
	       vh.userName = (TextView) convertView.findViewById(R.id.comm_username);
	       vh.floorContent = (LinearLayout) convertView.findViewById(R.id.floor_content);
	       vh.commContent = (TextView) convertView.findViewById(R.id.comm_content);
	       vh.commIdate = (TextView) convertView.findViewById(R.id.comm_idate);
	       convertView.setTag(vh);
	    }else{
	       vh = (ViewHolder) convertView.getTag();
	       // A recycled row still holds the previous thread's reply boxes, so they are removed
	       // before rebinding.
	       vh.floorContent.removeAllViews();
	    }
	    Context context = convertView.getContext();
	    ArrayList<CommentItemChildBean> floorList = commList.get(position);
	    int floorSize = floorList.size();
	    // Each inner list needs at least one entry; entry 0 is the top comment, and a null content
	    // hides the whole row.
	    CommentItemChildBean comm = floorList.get(0);
	    if(comm.getContent() == null){
	        convertView.setVisibility(View.GONE);
	    }else{
	        convertView.setVisibility(View.VISIBLE);
	        String content;
	    	content = Html.fromHtml(comm.getContent()).toString().trim();
	    	// A null or empty nickname falls back to the iname field; getLayout applies the same
	    	// rule to replies.
	    	if(comm.getAuthorinfo().getAuthor_nickname()==null||"".equals(comm.getAuthorinfo().getAuthor_nickname())){
	    		vh.userName.setText(comm.getAuthorinfo().getAuthor_iname());
	    	}else{
	    		vh.userName.setText(comm.getAuthorinfo().getAuthor_nickname());
	    	}
	    	vh.commContent.setText(content);
	    	vh.commIdate.setText(TimeUtil.formatMill(TimeUtil.formatTime(comm.getCtime())));
	    	// Replies exist only when the list holds more than one entry; otherwise the floor
	    	// container is emptied and its background cleared.
	    	if(floorSize>1){
	    		View floorItemView = checkMakeRoom(floorList,context,1,Padding,position);
		        vh.floorContent.removeAllViews();
		        vh.floorContent.addView(floorItemView);
	    	}else{
	    		vh.floorContent.removeAllViews();
				vh.floorContent.setBackgroundResource(0);
	    	}
	    	// An empty author_img falls back to person_pic; a null author_img throws here.
	    	mFb.display(vh.userLogo,comm.getAuthorinfo().getAuthor_img().equals("") ?comm.getAuthorinfo().getPerson_pic():comm.getAuthorinfo().getAuthor_img(), config);
	    }
		return convertView;
	}
	
	/**
	 * Expanded threads, and threads with fewer than seven entries, are built in full by add;
	 * collapsed threads of seven or more entries go to loadingLayout. The first and last branches
	 * make the same call.
	 */
	private LinearLayout checkMakeRoom(ArrayList<CommentItemChildBean> floorList,Context context , int i, int pad,int position) {
		boolean flag = bool[position];
		if(flag && floorList.size()>=7){
			return add(floorList,context , i, pad,position); 
		}else if(!flag && floorList.size()>=7){
			return loadingLayout(floorList,context , 1, Padding, position);
		}else{
			return add(floorList,context , i, pad, position);
		}
	}


	/**
	 * Builds a box for entry i and recurses into i+1 first, so the nested child sits above entry
	 * i's own row and the last entry ends up innermost. For four entries the result is
	 * box(box(box(row 3) row 2) row 1). Tags record i and the row position.
	 */
	private LinearLayout add(final ArrayList<CommentItemChildBean> floorList,Context context,int i, int pad,final int position){
        final LinearLayout layout;
		layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setTag(R.id.add_textView01, i);
        layout.setTag(R.id.add_textView02, position);
        int temp = i;
        if (i < floorList.size() - 1) {
        	i++;
            // i reaches 7 only when the list has at least eight entries. The entries from the last
            // down to index 6 are then listed flat, newest first, each followed by a 1px divider,
            // and this box drops its padding and gets no background.
            if(i==7){
              for (int j = floorList.size() - 1; j >= i-1; j--) {
                LinearLayout layout2 = getLinearLayout(floorList, j, position);
                layout.setPadding(0, 0, 0, 0);
                layout.addView(layout2);
                TextView text = new TextView(context);
                text.setBackgroundResource(R.drawable.comm_floor_line);
                LinearLayout.LayoutParams parms= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                text.setLayoutParams(parms);
                layout.addView(text);
                if(null != commClick)
                layout2.setOnClickListener(commClick);
              }
              return layout;
            }else{
              if(null != commClick)
              layout.setOnClickListener(commClick);
	          // Recursion stops once i is the last index, so at most min(size-1, 6) boxes are
	          // nested.
	          layout.addView(add(floorList,context,i,pad,position));  
            }
       }
       layout.setBackgroundResource(R.drawable.shape_commfloor_bg);
       LinearLayout layout1 = getLinearLayout(floorList,temp,position);
       layout.addView(layout1);
       return layout;
	}
	
	/**
	 * Always nests four boxes, with temp values 1 to 4 and 4 innermost. The switch maps them to
	 * rows: 4 shows the last entry, 3 the second-to-last, 2 the expand button and 1 entry 1. For
	 * nine entries, read from the inside out, that is entry 8 labelled 1, entry 7 labelled 2, the
	 * button, then entry 1 labelled 8.
	 */
	private LinearLayout loadingLayout(final ArrayList<CommentItemChildBean> floorList,Context context, int i, int pad,final int position){
		        final LinearLayout layout;
				layout = new LinearLayout(context);
		        layout.setOrientation(LinearLayout.VERTICAL);
		        layout.setPadding(pad, pad, pad, pad);
		        layout.setTag(R.id.add_textView01, i);
		        layout.setTag(R.id.add_textView02, position);
		        int temp = i;
		        i++;
		        if(i == 2 ||  i == 3 ||  i == 4){
		        	layout.addView(loadingLayout(floorList,context,i,pad,position));  
		        }
		       layout.setBackgroundResource(R.drawable.shape_commfloor_bg);
		       switch (temp) {
				case 1:
					temp = floorList.size() - 1;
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
				LinearLayout layout1 = getLoadingLayout(floorList,temp, position);
		       layout.addView(layout1);
		       return layout;
	}
	
    /**
     * The click sets this row's flag and invalidates the list rather than calling the overridden
     * notifyDataSetChanged, which would rebuild bool and undo the flag.
     */
    private LinearLayout goneLayout(final int position){
    	LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_view_gone, null);
    	TextView textView = (TextView) layout.findViewById(R.id.textView);
    	textView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bool[position] = true;
				notifyDataSetInvalidated();
			}
		});
    	layout.setBackgroundResource(R.drawable.btn_floor_selector);
		return layout;
     }
	
	/**
	 * j counts from the end of the list: the row shown is index size-j and the label is j. The
	 * value 3 is remapped to 2 because j == 2 is taken by the button in long threads.
	 */
	private LinearLayout getLoadingLayout(final ArrayList<CommentItemChildBean> floorList,int j,int position){
		  LinearLayout layout;
		  if(j == 2 && floorList.size()>=7){
			   layout = goneLayout(position);
		  }else{
			 if(j == 3){
				j = 2;
	         }
		    layout = getLayout(floorList, floorList.size()-j, position,j);
		  }
		return layout;
	}

	/**
	 * The floor number shown is size - j, so with four entries index 1 shows 3 and index 3 shows
	 * 1.
	 */
	private LinearLayout getLinearLayout(final ArrayList<CommentItemChildBean> floorList,int j,int position) {
		return getLayout(floorList, j, position,floorList.size() - j);
	}
	/**
	 * The default tag carries the bean, and the name and floor ids carry the entry index and the
	 * row position, for commClick to read. size is only the floor label text.
	 */
	private LinearLayout getLayout(final ArrayList<CommentItemChildBean> floorList,int j,int position,int size){
		LinearLayout layout2;
		layout2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.floor_add, null);
		TextView userName = (TextView) layout2.findViewById(R.id.name);
		TextView floorCount = (TextView) layout2.findViewById(R.id.floor);
		TextView cContent = (TextView) layout2.findViewById(R.id.content);
		CommentItemChildBean commModel2 = floorList.get(j);
		String content = Html.fromHtml(commModel2.getContent()).toString().trim();
		if(commModel2.getAuthorinfo().getAuthor_nickname()==null||"".equals(commModel2.getAuthorinfo().getAuthor_nickname())){
			userName.setText(commModel2.getAuthorinfo().getAuthor_iname());
		}else{
			userName.setText(commModel2.getAuthorinfo().getAuthor_nickname());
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

	private static class ViewHolder{
		TextView userName,commIdate,commContent;
		ImageView userLogo;
		LinearLayout floorContent;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// A fresh array sized to the current list collapses every thread and keeps bool[position]
		// in range when the list grows.
		bool = new boolean[commList.size()];
		super.notifyDataSetChanged();
	}
	
	 /**
	  * Guarded so repeated calls do nothing; config still refers to the recycled bitmap because
	  * only this field is nulled.
	  */
	 public void destoryBitmap(){
		 if(null!=mDefaultX1 && !mDefaultX1.isRecycled()){
			 mDefaultX1.recycle();
			 mDefaultX1=null;
		 }
	 }

}
