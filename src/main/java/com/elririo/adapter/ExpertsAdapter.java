/*
 * Fills a list of expert rows from AttentionBean items, and each row gets a rounded avatar, a
 * shortened name, position and specialty, and a follow button. A tap on the button posts a follow
 * or unfollow request through HttpConnect. The reply comes back to the shared handler, which
 * parses the JSON, changes the item's relation and refreshes the list. The attentionBean and
 * dialog fields hold the last tapped item and its progress dialog until the handler reads them.
 * The flag that getView stores on each item decides which request onClick sends.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.SharedPreferencesHelper;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Never null after the constructor, and every element must be an AttentionBean because getView
	 * casts it.
	 */
	private ArrayList<BasicBean> datas;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader = null;
	/**
	 * The item from the most recent tap, which the handler updates when the server replies.
	 */
	private AttentionBean attentionBean = null;
	private CustomProgressDialog dialog = null;

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing.
	 */
	public ExpertsAdapter(Context context, ArrayList<BasicBean> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		imageLoader = ImageLoader.get(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A ClassCastException is thrown here if an element is some other BasicBean type.
		final AttentionBean item = (AttentionBean) datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// A new row is inflated only when no recycled view is offered, so the adapter
			// registers itself as the click listener once per row view.
			convertView = inflater.inflate(R.layout.layout_item_fans, null);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.tvGoodAt = (TextView) convertView.findViewById(R.id.tvGoodAt);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.userName);
			holder.tvIndustry = (TextView) convertView.findViewById(R.id.industry);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.position);
			holder.btnAttention = (Button) convertView.findViewById(R.id.btnAttention);
			holder.btnAttention.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Shows header80 until the avatar loads, then replaces it with a copy whose corners are
		// rounded with radius 10.
		imageLoader.bind(holder.ivAvatar, item.getPersionSession().getPic(), new ImageLoader.Callback() {
			@Override
			public void onImageLoaded(ImageView view, String url, Bitmap bitmap) {
				Bitmap bmp = AndroidUtils.toRoundCorner(bitmap, 10);
				view.setImageBitmap(bmp);
			}

			@Override
			public void onImageError(ImageView view, String url, Throwable error) {
			}
		}, R.drawable.header80);
		String cName;
		// A trimmed name longer than 5 characters keeps its first 5 plus "...", so a 7-character
		// name shows 5 characters and the dots. Shorter names are shown as stored, without
		// trimming.
		if (item.getPersionSession().getPerson_iname().trim().toString().length() > 5) {
			cName = item.getPersionSession().getPerson_iname().trim().substring(0, 5) + "...";
		} else {
			cName = item.getPersionSession().getPerson_iname();
		}
		holder.tvUserName.setText(cName);
		Drawable img_off = context.getResources().getDrawable(R.drawable.img_hall_group_expert);
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
		// width and height and sits to the right of the name.
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		holder.tvUserName.setCompoundDrawables(null, null, img_off, null);

		holder.tvIndustry.setText("行业:" + item.getPersionSession().getTrade_job_desc());
		String cPosition;
		// Position and specialty are cut the same way at 10 characters, but here a shorter value
		// is shown trimmed.
		if (item.getPersionSession().getPerson_zw().trim().toString().length() > 10) {
			cPosition = item.getPersionSession().getPerson_zw().trim().toString().substring(0, 10) + "...";
		} else {
			cPosition = item.getPersionSession().getPerson_zw().trim().toString();
		}
		holder.tvPosition.setText("职位:" + cPosition);
		String cGoodAt;
		if (item.getPersionSession().getGood_at().trim().toString().length() > 10) {
			cGoodAt = item.getPersionSession().getGood_at().trim().toString().substring(0, 10) + "...";
		} else {
			cGoodAt = item.getPersionSession().getGood_at().trim().toString();
		}
		String goodAt = "擅长领域:" + cGoodAt;
		SpannableString ss = new SpannableString(goodAt);
		// The span covers indices 0 to 5, which is exactly the five-character label prefix, so
		// only the label takes the item_small colour.
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.item_small)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvGoodAt.setText(ss);
		// The tag carries the item, so onClick knows which row was tapped even after views are
		// recycled.
		holder.btnAttention.setTag(item);
		// The flag set here decides in onClick whether a tap follows (flag 0) or unfollows (flag
		// 1). For relation "5" the button is hidden and the flag is not touched.
		if (item.getPersionSession().getRel().equals("1")) {
			holder.btnAttention.setVisibility(View.VISIBLE);
			holder.btnAttention.setText("取消关注");
			item.setFlag(1);
			holder.btnAttention.setTag(item);
			holder.btnAttention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_agreed_tag));
			holder.btnAttention.setTextColor(context.getResources().getColor(R.color.blue_font));
		} else if (item.getPersionSession().getRel().equals("5")) {
			// relation "5": the button is hidden
			holder.btnAttention.setVisibility(View.INVISIBLE);
		} else {
			holder.btnAttention.setVisibility(View.VISIBLE);
			holder.btnAttention.setText("+关注");
			item.setFlag(0);
			holder.btnAttention.setTag(item);
			holder.btnAttention.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.btn_create_group_next));
			holder.btnAttention.setTextColor(context.getResources().getColor(R.color.white));
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAttention:
			// Stored in a field because the reply arrives later on the handler, which then changes
			// this same item.
			attentionBean = (AttentionBean) v.getTag();
			if (attentionBean.getFlag() != 1) {
				dialog = new CustomProgressDialog(context);
				dialog.setMessage(R.string.is_add_attention);
				dialog.show();
				HttpConnect connect = new HttpConnect();
				JsonNet jsonnet = new JsonNet();
				// Sends the logged-in user's id, read from the "id" preference, and the expert's
				// personId. The reply comes to the handler with what 5.
				connect.sendPostHttp(
						jsonnet.addAtendPerson(SharedPreferencesHelper.getString(context, "id", null),
								attentionBean.getPersionSession().getPersonId()), context, "zd_person_follow_rel",
						"addPersonFollow", handler, 5);
			} else {
				dialog = new CustomProgressDialog(context);
				dialog.setMessage(R.string.is_cancel_attention);
				dialog.show();
				HttpConnect connect = new HttpConnect();
				JsonNet jsonnet = new JsonNet();
				// The unfollow request mirrors the follow request, with its reply delivered with
				// what 6.
				connect.sendPostHttp(
						jsonnet.delAttendPerson(SharedPreferencesHelper.getString(context, "id", null),
								attentionBean.getPersionSession().getPersonId()), context, "zd_person_follow_rel",
						"delPersonFollow", handler, 6);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The handler is created with no looper argument, so it runs on the thread that built the
	 * adapter. That lets it touch views and call notifyDataSetChanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject json;
			switch (msg.what) {
			case 5:
				System.out.println("添加对粉丝的关注服务端返回的结果为：" + msg.obj.toString());
				try {
					json = new JSONObject(msg.obj.toString());
					// The request counts as a success only when both code "200" and status "OK"
					// are present. Setting rel to "1" and refreshing makes getView redraw the row
					// as unfollow and set flag 1.
					if (json.getString("code").equals("200") && json.getString("status").equals("OK")) {
						ToastHelper.showMsgShort(context, "关注成功...");
						attentionBean.getPersionSession().setRel("1");
						notifyDataSetChanged();
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} else {
						ToastHelper.showMsgShort(context, "关注失败...");
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

				} catch (JSONException e1) {
					// A reply that is not valid JSON is reported as a network problem. Every
					// branch dismisses the dialog if it is still showing.
					ToastHelper.showMsgLong(context, "哎呀，网络不给力,请稍后再试！");
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				break;

			case 6:
				System.out.println("取消对粉丝的关注服务端返回的结果为：" + msg.obj.toString());
				try {
					json = new JSONObject(msg.obj.toString());
					if (json.getString("code").equals("200") && json.getString("status").equals("OK")) {
						ToastHelper.showMsgShort(context, "取消关注成功...");
						// rel "0" falls into getView's last branch, so the row returns to the
						// follow state with flag 0.
						attentionBean.getPersionSession().setRel("0");
						notifyDataSetChanged();
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} else {
						ToastHelper.showMsgLong(context, "取消关注失败！");
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

				} catch (JSONException e) {
					ToastHelper.showMsgLong(context, "哎呀，网络不给力,请稍后再试！");
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Caches the row's child views on the row itself, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvUserName, tvIndustry, tvPosition, tvGoodAt;
		private Button btnAttention;
	}
}
