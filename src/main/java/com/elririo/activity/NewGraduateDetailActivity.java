package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.cmd.zph.NewAttentionSchoolCmd;
import com.elririo.cmd.zph.NewGetXjhDetailCmd;
import com.elririo.cmd.zph.NewGetZphDetailCmd;
import com.elririo.cmd.zph.ZphBean;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 宣讲会、招聘会详情: 按 id 向服务器读取详情。whereTag 为 1 时是宣讲会，可关注学校，其余为招聘会
 */
@ELayout(Layout = R.layout.graduate_detail_activity)
public class NewGraduateDetailActivity extends ElanwBaseActivity implements View.OnClickListener {
	@EWidget(id = R.id.schoolAttendtion)
	private TextView schoolAttendtion;
	@EWidget(id = R.id.info_title)
	private TextView tvTitle;
	@EWidget(id = R.id.companyName)
	private TextView tvCompanyName;
	@EWidget(id = R.id.startTime)
	private TextView tvStartTime;
	@EWidget(id = R.id.address)
	private TextView tvAddress;
	@EWidget(id = R.id.tag)
	private TextView tag;
	@EWidget(id = R.id.more_page_content_text)
	private WebView webContent;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	@EWidget(id = R.id.btnShare)
	private Button btnShare;
	@EWidget(id = R.id.companyName_layout)
	private LinearLayout company_layout;

	private CustomProgressDialog dialog;
	private String zUrl = "http://m.careers.example/zph/detail/id.htm";
	private String xUrl = "http://m.careers.example/xjh/detail/id.htm";
	private int whereTag;
	private String id = "";
	private ZphBean bean;
	public boolean isAttendtion_school = false;

	@Override
	public void registNotifications() {
		registNotification("CMD_GET_XJH_DETAIL", new NewGetXjhDetailCmd());// 宣讲会详情
		registNotification("CMD_GET_ZPH_DETAIL", new NewGetZphDetailCmd());// 招聘会详情
		registNotification("CMD_ADD_SCHOOL", new NewAttentionSchoolCmd());// 关注学校
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_XJH_DETAIL");
		removeNotification("CMD_GET_ZPH_DETAIL");
		removeNotification("CMD_ADD_SCHOOL");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_XJH_DETAIL", "RES_GET_ZPH_DETAIL", "RES_ADD_SCHOOL" };
	}

	@Override
	public void handNotification(INotification notification) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
		if ("RES_GET_XJH_DETAIL".equals(notification.getName())
				|| "RES_GET_ZPH_DETAIL".equals(notification.getName())) {
			findViewById(R.id.dataloading).setVisibility(View.GONE);
			if ((Boolean) map.get("success") && map.get("bean") != null) {
				bean = (ZphBean) map.get("bean");
				showDetail();
			} else {
				showToast("详情加载失败,请重试!");
			}
		} else if ("RES_ADD_SCHOOL".equals(notification.getName())) {
			if ((Boolean) map.get("success")) {
				showToast("关注成功!");
				schoolAttendtion.setText("+已关注");
				schoolAttendtion.setEnabled(false);
				isAttendtion_school = true;
			} else {
				String desc = (String) map.get("desc");
				showToast(StringUtil.formatString(desc) ? "关注失败,请重试!" : desc);
			}
		}
	}

	@Override
	public void handleException(SoftException e) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		findViewById(R.id.dataloading).setVisibility(View.GONE);
		showToast("网络异常,请重试!");
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		dialog = new CustomProgressDialog(this);
		ivBack.setOnClickListener(this);
		title.setText("内容详情");
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		whereTag = getIntent().getIntExtra("whereTag", 0);
		id = StringUtil.formatString(getIntent().getStringExtra("id"), "");
		// 只有宣讲会显示公司和关注学校
		if (whereTag == 1) {
			company_layout.setVisibility(View.VISIBLE);
			schoolAttendtion.setVisibility(View.VISIBLE);
			schoolAttendtion.setText("关注");
			schoolAttendtion.setOnClickListener(this);
			sendNotification(new Notification("CMD_GET_XJH_DETAIL", mediatorName, JsonParams.desJson(id)));
		} else {
			company_layout.setVisibility(View.GONE);
			schoolAttendtion.setVisibility(View.GONE);
			sendNotification(new Notification("CMD_GET_ZPH_DETAIL", mediatorName, JsonParams.desJson(id)));
		}
	}

	/**
	 * 显示详情
	 */
	private void showDetail() {
		tvTitle.setText(bean.getTitle());
		if (!StringUtil.formatString(bean.getCname()) && whereTag == 1) {
			tvCompanyName.setText(bean.getCname());
		} else {
			tvCompanyName.setVisibility(View.GONE);
		}
		if (!StringUtil.formatString(bean.getSdate())) {
			tvStartTime.setText(bean.getSdate());
		} else {
			tvStartTime.setVisibility(View.GONE);
		}
		// 招聘会的学校地址放在 cname 中
		String address = whereTag == 1 ? bean.getSname() + "  " + bean.getAddr()
				: bean.getSname() + "  " + bean.getCname() + " " + bean.getAddr();
		if (!StringUtil.formatString(address.trim())) {
			tvAddress.setText(address);
		} else {
			tvAddress.setVisibility(View.GONE);
		}
		String content = bean.getContents();
		if (!StringUtil.formatString(content)) {
			tag.setVisibility(View.VISIBLE);
			webContent.loadDataWithBaseURL(null, StringUtil.getTextHTML(content, "#666666", "14", false), "text/html", "utf-8", null);
			webContent.setVisibility(View.VISIBLE);
		} else {
			webContent.setVisibility(View.GONE);
		}
	}

	// 关注学校
	private void addenttionSchool() {
		dialog.setMessage("正在关注学校...");
		dialog.show();
		sendNotification(new Notification("CMD_ADD_SCHOOL", mediatorName,
				JsonParams.attentTionScholl(MyApplication.getInstance().getPersonSession().getPersonId(), bean.getSid())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnShare:// 分享
			if (bean == null) {
				break;
			}
			String content = StringUtil.formatString(bean.getContents()) ? bean.getTitle() : AndroidUtils.html2Text(bean.getContents());
			if (whereTag == 1) {
				ShareByUmeng.getInstance().initShareController(this, bean.getTitle(), content, xUrl.replace("id", id), true, "", "14");
			} else {
				ShareByUmeng.getInstance().initShareController(this, bean.getTitle(), content, zUrl.replace("id", id), true, "", "13");
			}
			break;
		case R.id.schoolAttendtion:// 关注学校
			if (bean != null && NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 20)) {
				addenttionSchool();
			}
			break;
		}
	}

	@Override
	public void finish() {
		// 关注后返回列表时带回关注状态
		if (whereTag == 1 && isAttendtion_school) {
			Intent intent = new Intent();
			intent.putExtra("schoolAttendtion", true);
			intent.putExtra("get_id", id);
			setResult(Activity.RESULT_OK, intent);
		}
		super.finish();
	}
}
