/*
 * Binds a list of person records to rows that show an avatar, badges, age, work experience and a
 * follow button, and sends a follow request when that button is tapped. getView fills each
 * recycled row through its ViewHolder and stores the row's record on the button, so onClick can
 * read it back. The clicked record is kept in tempBean until the handler receives the server's
 * reply, then marked as followed before the list redraws. The type string passed at construction
 * decides which relation field is read in getView and written in the handler.
 */
package com.elririo.main.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for every row's follow button, so one instance handles all
 * taps.
 */
public class SearchAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Caches each inflated row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView headerViewImage;
        ImageView icon_new;
        TextView userNameText;//头像下标名称
        TextView textViewSex;//性别和年龄
        TextView textView2;//同校
        TextView textView3;//同城
        TextView textViewYear;//工作经验
        TextView line;
        TextView textViewJobType;//工作类型
        TextView time;//关注一项时间
        Button guanzhu;//关注
    }

    /**
     * Passed to sendPostHttp as the message code and matched in the handler's switch, so both
     * sides must use the same value.
     */
    private final static int ATTENTION_STATUS = 5;
    private Bitmap defaultBitmap, bitmapDefault;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig config;
    /**
     * Replaced by the constructor argument; comparing it to "CMD_FIND_HE" picks rel over is_rel
     * both when drawing and after a follow succeeds.
     */
    private String type = "CMD_FIND_HE";
    private CustomProgressDialog dialog = null;
    private FrameDataInterfaceListener listener;
    //--点击的列表数据
    private NewAttentionBean tempBean;
    private Activity context;
    private ArrayList<NewAttentionBean> dataList;

    @SuppressWarnings("deprecation")
    public SearchAdapter(ArrayList<NewAttentionBean> dataList, String type, Activity context) {
        this.dataList = dataList;
        this.type = type;
        this.context = context;

        // Every avatar shares one config: a 70dp square view with 5dp rounded corners, and the
        // default avatar bitmap shown while loading and on failure.
        this.finalBitmap = FinalBitmap.create(context);
        defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.avatar_default);
        config = finalBitmap.loadDefautConfig();
        config.setViewSize(Utils.dip2px(context, 70), Utils.dip2px(context, 70));
        config.setCornerPx(Utils.dip2px(context, 5));
        config.setLoadfailBitmap(defaultBitmap);
        config.setLoadingBitmap(defaultBitmap);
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
    public View getView(int position, View view, ViewGroup contener) {
        ViewHolder vh;

        // A null view means nothing to recycle, so a row is inflated once and its holder is
        // attached as the tag for later reuse.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(MyApplication.getInstance()).inflate(
                    R.layout.layout_new_friends_item, null);
            vh.headerViewImage = (ImageView) view.findViewById(R.id.headerViewImage);
            vh.icon_new = (ImageView) view.findViewById(R.id.icon_new);
            vh.userNameText = (TextView) view.findViewById(R.id.userNameText);
            vh.textViewSex = (TextView) view.findViewById(R.id.textViewSex);
            vh.textView2 = (TextView) view.findViewById(R.id.textView2);
            vh.textView3 = (TextView) view.findViewById(R.id.textView3);
            vh.textViewYear = (TextView) view.findViewById(R.id.textViewYear);
            vh.line = (TextView) view.findViewById(R.id.line);
            vh.textViewJobType = (TextView) view.findViewById(R.id.textViewJobType);
            vh.time = (TextView) view.findViewById(R.id.time);
            vh.guanzhu = (Button) view.findViewById(R.id.guanzhu);
            // The listener is set only when the row is created; the button's tag is refreshed on
            // every bind, so a reused row still reports its current record.
            vh.guanzhu.setOnClickListener(this);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final NewAttentionBean bean = dataList.get(position);
        vh.guanzhu.setVisibility(View.VISIBLE);

        // formatNum falls back to 0, so a missing or non-numeric flag hides the badge, and only
        // exactly 1 shows it.
        if (StringUtil.formatNum(bean.getIs_new(), 0) == 1) {
            vh.icon_new.setVisibility(View.VISIBLE);
        } else {
            vh.icon_new.setVisibility(View.GONE);
        }

        finalBitmap.display(vh.headerViewImage, bean.getPerson_pic(), config);
        vh.userNameText.setText(bean.getPerson_iname());
        if (StringUtil.formatNum(bean.getIs_expert(), 0) == 1) {
            vh.userNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
        } else {
            vh.userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Known sex values get matching icon and background; any other value, including null, gets
        // no icon and the second background.
        if (StringUtil.formatString(bean.getPerson_sex(), "").equals("男")) {
            vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
            vh.textViewSex.setBackgroundResource(R.drawable.include_boy_bg);
        } else if (StringUtil.formatString(bean.getPerson_sex(), "").equals("女")) {
            vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
            vh.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
        } else {
            vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vh.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
        }

        // An age that parses to 0 or less, or that falls back to 0, shows the hidden-age text
        // instead of a number.
        if (StringUtil.formatNum(bean.getAge(), 0) <= 0) {
            vh.textViewSex.setText("保密");
        } else {
            vh.textViewSex.setText(bean.getAge());
        }

        if (StringUtil.formatNum(bean.getSame_school(), 0) == 1) {
            vh.textView2.setVisibility(View.VISIBLE);
        } else {
            vh.textView2.setVisibility(View.GONE);
        }

        if (StringUtil.formatNum(bean.getSame_city(), 0) == 1) {
            vh.textView3.setVisibility(View.VISIBLE);
        } else {
            vh.textView3.setVisibility(View.GONE);
        }

        // Empty-like values, "0" and "0.0" show the hidden-experience text; anything else must
        // parse as a float, or parseFloat below throws.
        if (StringUtil.formatString(bean.getPerson_gznum()) || "0.0".equals(bean.getPerson_gznum()) || "0".equals(bean.getPerson_gznum())) {
            vh.textViewYear.setText("工作经验保密");
        } else {

            // Values from 0 up to but not including 1 round up to one year; for example "0.5"
            // shows 1 year.
            if (!(0 <= Float.parseFloat(bean.getPerson_gznum()) && Float.parseFloat(bean.getPerson_gznum()) < 1)) {
                if (-1 == bean.getPerson_gznum().indexOf(".")) {
                    vh.textViewYear.setText(bean.getPerson_gznum() + "年工作经验");
                } else {
                    // The fraction is cut off rather than rounded, so "3.5" shows 3 years, while
                    // "5" without a dot is shown whole; a leading dot such as ".5" already took
                    // the branch above.
                    String timeYear = bean.getPerson_gznum().substring(0, bean.getPerson_gznum().indexOf("."));
                    timeYear = StringUtil.formatString(timeYear, "0");
                    vh.textViewYear.setText(timeYear + "年工作经验");
                }
            } else {
                vh.textViewYear.setText("1年工作经验");
            }
        }

        if (StringUtil.isEmpty(bean.getPerson_job_now())) {
            vh.textViewJobType.setVisibility(View.GONE);
        } else {
            vh.textViewJobType.setVisibility(View.VISIBLE);
        }
        vh.textViewJobType.setText(bean.getPerson_job_now());

        // The divider needs both parts present; experience is tested with isEmpty, so "0" still
        // counts as present even though its text above reads as hidden.
        if (!StringUtil.isEmpty(bean.getPerson_gznum()) && !StringUtil.isEmpty(bean.getPerson_job_now())) {
            vh.line.setVisibility(View.VISIBLE);
        } else {
            vh.line.setVisibility(View.GONE);
        }

        // onClick reads this tag to know which record the tapped button belongs to.
        vh.guanzhu.setTag(bean);
        String status = "";
        // Both branches hide the time view; the relation flag comes from rel for the "CMD_FIND_HE"
        // type and from is_rel otherwise.
        if (type.equals("CMD_FIND_HE")) {
            status = bean.getRel();
            vh.time.setVisibility(View.GONE);
        } else {
            status = bean.getIs_rel();// 是否与TA相关 1为是 0为否
            vh.time.setVisibility(View.GONE);
            vh.time.setText(TimeUtil.difference(bean.getAddtime()));
        }

        // When the session's person id passes this single-argument check the button is hidden;
        // otherwise it is shown and styled from the status.
        if (StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())) {
            vh.guanzhu.setVisibility(View.GONE);
        } else {
            vh.guanzhu.setVisibility(View.VISIBLE);
            // A status of 1 means already followed, so the button is disabled; any other value, or
            // one that fails to parse, leaves it tappable.
            if (StringUtil.formatNum(status, 0) == 1) {
                vh.guanzhu.setBackgroundResource(R.drawable.icon_focus_off);
                vh.guanzhu.setEnabled(false);
            } else {
                vh.guanzhu.setBackgroundResource(R.drawable.icon_focus_on);
                vh.guanzhu.setEnabled(true);
            }
        }

        return view;
    }

    /**
     * 回收图片
     */
    public void destoryNewFriendsBitmap() {
        // Checks recycled state so repeated calls do not recycle the same bitmap twice.
        if (bitmapDefault != null && !bitmapDefault.isRecycled()) {
            bitmapDefault.recycle();
        }
    }

    /**
     * 回调接口
     **/
    public void setFrameDataCallBack(FrameDataInterfaceListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        PersonSession session = MyApplication.getInstance().getPersonSession();
        // Stored in a field because the reply arrives later in the handler; a second tap before
        // that reply replaces the stored record.
        tempBean = (NewAttentionBean) v.getTag();
        switch (v.getId()) {
            case R.id.guanzhu:
                // The request is sent only when this login check passes; it receives the context
                // and a notify type.
                if (NetUtils.isLogin10(session.getPersonId(), context, NotifyType.TYPE_LOGIN_FROM_FIND_TA)) {
                    dialog = new CustomProgressDialog(context);
                    dialog.setMessage(R.string.is_add_attention);
                    dialog.show();
                    // The reply is delivered to hander with ATTENTION_STATUS as its code.
                    new HttpConnect().sendPostHttp(JsonParams.addAtendPerson(session.getPersonId(), tempBean.getPersonId()), context, "zd_person_follow_rel", "addPersonFollow", hander, ATTENTION_STATUS);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 回收图片
     */
    public void destoryBitmap() {
        // The recycled bitmap is also the loading and failure image in config, so this belongs
        // after the list stops showing avatars.
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
        }
    }


    /**
     * 关注操作结果处理
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ATTENTION_STATUS:
                    try {
                        JSONObject cJson = new JSONObject(msg.obj.toString());
                        // Success needs both code "200" and status "OK"; any other pair falls
                        // through to the failure toast below.
                        if (cJson.getString("code").equals("200")
                                && cJson.getString("status").equals("OK")) {
                            AndroidUtils.showCustomBottomToast("关注成功!");
                            // Writes to the same field getView reads for this type, so the redraw
                            // disables that row's button.
                            if (!type.equals("CMD_FIND_HE")) {
                                tempBean.setIs_rel("1");
                            } else {
                                tempBean.setRel("1");
                            }
                            notifyDataSetChanged();

                            // Breaking here skips the failure toast; the break exists only inside
                            // this null check.
                            if (dialog != null) {
                                dialog.dismiss();
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
                        if (dialog != null) {
                            dialog.dismiss();
                            break;
                        }
                    }
                    // Reached when the reply is not a success, or when an earlier branch found no
                    // dialog to dismiss.
                    AndroidUtils.showCustomBottomToast("关注失败!");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
