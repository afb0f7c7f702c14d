/*
 * Renders a list of comment threads in which each row is an inner list: element 0 is the top
 * comment shown in the row header, and the elements from index 1 on are drawn as nested reply
 * floors. getView fills the header, then clears and rebuilds the floor container on every bind by
 * calling add. add recurses one level per reply and wraps deeper replies in padded LinearLayouts.
 * getLinearLayout inflates a single reply row and tags it so the shared commClick listener can
 * tell which reply and which list row were tapped. setCommClick must be called before rows are
 * built for those taps to be wired.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.CommentItemChildBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupCommentAdapter extends BaseAdapter {

	/**
	 * Outer index is the list row; each inner list holds the top comment at 0 and its replies
	 * after it, so every inner list must be non-empty or getView fails on get(0).
	 */
	private ArrayList<ArrayList<CommentItemChildBean>> list = null;
	private Context context;
	/**
	 * Only stored and returned through setSum, getSum and notifyDataSetChanged(int); nothing in
	 * the drawing code reads it.
	 */
	private int sum = 0;
	private LayoutInflater inflater = null;
	private CommentItemChildBean ccb;
	private OnClickListener commClick = null;

	
	
	public GroupCommentAdapter(Context context, ArrayList<ArrayList<CommentItemChildBean>> list, InputMethodManager imm, final EditText commentContent) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		

	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Standard holder reuse: views are looked up once per inflated row and fetched from the
		// tag when a row is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_group_comment_item, null);
			holder = new ViewHolder();
			holder.nickName = (TextView) convertView.findViewById(R.id.className);
			holder.time = (TextView) convertView.findViewById(R.id.setDefault);
			holder.floor = (LinearLayout) convertView.findViewById(R.id.floor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		
		// Html.fromHtml turns the stored markup into plain text before it is trimmed and shown.
		String con = Html.fromHtml(list.get(position).get(0).getContent()).toString();

		String result = con.trim();

			
			// A non-empty author name from authorinfo wins; otherwise the plain nickname is shown.
			// getLinearLayout applies the same rule to reply rows.
			if(null!=list.get(position).get(0).getAuthorinfo()&&null!=list.get(position).get(0).getAuthorinfo().getAuthor_iname()&&!"".equals(list.get(position).get(0).getAuthorinfo().getAuthor_iname())){
				
				StringBuilder builder = new StringBuilder();

				builder.append("[").append(list.get(position).get(0).getAuthorinfo().getAuthor_iname()).append("]").append(":").append(StringUtil.trimLine(result));
				SpannableString styledText = new SpannableString(builder.toString());
				// Only the two brackets are coloured: for the name "Ann" the text is "[Ann]:..."
				// and the spans cover index 0 and index 4 (length 3 + 1), so the name and content
				// keep the default colour.
				styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), list.get(position).get(0).getAuthorinfo().getAuthor_iname().length() + 1, list.get(position).get(0).getAuthorinfo().getAuthor_iname().length() + 1
						+ 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				holder.nickName.setText(styledText);
				
			}else{
				StringBuilder builder = new StringBuilder();

				builder.append("[").append(list.get(position).get(0).getNickname()).append("]").append(":").append(StringUtil.trimLine(result));
				SpannableString styledText = new SpannableString(builder.toString());
				styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), list.get(position).get(0).getNickname().length() + 1, list.get(position).get(0).getNickname().length() + 1
						+ 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.nickName.setText(styledText);
			}
			
		holder.time.setText(TimeUtil.formatMill(TimeUtil.formatTime(list.get(position).get(0).getCtime())));


		// Recycled views still hold the previous row's floors, so they are cleared before any new
		// floor is added.
		holder.floor.removeAllViews();
		
		// A one-element list has no replies; starting add at index 1 with padding 5 builds the
		// floors from the first reply on.
		if(list.get(position).size()>=2){
			holder.floor.addView(add(list.get(position), context, 1, 5, position));
			holder.floor.setVisibility(View.VISIBLE);
		}
		else{
			
			holder.floor.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	// Builds the nested floors of replies recursively; from the sixth level on, the remaining replies are stacked flat
	private LinearLayout add(List<CommentItemChildBean> commList, Context context, int i, int pad, int pos) {

		// Each level gets its own padded vertical container, tagged with its reply index and its
		// list row.
		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		inner.setPadding(pad, pad, pad, pad);
		inner.setTag(R.id.add_textView01, i);
		inner.setTag(R.id.add_textView02, pos);
		int j = i;
		// Recursion goes on while a deeper reply exists, so the last reply ends up innermost and
		// is drawn first, and each enclosing level appends its own reply below it. Trace for 3
		// elements: level 1 recurses to level 2, which only adds reply 2; level 1 then adds that
		// box and reply 1 under it.
		if (i < commList.size() - 1) {

			if (++i == 6) {

				// Example with 8 elements: levels 1 to 4 nest, and level 5 bumps i to 6 and stacks
				// replies 7, 6 and 5 flat in one unpadded box. Reply 7 gets the notop1 background
				// and the others get notop. Returning here skips the shared background and the row
				// append below, because reply 5 is already in the loop.
				for (int v = commList.size() - 1; v >= i - 1; v--) {

					LinearLayout ln = getLinearLayout(commList, v, pos);
					inner.setPadding(0, 0, 0, 0);
					if (v < commList.size() - 1)
						ln.setBackgroundResource(R.drawable.shape_commfloor_bg_notop);
					else
						ln.setBackgroundResource(R.drawable.shape_commfloor_bg_notop1);

					// add_textView04 is made visible only on rows inside this flat stack.
					TextView tv = (TextView) ln.findViewById(R.id.add_textView04);
					tv.setVisibility(View.VISIBLE);
					inner.addView(ln);
					if (commClick != null) ln.setOnClickListener(commClick);
				}

				return inner;
			} else {
				if (commClick != null) inner.setOnClickListener(commClick);
				LinearLayout ll = add(commList, context, i, pad, pos);
				inner.addView(ll);
			}
		}
		if (i != 6) {
			inner.setBackgroundResource(R.drawable.shape_commfloor_bg);
		}
		// Appending after the child box puts this level's reply under the deeper ones.
		LinearLayout ll_menu = getLinearLayout(commList, j, pos);
		inner.addView(ll_menu);
		return inner;
	}

	/**
	 * Builds one reply row from commList[j]. The plain tag holds the bean, and the keyed tags hold
	 * j and pos, the same keys add uses on its containers.
	 */
	private LinearLayout getLinearLayout(List<CommentItemChildBean> commList, int j, int pos) {

		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_group_floor_add, null);
		TextView tv1 = (TextView) ll.findViewById(R.id.add_textView01);
		TextView tv2 = (TextView) ll.findViewById(R.id.add_textView03);

		CommentItemChildBean commModel = commList.get(j);
		String con = Html.fromHtml(commModel.getContent()).toString();
		String result = con.trim();

		if(null!=commModel.getAuthorinfo()&&null!=commModel.getAuthorinfo().getAuthor_iname()&&!"".equals(commModel.getAuthorinfo().getAuthor_iname())){
			StringBuilder builder = new StringBuilder();
			builder.append("[").append(commModel.getAuthorinfo().getAuthor_iname()).append("]").append(":").append(StringUtil.trimLine(result));

			SpannableString styledText = new SpannableString(builder.toString());
			styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), commModel.getAuthorinfo().getAuthor_iname().length() + 1, commModel.getAuthorinfo().getAuthor_iname().length() + 1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv1.setText(styledText);
		}else{
			StringBuilder builder = new StringBuilder();
			builder.append("[").append(commModel.getNickname()).append("]").append(":").append(StringUtil.trimLine(result));

			SpannableString styledText = new SpannableString(builder.toString());
			styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), commModel.getNickname().length() + 1, commModel.getNickname().length() + 1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv1.setText(styledText);
		}
		
		// Assigned even when commClick is still null, so rows built before setCommClick get no
		// working listener.
		ll.setOnClickListener(commClick);
		ll.setTag(commModel);
		ll.setTag(R.id.add_textView01, j);
		ll.setTag(R.id.add_textView02, pos);

		// Unlike the header, the reply time is shown as the raw ctime string without TimeUtil
		// formatting.
		tv2.setText(commModel.getCtime());
		return ll;
	}

	public OnClickListener getCommClick() {
		return commClick;
	}

	public void setCommClick(OnClickListener commClick) {
		this.commClick = commClick;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	/**
	 * Stores the new sum before redrawing so that getSum already returns it during the refresh.
	 */
	public void notifyDataSetChanged(int sum) {
		this.sum = sum;
		super.notifyDataSetChanged();
	}

	public CommentItemChildBean getCommentObject() {
		return ccb;
	}

	public void setCommentObject(CommentItemChildBean ccb) {
		this.ccb = ccb;
	}

	class ViewHolder {

		public LinearLayout floor;
		public TextView nickName, time;
		public ImageView img;
	}

}
