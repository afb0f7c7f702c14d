/*
 * Renders a comment list where each item is a thread of CommentItemChildBean replies. Entry 0
 * fills the row's avatar, name, HTML content and time, and the remaining entries are built as
 * nested frames inside floorContent. Threads of seven or more entries are shown collapsed, with
 * the last two entries, an expand bar and entry 1, until the bar sets that thread's flag in bool
 * and triggers a redraw. bool is indexed by list position and is rebuilt whenever
 * notifyDataSetChanged runs, collapsing every thread, so that call must follow any change in the
 * list's size.
 */
package com.elririo.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.quaranor.util.NetUtils;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class ContentCommAdapter extends BaseAdapter {
	private LayoutInflater lif = null;
	private View.OnClickListener commClick = null;
	private ArrayList<ArrayList<CommentItemChildBean>> commList = null;
	/**
	 * Raw pixel padding applied to each nested floor frame.
	 */
	private static final int Padding = 5;
	private Context context;
	/**
	 * One expanded flag per thread, indexed like commList; if commList grows without
	 * notifyDataSetChanged, checkMakeRoom reads past its end.
	 */
	private boolean[]  bool;
	private FinalBitmap mFb;// imager client
	
	/**
	 * Shared avatar settings: a 26dp square with a 13dp corner radius, half the side, and
	 * mDefaultX1 shown while loading and on failure.
	 */
	private BitmapDisplayConfig config;
	
	private Bitmap mDefaultX1;//默认图片

	public ContentCommAdapter(
			Context context, ArrayList<ArrayList<CommentItemChildBean>> _commList) {
		lif = LayoutInflater.from(context);
		commList = _commList;
		this.context = context;
		// 每条评论一个展开标记
		bool = new boolean[commList != null ? commList.size() : 0];
		mFb = FinalBitmap.create(context);
		config=mFb.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context,26), Utils.dip2px(context,26));
		config.setCornerPx(Utils.dip2px(context,13));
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

	private static class ViewHolder {
		TextView commContent, commIdate, userName;
		LinearLayout floorContent;
		ImageView userLogo;
	}

	/**
	 * Applied to every floor view built by getLayout and to the nesting frames in add. It can read
	 * the bean from the default tag, the reply index from R.id.name and the thread position from
	 * R.id.floor.
	 */
	public void setCommOnClickListener(View.OnClickListener _commClick) {
		commClick = _commClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder comment = null;
		if (convertView == null) {
			comment = new ViewHolder();
			convertView = lif.inflate(R.layout.comm_listitem, null);
			comment.userLogo = (ImageView) convertView
					.findViewById(R.id.comm_userlogo);
			comment.userName = (TextView) convertView
					.findViewById(R.id.comm_username);
			comment.floorContent = (LinearLayout) convertView
					.findViewById(R.id.floor_content);
			comment.commContent = (TextView) convertView
					.findViewById(R.id.comm_content);
			comment.commIdate = (TextView) convertView
					.findViewById(R.id.comm_idate);
			convertView.setTag(comment);

		} else {
			comment = (ViewHolder) convertView.getTag();
			// A recycled row still holds the previous thread's floor frames, so they are cleared
			// before rebinding.
			comment.floorContent.removeAllViews();
		}
		// Shadows the context field with the row view's own context, which the avatar listener
		// below captures.
		Context context = convertView.getContext();
		ArrayList<CommentItemChildBean> floorList = commList.get(position);
		int floorSize = floorList.size();
		// 没有楼层的数据或数据不对的话 直接去掉这一条评论
		// 取得楼层里的第一条回复
		CommentItemChildBean comm = floorList.get(0);
		// Entry 0 must exist; a thread whose first entry has no content keeps its list slot but
		// its row is hidden.
		if (comm.getContent() == null) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			// Prefers author_iname and falls back to the nickname only when iname is null or
			// empty; getLayout applies the same rule to each floor.
			if (comm.getAuthorinfo().getAuthor_iname() != null
					&& !"".equals(comm.getAuthorinfo().getAuthor_iname())) {
				comment.userName.setText(comm.getAuthorinfo().getAuthor_iname() );
			} else {
				comment.userName.setText(comm.getAuthorinfo().getAuthor_nickname());
			}
			comment.commContent.setText(htmlToImage(comment.commContent, comm.getContent()));
			// 回复时间
			comment.commIdate.setText(TimeUtil.formatMill(TimeUtil.formatTime(comm.getCtime())));
			// Only entries after the first become floors, starting at index 1; a single-entry
			// thread gets no floor frames and its container background is cleared.
			if (floorSize > 1) {
				View floorItemView = checkMakeRoom(floorList, context, 1, Padding, position);
				comment.floorContent.removeAllViews();
				comment.floorContent.addView(floorItemView);
			} else {
				comment.floorContent.removeAllViews();
				comment.floorContent.setBackgroundResource(0);
			}
			mFb.display(comment.userLogo,comm.getAuthorinfo().getPerson_pic(),config);
			// The bean is read back from the tag on click, since the listener is re-created on
			// each bind while the view is reused.
			comment.userLogo.setTag(comm);
			comment.userLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String personid=MyApplication.getInstance().getPersonSession().getPersonId();
					// Nothing opens unless NetUtils.isLogin returns true. per_MeOrTa is 0 when the
					// commenter's user id equals the session's person id and 1 otherwise, with pid
					// set to that user id in both cases.
					if (NetUtils.isLogin(personid, context, 0)) {
						CommentItemChildBean comm=(CommentItemChildBean)v.getTag();
						if(comm.getUser_id().equals(personid)){
							Intent intent=new Intent();
							intent.putExtra("per_MeOrTa", 0);
							intent.putExtra("pid", comm.getUser_id());
							intent.setClass(context, NewPersonCenterActivity.class);
							context.startActivity(intent);
						}else{
							Intent intent=new Intent();
							intent.putExtra("per_MeOrTa", 1);
							intent.putExtra("pid", comm.getUser_id());
							intent.setClass(context, NewPersonCenterActivity.class);
							context.startActivity(intent);
						}
					
					}
				}
			});
		}
		return convertView;
	}
	/**
	 * 将HTML内容（含图片）转换为可设置到TextView的文本
	 * @param textView
	 */
	public CharSequence htmlToImage(TextView textView,String content){
		// The image getter is bound to the target TextView, so images in the HTML are resolved for
		// that view; no tag handler is passed.
		Html.ImageGetter imgGetter = new TextViewImageGetter(MyApplication.getInstance(), textView);
		return Html.fromHtml(content, imgGetter, null);
	}
	/**
	 * 判断楼层样式，如果不少于7条且未展开则以折叠样式显示
	 */
	
	private LinearLayout checkMakeRoom(ArrayList<CommentItemChildBean> list,
			Context context, int _i, int _padding, int _pos) {
		// bool must hold at least _pos + 1 entries. Threads under seven entries always take the
		// full layout, whatever the flag says.
		boolean flag = bool[_pos];
		
		if (flag && list.size()>=7) {
			return add(list, context, _i, _padding, _pos);

		} else if (!flag && list.size()>=7) {
			// Collapsed threads always start at depth 1 with the class padding, ignoring _i and
			// _padding.
			return loadingLayout(list, context, 1, Padding, _pos);
		} else {
			return add(list, context, _i, _padding, _pos);
		}

	}
	
	/**
	 * 递归添加
	 */

	private LinearLayout add(ArrayList<CommentItemChildBean> list,
			Context context, int _i, int _padding, int _pos) {
		// Each call builds one framed level: deeper levels are added first, then entry m, so the
		// highest index ends up innermost and on top.
		LinearLayout seperator = new LinearLayout(context);
		TextView line;
		LinearLayout linearLayout;
		seperator.setOrientation(LinearLayout.VERTICAL);
		seperator.setPadding(_padding, _padding, _padding, _padding);
		seperator.setTag(R.id.add_textView01, _i);
		seperator.setTag(R.id.add_textView02, _pos);
		int m = _i;
		if (_i < list.size() - 1) {// 判断索引是否超出范围
			int i1 = _i + 1;
			// At depth 7 nesting stops and entries from the last down to index 6 are listed flat,
			// with 1px divider lines and no frame background. For example, a 9-entry thread lists
			// entries 8, 7 and 6 as floors 1 to 3 inside frames holding entries 5 down to 1 as
			// floors 4 to 8. A 7-entry thread never gets here, since index 6 is its last entry and
			// gets its own frame.
			if (i1 == 7) {
				 for (int j = list.size() - 1; j >= i1 - 1; j--) {

					linearLayout = getLinearLayout(list, j, _pos);
					seperator.setPadding(0, 0, 0, 0);
					seperator.addView(linearLayout);
					line = new TextView(context);
					line.setBackgroundResource(R.drawable.comm_floor_line);
					LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					line.setLayoutParams(parms);
					seperator.addView(line);
					if (commClick != null) {
						linearLayout.setOnClickListener(commClick);
					}
				}
				return seperator;
			}
			// Each nesting frame, not only the floor rows, forwards taps to commClick when one is
			// set.
			if (commClick != null) {
				seperator.setOnClickListener(commClick);
			}
			seperator.addView(add(list, context, i1, _padding, _pos));
		}
		seperator.setBackgroundResource(R.drawable.shape_commfloor_bg);
		linearLayout = getLinearLayout(list, m, _pos);
		seperator.addView(linearLayout);
		return seperator;
	}

	/**
	 * 递归添加
	 */

	private LinearLayout loadingLayout(ArrayList<CommentItemChildBean> list,
			Context context, int _i, int _padding, int _pos) {
		LinearLayout seperator = new LinearLayout(context);
		seperator.setOrientation(LinearLayout.VERTICAL);
		seperator.setPadding(_padding, _padding, _padding, _padding);
		seperator.setTag(R.id.add_textView01, _i);
		seperator.setTag(R.id.add_textView02, _pos);

		int m = _i;
		
		// Nests exactly four levels, depths 1 to 4, whatever the thread length.
		if ((_i + 1) == 2 || (_i + 1) == 3 || (_i + 1) == 4 ) {

			seperator.addView(loadingLayout(list, context, _i + 1, _padding,
					_pos));

		}
		seperator.setBackgroundResource(R.drawable.shape_commfloor_bg);
		// Depth is remapped to a key for getLoadingLayout: 1 becomes the last index, 4 becomes 1,
		// and 2 and 3 stay. For 9 entries this yields, top to bottom, entry 8 as floor 1, entry 7
		// as floor 2, the expand bar, then entry 1 as floor 8.
		switch (m) {
		case 1:
			m = list.size() - 1;
			break;
		case 4:
			m = 1;
			break;
		case 3:
			m = 3;
			break;
		}
		LinearLayout linearLayout = getLoadingLayout(list, m, _pos);
		seperator.addView(linearLayout);
		return seperator;
	}
	
	private LinearLayout goneLayout(final int _pos){
		LinearLayout mLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_view_gone, null);
		TextView tv = (TextView) mLayout.findViewById(R.id.textView);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls notifyDataSetInvalidated rather than the overridden notifyDataSetChanged,
				// which would rebuild bool and undo this flag.
				bool[_pos] = true;
				notifyDataSetInvalidated();
			}
		});
		mLayout.setBackgroundResource(R.drawable.btn_floor_selector);
		return mLayout;
		
	}
	/**
	 * 获取折叠状态下的楼层layout
	 * 
	 * @param _i 第几楼
	 * @return
	 */
	private LinearLayout getLoadingLayout(ArrayList<CommentItemChildBean> list,
			int _i,int _pos) {

		// Key 2 becomes the expand bar only for threads of seven or more entries. Key 3 shows
		// entry size-2 as floor 2, and any other key k shows entry size-k as floor k.
		if (_i==2&&list.size()>=7) {

			return goneLayout(_pos);
		}
		
		if(_i==3){
			return getLayout(list, list.size() - 2, _pos,(_i-1));
		}
		return getLayout(list, list.size() - _i, _pos, _i);
	}
	private LinearLayout getLinearLayout(ArrayList<CommentItemChildBean> list,
			int _i, int _pos) {

		// The floor number counts from the end: index size-1 is floor 1, and index 1 is floor
		// size-1.
		return getLayout(list, _i, _pos, list.size() - _i);

	}
	private LinearLayout getLayout(ArrayList<CommentItemChildBean> list,
			int _i, int _pos, int floor){
		LinearLayout l;
		CommentItemChildBean commModel;
		l = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.floor_add, null);
		
		TextView userName = (TextView) l.findViewById(R.id.name);
		TextView floorCount = (TextView) l.findViewById(R.id.floor);
		TextView cContent = (TextView) l.findViewById(R.id.content);
		commModel = list.get(_i);
		if (commModel.getAuthorinfo().getAuthor_iname() != null&& !"".equals(commModel.getAuthorinfo().getAuthor_iname())) {
			userName.setText(commModel.getAuthorinfo().getAuthor_iname());
		} else {
			userName.setText(commModel.getAuthorinfo().getAuthor_nickname());
		}	
		// commClick may be null here; the bean, reply index and thread position are stored under
		// separate tag keys for it.
		l.setOnClickListener(commClick);
		l.setTag(commModel);
		l.setTag(R.id.name, _i);
		l.setTag(R.id.floor, _pos);
		l.setBackgroundResource(R.drawable.btn_floor_selector);
		cContent.setText(htmlToImage(cContent, commModel.getContent()));
		floorCount.setText(String.valueOf(floor));
		return l;
		
	}

	@Override
	public void notifyDataSetChanged() {
		// Every thread returns to collapsed, and the flag array again matches the current list
		// size.
		bool = new boolean[commList.size()];
		super.notifyDataSetChanged();
	}
	
}
