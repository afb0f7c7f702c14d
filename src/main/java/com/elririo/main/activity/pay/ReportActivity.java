/*
 * Collects report categories and a description for the item passed in the gId extra, then sends
 * them as CMD_REPORT_PAY. Tapping a category row toggles its checkbox, swaps the check icon, and
 * sets or clears that category's label in one of type1 to type6. Submitting joins the six labels
 * and hands them to reportIng along with the typed text. A RES_REPORT_PAY result with success true
 * shows a thank-you toast, and a failed command shows a failure toast.
 */
package com.elririo.main.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.comm.NewReportCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;
import org.json.JSONObject;

/**
 * 举报
 */
@ELayout(Layout = R.layout.activity_report_pay)
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	@EWidget(id = R.id.btnRight)
	private Button btnRight;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.etReportContent)
	private EditText etReportContent;
	
	@EWidget(id = R.id.rlSeqing)
	private RelativeLayout rlSeqing;
	@EWidget(id = R.id.rlYaoyan)
	private RelativeLayout rlYaoyan;
	@EWidget(id = R.id.rlPianqian)
	private RelativeLayout rlPianqian;
	@EWidget(id = R.id.rlFandong)
	private RelativeLayout rlFandong;
	@EWidget(id = R.id.rlGuanggao)
	private RelativeLayout rlGuanggao;
	@EWidget(id = R.id.rlOther)
	private RelativeLayout rlOther;
	
	@EWidget(id = R.id.cxSeqing)
	private CheckBox cxSeqing;
	@EWidget(id = R.id.cxYaoyan)
	private CheckBox cxYaoyan;
	@EWidget(id = R.id.cxPianqian)
	private CheckBox cxPianqian;
	@EWidget(id = R.id.cxFandong)
	private CheckBox cxFandong;
	@EWidget(id = R.id.cxGuanggao)
	private CheckBox cxGuanggao;
	@EWidget(id = R.id.cxOther)
	private CheckBox cxOther;

	/**
	 * gId identifies the reported item; gTitle holds the category string from the most recent
	 * submit.
	 */
	private String gId;
	private String gTitle;
	
	/**
	 * Both the result handler and the error handler dismiss this dialog when it is showing.
	 */
	private CustomProgressDialog dialog = null;
	
	@Override
	public void registNotifications() {
		/**注册 CMD 消息**/
    	this.registNotification("CMD_REPORT_PAY", new NewReportCmd());
	}

	@Override
	public void removeNotifications() {
    	/**删除 CMD 消息**/
    	this.removeNotification("CMD_REPORT_PAY");
		
	}

	@Override
	public String[] listNotificationInterests() {
        return new String[]{
                /**关注 目标消息**/
            	"RES_REPORT_PAY"
        };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification pNotification) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();	
		// Only a successful result shows a message; a false result just closes the dialog and
		// leaves the form open.
		if("RES_REPORT_PAY".equals(pNotification.getName())){
			HashMap<String, Object> map = (HashMap<String, Object>) pNotification.getObj();
			if((Boolean) map.get("success")){
				showToast("你的举报已提交!\n我们会尽快处理，感谢你的参与!");
			}
		}
	}

	@Override
	public void handleException(SoftException pException) {
		// The dialog is dismissed only when the exception carries its notification.
		if(pException.getNotification() != null) {
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();	
			if("CMD_REPORT_PAY".equals(pException.getNotification().getName())){
				showToast("举报失败!");
			}
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		gId = (String) getIntent().getSerializableExtra("gId");
		ivBack.setOnClickListener(this);
		title.setVisibility(View.VISIBLE);
		title.setText("举报");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("提交");
		btnRight.setOnClickListener(this);
		
		rlSeqing.setOnClickListener(this);
		rlFandong.setOnClickListener(this);
		rlGuanggao.setOnClickListener(this);
		rlOther.setOnClickListener(this);
		rlPianqian.setOnClickListener(this);
		rlYaoyan.setOnClickListener(this);
	}

	/**
	 * Each field holds one category label while its row is checked and an empty string otherwise;
	 * this fixed order sets the order of the labels in gTitle.
	 */
	String type1 = "",type2 = "",type3 = "",type4 = "",type5 = "",type6 = "";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		case R.id.btnRight://确定
			// At least one category must be checked; this is read from the checkboxes, not from
			// the type fields.
			if(!cxFandong.isChecked() && !cxGuanggao.isChecked() && !cxOther.isChecked() && !cxPianqian.isChecked() && !cxSeqing.isChecked() && !cxYaoyan.isChecked()){
				showToast("请至少选择一种举报类型!");
				return;
			}
			if (this.dialog == null) {
				this.dialog = new CustomProgressDialog(this);
				this.dialog.setMessage(R.string.is_commiting);
				this.dialog.show();
			}
			// Labels are joined with no separator, so checking the first and fifth rows gives
			// type1 followed by type5, e.g. '色情广告'.
			gTitle = type1+type2+type3+type4+type5+type6;
			reportIng(gTitle);
			break;
		case R.id.rlSeqing:
			// The checkbox state drives the toggle: an unchecked box gets the tick icon and its
			// label, a checked one gets the transparent drawable and an empty label; the other
			// five rows follow the same pattern.
			if(!cxSeqing.isChecked()){
				cxSeqing.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cxSeqing.setChecked(true);
				type1 = "色情";
			}else{
				cxSeqing.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
				cxSeqing.setChecked(false);
				type1 = "";
			}
			break;
		case R.id.rlYaoyan:
			if(!cxYaoyan.isChecked()){
				cxYaoyan.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cxYaoyan.setChecked(true);
				type2 = "谣言";
			}else{
				cxYaoyan.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
				cxYaoyan.setChecked(false);
				type2 = "";
			}
			break;
		case R.id.rlPianqian:
			if(!cxPianqian.isChecked()){
				cxPianqian.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cxPianqian.setChecked(true);
				type3 = "骗钱";
			}else{
				cxPianqian.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
				cxPianqian.setChecked(false);
				type3 = "";
			}
			break;
		case R.id.rlFandong:
			if(!cxFandong.isChecked()){
				cxFandong.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cxFandong.setChecked(true);
				type4 = "反动";
			}else{
				cxFandong.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
				cxFandong.setChecked(false);
				type4 = "";
			}
			break;
		case R.id.rlGuanggao:
			if(!cxGuanggao.isChecked()){
				cxGuanggao.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cxGuanggao.setChecked(true);
				type5 = "广告";
			}else{
				cxGuanggao.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
				cxGuanggao.setChecked(false);
				type5 = "";
			}
			break;
		case R.id.rlOther:
			if(!cxOther.isChecked()){
				cxOther.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cxOther.setChecked(true);
				type6 = "其他";
			}else{
				cxOther.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
				cxOther.setChecked(false);
				type6 = "";
			}
			break;
		}
	}

	public void reportIng(String gTitle) {
		// Sends the category string, the trimmed description, the session user's id, the fixed
		// YL1001_ARTICLE type and gId.
		JSONObject data = JsonParams.reportGuan(gTitle, etReportContent.getText().toString().trim(), MyApplication
				.getInstance().getPersonSession().getPersonId(), "YL1001_ARTICLE", gId);
		this.sendNotification(new Notification("CMD_REPORT_PAY", this.mediatorName,
				data));
	}
}
