/*
 * Fills a pay list row by row from PayRollBean items held as BasicBean, inflating one item layout
 * per new view and caching its child views in a ViewHolder tag. getView picks an avatar background
 * from the bean's sex and age band, with position % 4 choosing among four images per band. It then
 * styles the row in a four-row cycle of backgrounds, text colours and tag images, and builds
 * spanned pay and name texts. A decoded default bitmap is kept for the image loader config and is
 * released through either destroy method.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.PayRollBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class PayRollAdapter extends BaseAdapter {
	/**
	 * Shared by getCount and notifyDataSetChanged so a size read and a change notification do not
	 * run at once; getItem and getView read the list without it.
	 */
	private final Object initLock = new Object();
	/**
	 * Avatar drawables per sex and age band; getView indexes each array with position % 4, so
	 * every one of the eight arrays needs at least four entries.
	 */
	private int[] twoMan = new int[] { R.drawable.icon_man_25_01,
			R.drawable.icon_man_25_02, R.drawable.icon_man_25_03,
			R.drawable.icon_man_25_04 };
	private int[] threeMan = new int[] { R.drawable.icon_man_35_01,
			R.drawable.icon_man_35_02, R.drawable.icon_man_35_03,
			R.drawable.icon_man_35_04 };
	private int[] fourMan = new int[] { R.drawable.icon_man_45_01,
			R.drawable.icon_man_45_02, R.drawable.icon_man_45_03,
			R.drawable.icon_man_45_04 };
	private int[] fiveMan = new int[] { R.drawable.icon_man_55_01,
			R.drawable.icon_man_55_02, R.drawable.icon_man_55_03,
			R.drawable.icon_man_55_04 };

	private int[] twoWoman = new int[] { R.drawable.icon_woman_25_01,
			R.drawable.icon_woman_25_02, R.drawable.icon_woman_25_03,
			R.drawable.icon_woman_25_04 };
	private int[] threeWoman = new int[] { R.drawable.icon_woman_35_01,
			R.drawable.icon_woman_35_02, R.drawable.icon_woman_35_03,
			R.drawable.icon_woman_35_04 };
	private int[] fourWoman = new int[] { R.drawable.icon_woman_45_01,
			R.drawable.icon_woman_45_02, R.drawable.icon_woman_45_03,
			R.drawable.icon_woman_45_04 };
	private int[] fiveWoman = new int[] { R.drawable.icon_woman_55_01,
			R.drawable.icon_woman_55_02, R.drawable.icon_woman_55_03,
			R.drawable.icon_woman_55_04 };

	private LayoutInflater inflater;
	/**
	 * Stored by reference, so changes the caller makes to this list show up in getCount and
	 * getView.
	 */
	private ArrayList<BasicBean> datalist;
	private Context context;
	private FinalBitmap mFb;
	private BitmapDisplayConfig config;
	private Bitmap mDefaultX1;

	/**
	 * Builds the loader config before any row is drawn: a 60dp square view size, a corner value of
	 * 30dp (half the side), and the decoded default avatar as both the loading and the failure
	 * image.
	 */
	public PayRollAdapter(Context context, ArrayList<BasicBean> datalist) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.datalist = datalist;
		this.context = context;
		mFb = FinalBitmap.create(context);
		config = mFb.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 60),
				Utils.dip2px(context, 60));
		config.setCornerPx(Utils.dip2px(context, 30));

		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.img_payroll_man);
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);
	}
	/**
	 * Recycles the default avatar bitmap and clears the field, so a second call, or a later call
	 * to destoryBitmap, finds null and does nothing.
	 */
	public void destoryPayRollBitmap(){
		if(mDefaultX1 != null && !mDefaultX1.isRecycled()){
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}
	}
	@Override
	public int getCount() {
		synchronized (initLock) {
			return datalist.size();
		}
	}

	@Override
	public BasicBean getItem(int position) {
		return datalist.get(position);
	}

	/**
	 * Row ids are just positions, so an id changes when items are inserted or removed before that
	 * row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebinds every part of the row on each call, because a recycled convertView still shows the
	 * last bean bound to it; the item at position must be a PayRollBean or the cast throws
	 * ClassCastException.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with a null root, so the item root's layout params are not resolved against
			// the list.
			convertView = inflater
					.inflate(R.layout.pay_roll_listitem_1, null);
			vh.llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
			vh.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			vh.tvName = (TextView) convertView.findViewById(R.id.tvName);
			vh.tvPay = (TextView) convertView.findViewById(R.id.tvPay);
			vh.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			vh.tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
			vh.tvLine = (TextView) convertView.findViewById(R.id.tvLine);
			vh.ivTag = (ImageView) convertView.findViewById(R.id.ivTag);
			vh.ivNew = (ImageView) convertView.findViewById(R.id.ivNew);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		PayRollBean bean = (PayRollBean) datalist.get(position);

		// Avatar is chosen by sex, age bracket and row position
		if (!StringUtil.formatString(bean.getPerson_sex())) {
			// Sex "1" uses the man arrays; any other non-blank sex takes the woman arrays below.
			// Example: sex "1", age "35", position 6 gives 6 % 4 = 2 and threeMan[2].
			if ("1".equals(bean.getPerson_sex())) {
				if (!StringUtil.formatString(bean.getPerson_age())) {
					// Integer.parseInt throws NumberFormatException if the age is not a plain
					// integer string, such as a decimal or a value with a unit.
					int age = Integer.parseInt(bean.getPerson_age());
					// Bands are up to 30, 31 to 40, 41 to 50 and above 50; together they cover
					// every int, so each parsed age sets an avatar.
					if (age <= 30) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(twoMan[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(twoMan[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(twoMan[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(twoMan[3]);
						}
					} else if (age > 30 && age <= 40) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(threeMan[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(threeMan[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(threeMan[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(threeMan[3]);
						}
					} else if (age > 40 && age <= 50) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(fourMan[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(fourMan[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(fourMan[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(fourMan[3]);
						}
					} else if (age > 50) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(fiveMan[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(fiveMan[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(fiveMan[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(fiveMan[3]);
						}
					}
				} else {
					// Without an age the row takes a diagonal pick, one band per slot: slot 0 uses
					// twoMan[0], slot 1 threeMan[1], slot 2 fourMan[2], slot 3 fiveMan[3].
					if (position % 4 == 0) {
						vh.ivAvatar.setBackgroundResource(twoMan[0]);
					} else if (position % 4 == 1) {
						vh.ivAvatar.setBackgroundResource(threeMan[1]);
					} else if (position % 4 == 2) {
						vh.ivAvatar.setBackgroundResource(fourMan[2]);
					} else if (position % 4 == 3) {
						vh.ivAvatar.setBackgroundResource(fiveMan[3]);
					}
				}
			} else {
				// Same banding as the man branch, using the woman arrays.
				if (!StringUtil.formatString(bean.getPerson_age())) {
					int age = Integer.parseInt(bean.getPerson_age());
					if (age <= 30) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(twoWoman[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(twoWoman[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(twoWoman[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(twoWoman[3]);
						}
					} else if (age > 30 && age <= 40) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(threeWoman[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(threeWoman[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(threeWoman[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(threeWoman[3]);
						}
					} else if (age > 40 && age <= 50) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(fourWoman[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(fourWoman[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(fourWoman[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(fourWoman[3]);
						}
					} else if (age > 50) {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(fiveWoman[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(fiveWoman[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(fiveWoman[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(fiveWoman[3]);
						}
					} else {
						if (position % 4 == 0) {
							vh.ivAvatar.setBackgroundResource(twoWoman[0]);
						} else if (position % 4 == 1) {
							vh.ivAvatar.setBackgroundResource(threeWoman[1]);
						} else if (position % 4 == 2) {
							vh.ivAvatar.setBackgroundResource(fourWoman[2]);
						} else if (position % 4 == 3) {
							vh.ivAvatar.setBackgroundResource(fiveWoman[3]);
						}
					}
				} else {
					// Same diagonal pick as for men, taken when the age is blank.
					if (position % 4 == 0) {
						vh.ivAvatar.setBackgroundResource(twoWoman[0]);
					} else if (position % 4 == 1) {
						vh.ivAvatar.setBackgroundResource(threeWoman[1]);
					} else if (position % 4 == 2) {
						vh.ivAvatar.setBackgroundResource(fourWoman[2]);
					} else if (position % 4 == 3) {
						vh.ivAvatar.setBackgroundResource(fiveWoman[3]);
					}
				}
			}
		} else {
			// A blank age takes the rotating fallback below. Otherwise the age must hold an
			// integer string here.
			boolean noAge = StringUtil.formatString(bean.getPerson_age());
			// A blank age becomes 0 only to fail every band test below: noAge blocks the first
			// branch and 0 is not above 30, so control reaches the final else.
			int age = noAge ? 0 : Integer.parseInt(bean.getPerson_age());
			// With no sex given, the man arrays serve every age band.
			if (!noAge && age <= 30) {
				if (position % 4 == 0) {
					vh.ivAvatar.setBackgroundResource(twoMan[0]);
				} else if (position % 4 == 1) {
					vh.ivAvatar.setBackgroundResource(twoMan[1]);
				} else if (position % 4 == 2) {
					vh.ivAvatar.setBackgroundResource(twoMan[2]);
				} else if (position % 4 == 3) {
					vh.ivAvatar.setBackgroundResource(twoMan[3]);
				}
			} else if (age > 30 && age <= 40) {
				if (position % 4 == 0) {
					vh.ivAvatar.setBackgroundResource(threeMan[0]);
				} else if (position % 4 == 1) {
					vh.ivAvatar.setBackgroundResource(threeMan[1]);
				} else if (position % 4 == 2) {
					vh.ivAvatar.setBackgroundResource(threeMan[2]);
				} else if (position % 4 == 3) {
					vh.ivAvatar.setBackgroundResource(threeMan[3]);
				}
			} else if (age > 40 && age <= 50) {
				if (position % 4 == 0) {
					vh.ivAvatar.setBackgroundResource(fourMan[0]);
				} else if (position % 4 == 1) {
					vh.ivAvatar.setBackgroundResource(fourMan[1]);
				} else if (position % 4 == 2) {
					vh.ivAvatar.setBackgroundResource(fourMan[2]);
				} else if (position % 4 == 3) {
					vh.ivAvatar.setBackgroundResource(fourMan[3]);
				}
			} else if (age > 50) {
				if (position % 4 == 0) {
					vh.ivAvatar.setBackgroundResource(fiveMan[0]);
				} else if (position % 4 == 1) {
					vh.ivAvatar.setBackgroundResource(fiveMan[1]);
				} else if (position % 4 == 2) {
					vh.ivAvatar.setBackgroundResource(fiveMan[2]);
				} else if (position % 4 == 3) {
					vh.ivAvatar.setBackgroundResource(fiveMan[3]);
				}
			} else {
				if (position % 4 == 0) {
					vh.ivAvatar.setBackgroundResource(twoMan[0]);
				} else if (position % 4 == 1) {
					vh.ivAvatar.setBackgroundResource(threeMan[1]);
				} else if (position % 4 == 2) {
					vh.ivAvatar.setBackgroundResource(fourMan[2]);
				} else if (position % 4 == 3) {
					vh.ivAvatar.setBackgroundResource(fiveMan[3]);
				}
			}
		}
		// Row styling repeats every four rows: slots 0 and 2 get a drawable background with white
		// text, slots 1 and 3 a white background with dark text; each slot sets llBg, ivNew, the
		// text colours and ivTag, so a recycled row keeps no stale style.
		if (position % 4 == 0) {
			vh.llBg.setBackgroundResource(R.drawable.guan_pay_itme1);
			vh.ivNew.setBackgroundResource(R.drawable.bg_round5);
			setColorWhiteBg(vh.tvPosition, vh.tvName, vh.tvPay, vh.tvInfo,
					vh.tvLine, vh.ivTag);
			// Must follow setColorWhiteBg, which also sets ivTag's background; this line replaces
			// it with the slot's corner background.
			vh.ivTag.setBackgroundResource(R.drawable.corner_bg1);
			vh.ivTag.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_right));
		} else if (position % 4 == 1) {
			vh.llBg.setBackgroundResource(R.color.white);
			vh.ivNew.setBackgroundResource(R.drawable.bg_round8);
			setColorsBg(vh.tvName, vh.tvPosition, vh.tvPay, vh.tvInfo,
					vh.tvLine, vh.ivTag);
			vh.ivTag.setBackgroundResource(R.drawable.corner_bg2);
			vh.ivTag.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_right2));
		} else if (position % 4 == 2) {
			vh.llBg.setBackgroundResource(R.drawable.guan_pay_itme5);
			vh.ivNew.setBackgroundResource(R.drawable.bg_round6);
			setColorWhiteBg(vh.tvPosition, vh.tvName, vh.tvPay, vh.tvInfo,
					vh.tvLine, vh.ivTag);
			vh.ivTag.setBackgroundResource(R.drawable.corner_bg3);
			vh.ivTag.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_right));
		} else if (position % 4 == 3) {
			vh.llBg.setBackgroundResource(R.color.white);
			vh.ivNew.setBackgroundResource(R.drawable.bg_round8);
			setColorsBg(vh.tvName, vh.tvPosition, vh.tvPay, vh.tvInfo,
					vh.tvLine, vh.ivTag);
			vh.ivTag.setBackgroundResource(R.drawable.corner_bg2);
			vh.ivTag.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_right2));
		}
		vh.tvPosition.setText(bean.getJtzw());

		String pays;

		// When formatString2 flags the person_yuex value, the placeholder text is shown; otherwise
		// a yuan sign is prefixed to the value.
		if (StringUtil.formatString2(bean.getPerson_yuex())) {
			pays = "暂无";
		} else {
			pays = "￥" + bean.getPerson_yuex();
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(pays);
		// Shrinks the first character to 12dp: the yuan sign, or the first character of the
		// placeholder.
		builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// When the value contains 万, the span starts at the value's length inside pays; the yuan
		// sign shifts every index by one, so that is the last character of pays. Example: "1.2万"
		// has length 4, pays "￥1.2万" has length 5, so the span covers [4, 5), the 万.
		if (bean.getPerson_yuex().lastIndexOf("万")!= -1){
		builder.setSpan(new AbsoluteSizeSpan(12, true),
				bean.getPerson_yuex().length(),
				bean.getPerson_yuex().length() + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		vh.tvPay.setText(builder);
		String userName;
		// userName is the first character of the trimmed name plus 女士 when sex is "2", or 先生 for
		// "1", any other value or a blank sex; the trimmed name must not be empty, or substring
		// throws StringIndexOutOfBoundsException.
		if (!StringUtil.formatString(bean.getPerson_sex())) {
			if (bean.getPerson_sex().equals("1")){
				userName = bean.getPerson_iname().toString().trim().substring(0,1)+"先生";
			} else {
				if (bean.getPerson_sex().equals("2")){
					userName = bean.getPerson_iname().toString().trim()
							.substring(0,1)+"女士";
				}else{
					userName = bean.getPerson_iname().toString().trim()
							.substring(0,1)+"先生";
				}
			}
		} else {
			userName = bean.getPerson_iname().toString().trim()
					.substring(0,1)+"先生";
		}


		// The shown name is the full name, a tab and the region text; userName only decides below
		// whether the first character gets a 14dp span.
		String useName = bean.getPerson_iname() + "\t"
				+ bean.getZw_regionid_show();
		if (!StringUtil.formatString(userName)) {
			SpannableStringBuilder builders;

			builders = new SpannableStringBuilder(useName);
			builders.setSpan(new AbsoluteSizeSpan(14, true), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tvName.setText(builders);
		} else {
			vh.tvName.setText(useName);
		}
		// The info line text comes entirely from StringUtil.getPayRollAttribute.
		vh.tvInfo.setText( StringUtil.getPayRollAttribute(bean));

		return convertView;
	}

	/**
	 * Notification runs under initLock so it cannot overlap a getCount call holding the same lock.
	 */
	@Override
	public void notifyDataSetChanged() {
		synchronized (initLock) {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Child views found once per inflated row and stored as its tag, so later binds reuse them
	 * without findViewById.
	 */
	private static class ViewHolder {
		LinearLayout llBg;
		ImageView ivAvatar;
		ImageView ivTag;
		ImageView ivNew;
		TextView tvName;
		TextView tvPay;
		TextView tvPosition;
		TextView tvInfo;
		TextView tvLine;
	}

	/**
	 * Light style for slots 0 and 2: all four texts turn white, the divider view gets a white
	 * background and the tag image one background, which getView then replaces.
	 */
	private void setColorWhiteBg(TextView tv1, TextView tv2, TextView tv3,
			TextView tv4, TextView tv5, ImageView tv6) {
		tv1.setTextColor(context.getResources().getColor(R.color.white));
		tv2.setTextColor(context.getResources().getColor(R.color.white));
		tv3.setTextColor(context.getResources().getColor(R.color.white));
		tv4.setTextColor(context.getResources().getColor(R.color.white));
		tv5.setBackgroundResource(R.color.white);
		tv6.setBackgroundResource(R.drawable.ico_indiv_bg_9);
	}

	/**
	 * Dark style for slots 1 and 3; colours follow argument order, and getView passes name,
	 * position, pay, info, so name and position turn black, pay takes pay_color and info gray_ba,
	 * with a gray_ca divider.
	 */
	private void setColorsBg(TextView tv1, TextView tv2, TextView tv3,
			TextView tv4, TextView tv5, ImageView tv6) {
		tv1.setTextColor(context.getResources().getColor(R.color.black));
		tv2.setTextColor(context.getResources().getColor(R.color.black));
		tv3.setTextColor(context.getResources().getColor(R.color.pay_color));
		tv4.setTextColor(context.getResources().getColor(R.color.gray_ba));
		tv5.setBackgroundResource(R.color.gray_ca);
		tv6.setBackgroundResource(R.drawable.ico_indiv_bg_8);
	}
    
	/**
	 * Same release as destoryPayRollBitmap; whichever runs first recycles the bitmap and the other
	 * then finds the field null.
	 */
	public void destoryBitmap() {
		if (mDefaultX1 != null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}
	}
}
