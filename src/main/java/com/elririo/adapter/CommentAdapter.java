/*
 * Feeds a list view where each row is a thread of comments. The first entry of a row's list is
 * shown as the main comment, with its author, time and a floor label. Any further entries are
 * drawn as nested reply boxes built by add and getLinearLayout. Floor labels count down from sum,
 * which callers set through setSum or notifyDataSetChanged(int) before the list refreshes. Tapping
 * a row's text opens a reply dialog whose send button posts the reply through the hosting
 * ShowContentActivity, with the row's last entry as parent, so the adapter's context must be that
 * activity.
 */
package com.elririo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ShowContentActivity;
import com.elririo.connect.HttpConnect;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.addCommentParam;
import com.elririo.factory.DialogFactory;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.TimeUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class CommentAdapter.
 */
public class CommentAdapter extends BaseAdapter {

	/** The list. */
	private List<List<CommentItemChildBean>> list;

	/** The context. */
	private Context context;

	/** The inflater. */
	private LayoutInflater inflater = null;

	/** The comm click. */
	private OnClickListener commClick = null;

	/** The sum. */
	private int sum = 0;

	/**
	 * Instantiates a new comment adapter.
	 * 
	 * @param context
	 *            the context
	 * @param list
	 *            the list
	 */
	public CommentAdapter(Context context, List<List<CommentItemChildBean>> list) {
		// Keeps the caller's list reference, so later changes to it appear after a refresh; every
		// inner list needs at least one entry, since getView reads index 0 and the last index
		// without a size check.
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Each outer entry is one row, no matter how many replies it carries.
		return list.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: views are looked up once per inflated row and kept in the ViewHolder
		// tag, so every view below must be reset for each position, reply boxes included.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_reply, null);
			viewHolder = new ViewHolder();
			viewHolder.nickName = (TextView) convertView
					.findViewById(R.id.className);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.setDefault);
			viewHolder.floorNumber = (TextView) convertView
					.findViewById(R.id.what_floor);
			viewHolder.context = (TextView) convertView
					.findViewById(R.id.reply_content);
			viewHolder.floor = (LinearLayout) convertView
					.findViewById(R.id.floor);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Prefers the author nickname when author info exists and the name is not empty; otherwise
		// it falls back to the bean's own nickname.
		if (list.get(position).get(0).getAuthorinfo() != null
				&& !list.get(position).get(0).getAuthorinfo()
						.getAuthor_nickname().equals("")) {
			viewHolder.nickName.setText(list.get(position).get(0)
					.getAuthorinfo().getAuthor_nickname());
		} else {
			viewHolder.nickName.setText(list.get(position).get(0)
					.getNickname());
		}
		viewHolder.time
				.setText(TimeUtil.formatMill(TimeUtil.formatTime(list
						.get(position).get(0).getCtime())));
		// Row p shows floor sum - p, so with sum 10 row 0 reads 10楼 and row 3 reads 7楼.
		viewHolder.floorNumber.setText(new StringBuilder(String
				.valueOf(sum - position)).append("楼").toString());
		viewHolder.context.setText(Html.fromHtml(
				list.get(position).get(0).getContent()).toString().trim());
		// Clears reply boxes left over from the row this view last showed, before this row's boxes
		// are added.
		viewHolder.floor.removeAllViews();
		// Only entries after the first are replies; add starts at level 1 with padding 5, so the
		// main comment at index 0 is skipped.
		if (list.get(position).size() >= 2) {
			viewHolder.floor.addView(add(list.get(position), context, 1, 5,
					position));
			viewHolder.floor.setVisibility(View.VISIBLE);
		} else {
			viewHolder.floor.setVisibility(View.GONE);
		}
		// The last entry becomes the parent of any reply sent from this row; in a single-entry row
		// that is the main comment itself.
		final CommentItemChildBean citem = list.get(position).get(
				list.get(position).size() - 1);

		viewHolder.context.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final DialogFactory.CommentDialog comDialog = DialogFactory
						.instance().createDialog(context);
				// bring up the soft keyboard shortly after the dialog opens
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						((InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE))
								.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
				comDialog.btnNo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comDialog.dialog.dismiss();
					}
				});
				comDialog.btnYes.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The context is cast to ShowContentActivity for the progress tip, the
						// request parameters and the response handler.
						CustomProgressDialog tip = ((ShowContentActivity) context)
								.getTip();
						// The stored user id serves as the login check: a missing or empty id
						// leads to the not-logged-in branch.
						String idtemp = SharedPreferencesHelper.getString(
								context, "id", null);// 得到用户id
						if (idtemp != null && !idtemp.equals("")) {
							// Empty reply text only shows a toast and leaves the dialog open.
							if (comDialog.etReplyContent.getText().toString() == null
									|| "".equals(comDialog.etReplyContent
											.getText().toString())) {
								ToastHelper.showMsgShort(context, "您还没有输入评论内容");
							} else {

								if (!tip.isShowing()) {
									tip.show();
								}
								// Reuses the activity's one parameter object, overwriting its
								// content and parent id on each send, and hands the dialog to the
								// activity before posting.
								addCommentParam param = ((ShowContentActivity) context)
										.getAddCommentParam();
								((ShowContentActivity) context)
										.setAdapterComDialog(comDialog);
								param.getInsertArr().setContent(
										comDialog.etReplyContent.getText()
												.toString());// 评论内容
								param.getInsertArr().setParent_id(
										citem.getId()); // 父评论id
								// Passes the activity's handler and the code 1006 to HttpConnect,
								// along with the module and action names of the request.
								new HttpConnect().sendPostHttp(param, context,
										"salarycheck_all", "addComment",
										((ShowContentActivity) context).handler,
										1006);
							}
						} else {
							// When not logged in, the user is told to log in, and both the
							// progress tip and the dialog are closed.
							ToastHelper.showMsgShort(context, "请登录之后再进行操作");
							if (tip.isShowing()) {
								tip.dismiss();
							}
							comDialog.dialog.dismiss();
						}
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Builds the nested floor layout of the replies, starting at the given
	 * level.
	 * 
	 * @param list
	 *            the list
	 * @param context
	 *            the context
	 * @param level
	 *            the level
	 * @param padding
	 *            the padding
	 * @param position
	 *            the position
	 * @return the linear layout
	 */
	private LinearLayout add(List<CommentItemChildBean> list, Context context,
			int level, int padding, int position) {
		// Builds reply boxes recursively. The frame for a level holds, first, the frame built for
		// the next level and then the box for entry level, so the last entry ends up innermost at
		// the top and entry 1 outermost at the bottom. With 4 entries, level 1 wraps level 2,
		// which wraps level 3 (entry 3 only); below them come entry 2 and then entry 1.
		LinearLayout layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setPadding(padding, padding, padding, padding);
		// Tags each frame with its level and row position, for whatever click listener reads them.
		layout1.setTag(R.id.add_textView01, level);
		layout1.setTag(R.id.add_textView02, position);
		int temp = level;
		// Recursion goes on only while a deeper entry remains; the last entry ends it.
		if (level < list.size() - 1) {
			// Nesting stops at five frames. When the next level would be 6, which needs at least 7
			// entries, entries from the last down to index 5 are stacked flat in this frame with
			// no padding. The last of them gets the notop1 background and the rest get notop. With
			// 7 entries, the level 5 frame holds entries 6 and 5 in one column.
			if (++level == 6) {
				for (int k = list.size() - 1; k >= level - 1; k--) {
					LinearLayout layout = getLinearLayout(list, k, position);
					layout1.setPadding(0, 0, 0, 0);
					if (k < list.size() - 1) {
						layout.setBackgroundResource(R.drawable.shape_commfloor_bg_notop);
					} else {
						layout.setBackgroundResource(R.drawable.shape_commfloor_bg_notop1);
					}
					layout1.addView(layout);
					if (commClick != null) {
						layout.setOnClickListener(commClick);
					}
				}
				return layout1;
			}
			if (commClick != null) {
				layout1.setOnClickListener(commClick);
			}
			// The deeper frame is added before this level's own entry, which puts newer replies
			// above older ones.
			LinearLayout layout = add(list, context, level, padding, position);
			layout1.addView(layout);
		}
		if (level != 6) {
			layout1.setBackgroundResource(R.drawable.shape_commfloor_bg);
		}
		// temp keeps the entry index for this frame, because level may have been incremented
		// above.
		LinearLayout layout0 = getLinearLayout(list, temp, position);
		layout1.addView(layout0);
		return layout1;
	}

	/**
	 * Gets the linear layout.
	 * 
	 * @param list
	 *            the list
	 * @param k
	 *            the k
	 * @param position
	 *            the position
	 * @return the linear layout
	 */
	private LinearLayout getLinearLayout(List<CommentItemChildBean> list, int k,
			int position) {
		// Inflates one reply box for entry k. Its number label reads size - k, so in a 4-entry
		// list entry 3 shows 1 and entry 1 shows 3.
		LinearLayout layout2 = (LinearLayout) inflater.inflate(
				R.layout.layout_floor_add, null);
		TextView name2 = (TextView) layout2.findViewById(R.id.add_textView01);
		TextView idate2 = (TextView) layout2.findViewById(R.id.add_textView02);
		TextView comment2 = (TextView) layout2
				.findViewById(R.id.add_textView03);
		CommentItemChildBean commModel2 = list.get(k);
		if (commModel2.getAuthorinfo() != null
				&& !commModel2.getAuthorinfo().getAuthor_nickname()
						.equals("")) {
			name2.setText(commModel2.getAuthorinfo().getAuthor_nickname());
		} else {
			name2.setText(commModel2.getNickname());
		}
		idate2.setText(String.valueOf(list.size() - k));
		comment2.setText(Html.fromHtml(commModel2.getContent()).toString()
				.trim());
		// The bean goes in the default tag and the index and row position in keyed tags, so a
		// click on the box can be traced back to its comment.
		layout2.setTag(commModel2);
		layout2.setTag(R.id.add_textView01, k);
		layout2.setTag(R.id.add_textView02, position);
		return layout2;
	}

	/**
	 * The Class ViewHolder.
	 */
	class ViewHolder {

		/** The nick name. */
		TextView nickName;

		/** The time. */
		TextView time;

		/** The floor number. */
		TextView floorNumber;

		/** The context. */
		TextView context;

		/** The floor. */
		LinearLayout floor;
	}

	/**
	 * Gets the comm click.
	 * 
	 * @return the comm click
	 */
	public OnClickListener getCommClick() {
		return commClick;
	}

	/**
	 * Sets the comm click.
	 * 
	 * @param commClick
	 *            the new comm click
	 */
	public void setCommClick(OnClickListener commClick) {
		this.commClick = commClick;
	}

	/**
	 * Gets the sum.
	 * 
	 * @return the sum
	 */
	public int getSum() {
		return sum;
	}

	/**
	 * Sets the sum.
	 * 
	 * @param sum
	 *            the new sum
	 */
	public void setSum(int sum) {
		this.sum = sum;
	}

	/**
	 * Notify data set changed.
	 * 
	 * @param sum
	 *            the sum
	 */
	public void notifyDataSetChanged(int sum) {
		// Sets sum before refreshing, so rebuilt rows get the new floor numbers.
		this.sum = sum;
		notifyDataSetChanged();
	}
}
