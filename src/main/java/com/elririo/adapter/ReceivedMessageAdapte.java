/*
 * Shows a list of received group messages (invitations, join requests, removals and exits) and
 * lets the user agree to or ignore the pending ones. getView picks the text and which buttons show
 * from each bean's request type and response status, and tags both buttons with that bean. onClick
 * reads the tag, shows a progress dialog and posts a request through HttpConnect with a message
 * code. receivedHandler takes the reply under that code, updates the local database row and the
 * bean's status, then redraws the list. The fields messageBean, logsid, islogid and
 * customProgressDialog carry state from the click to the handler, so the handler acts on whatever
 * the latest click stored there.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.db.ApplyedDataDao;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.ReceivedMessageBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ReceivedMessageAdapte extends BaseAdapter implements View.OnClickListener{
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceivedMessageBean> dataList;
	/**
	 * Bean bound by the most recent getView call; it is overwritten for every row drawn.
	 */
	private ReceivedMessageBean item;
	private HttpConnect httpConnect;
	/**
	 * While true, a click takes its bean from the button tag. onClick sets it to false and every
	 * reply reaching receivedHandler sets it back to true.
	 */
	private boolean islogid=true;
	/**
	 * Bean of the click awaiting a reply; the handler changes its response status on success.
	 */
	private ReceivedMessageBean messageBean;
	/**
	 * Log id of that bean, passed to the dao so the matching stored message is marked as handled.
	 */
	private String logsid;
	/**
	 * Records the outcome in the local store: dealtype "1" after an ignore succeeds, "2" after an
	 * agree succeeds.
	 */
	private ApplyedDataDao appendable;
	
	/**
	 * Replaced on each click; the handler dismisses whichever instance is current.
	 */
	private CustomProgressDialog customProgressDialog = null;
	/**
	 * Keeps the caller's list itself, so remove and getView change that same list.
	 */
	public ReceivedMessageAdapte(Context context,ArrayList<ReceivedMessageBean> data){
		this.context=context;
		this.dataList=data;
		this.inflater=LayoutInflater.from(context);
		appendable = new ApplyedDataDao(context);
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
		// The position serves as the id, so ids shift when rows are removed.
		return position;
	}
	
	//删除数据
	public void remove(ReceivedMessageBean messageBean){
		if(messageBean!=null){
			dataList.remove(messageBean);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item=dataList.get(position);
		if(item==null){
			dataList.remove(position);
		}
		ViewHolder holder;
		// Rows are inflated only when no recycled view is given; the click listeners and the
		// holder tag are set once here.
		if(convertView==null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.layout_received_message_item1, null);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tvTime);
			holder.ivAvatar=(ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvSender=(TextView) convertView.findViewById(R.id.tvSender);
			holder.tvContent=(TextView) convertView.findViewById(R.id.tvContent);
			holder.btnLgnore=(Button) convertView.findViewById(R.id.btnLgnore);
			holder.btnAgree=(Button) convertView.findViewById(R.id.btnAgree);
			holder.tvAgreed=(TextView) convertView.findViewById(R.id.tvAgreed);
			holder.btnLgnore.setOnClickListener(this);
			holder.btnAgree.setOnClickListener(this);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSender.setText(item.getPerson_iname());
		holder.tvTime.setText(TimeUtil.difference(item.getLogs_request_idatetime()));
		// Recycled rows may still carry another row's label or disabled button, so both are reset
		// before the status branches run.
		holder.tvAgreed.setVisibility(View.GONE);
		holder.btnAgree.setEnabled(true);
		//解析对应item状态
		if("10".equals(item.getLogs_request_type())){
			if("100".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText(item.getLogs_request_type_name()+"您的加入！");
				holder.btnAgree.setVisibility(View.GONE);
				holder.btnLgnore.setVisibility(View.GONE);
				holder.tvAgreed.setVisibility(View.VISIBLE);
				holder.tvAgreed.setTextColor(context.getResources().getColor(R.color.blue_font));
				holder.tvAgreed.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_agreed_tag));
				holder.tvAgreed.setText("已同意");
			}else if("1".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText(item.getLogs_request_type_name()+"您的加入！");
				holder.btnAgree.setVisibility(View.VISIBLE);
				holder.btnLgnore.setVisibility(View.VISIBLE);
				holder.tvAgreed.setVisibility(View.GONE);
			}else if("99".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText(item.getLogs_request_type_name()+"您的加入！");
				holder.btnAgree.setVisibility(View.GONE);
				holder.btnLgnore.setVisibility(View.GONE);
				holder.tvAgreed.setVisibility(View.VISIBLE);
				holder.tvAgreed.setTextColor(context.getResources().getColor(R.color.hintcolor));
				holder.tvAgreed.setBackgroundDrawable(null);
				holder.tvAgreed.setText("已忽略");
			}else if("201".equals(item.getLogs_respone_result_status())){
				holder.btnLgnore.setOnClickListener(this);
				holder.btnAgree.setOnClickListener(this);
				// Long names are cut to five characters plus an ellipsis, e.g. "Alexander" becomes
				// "Alexa...".
				holder.tvSender.setText(item.getPerson_iname().length()>5?item.getPerson_iname().substring(0, 5)+"...":item.getPerson_iname());
				holder.tvContent.setText("邀请您加入："+item.getGroup_name());
				// Sub-state "0" keeps both buttons. "1" and "2" hide Ignore and turn Agree into a
				// disabled label.
				if("0".equals(item.getLogs_respone_result_status_name())){
					holder.btnLgnore.setVisibility(View.VISIBLE);
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setText("同意");
				}else if("1".equals(item.getLogs_respone_result_status_name())){
					holder.btnLgnore.setVisibility(View.GONE);
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setText("已忽略");
					holder.btnAgree.setEnabled(false);
				}else if("2".equals(item.getLogs_respone_result_status_name())){
					holder.btnLgnore.setVisibility(View.GONE);
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setText("已邀请");
					holder.btnAgree.setEnabled(false);
				}
			}
		}else if("20".equals(item.getLogs_request_type())){
			if("120".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText("将您从该社群当中移除！");
				holder.btnAgree.setVisibility(View.GONE);
				holder.btnLgnore.setVisibility(View.GONE);
			}
		}else if("70".equals(item.getLogs_request_type())){
			if("120".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText("已退出该社群！");
				holder.btnAgree.setVisibility(View.GONE);
				holder.btnLgnore.setVisibility(View.GONE);
				holder.tvAgreed.setVisibility(View.GONE);
			}
		}else if("60".equals(item.getLogs_request_type())){
			if("100".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText(item.getLogs_request_type_name());
				holder.btnAgree.setVisibility(View.GONE);
				holder.btnLgnore.setVisibility(View.GONE);
				holder.tvAgreed.setVisibility(View.VISIBLE);
				holder.tvAgreed.setTextColor(context.getResources().getColor(R.color.blue_font));
				holder.tvAgreed.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_agreed_tag));
				holder.tvAgreed.setText("已同意");
			}else if("1".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText(item.getLogs_request_type_name());
				holder.btnAgree.setVisibility(View.VISIBLE);
				holder.btnLgnore.setVisibility(View.VISIBLE);
				holder.tvAgreed.setVisibility(View.GONE);
				holder.tvSender.setText(item.getPerson_iname().length()>5?item.getPerson_iname().substring(0, 5)+"...":item.getPerson_iname());
			}else if("99".equals(item.getLogs_respone_result_status())){
				holder.tvContent.setText(item.getLogs_request_type_name());
				holder.btnAgree.setVisibility(View.GONE);
				holder.btnLgnore.setVisibility(View.GONE);
				holder.tvAgreed.setVisibility(View.VISIBLE);
				holder.tvAgreed.setTextColor(context.getResources().getColor(R.color.hintcolor));
				holder.tvAgreed.setBackgroundDrawable(null);
				holder.tvAgreed.setText("已忽略");
			}else if("202".equals(item.getLogs_respone_result_status())){
				holder.btnLgnore.setOnClickListener(this);
				holder.btnAgree.setOnClickListener(this);
				holder.tvSender.setText(item.getPerson_iname().length()>5?item.getPerson_iname().substring(0, 5)+"...":item.getPerson_iname());
				holder.tvContent.setText("申请加入："+item.getGroup_name());
				if("0".equals(item.getLogs_respone_result_status_name())){
					holder.btnLgnore.setVisibility(View.VISIBLE);
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setText("同意");
				}else if("1".equals(item.getLogs_respone_result_status_name())){
					holder.btnLgnore.setVisibility(View.GONE);
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setText("已忽略");
					holder.btnAgree.setEnabled(false);
				}else if("2".equals(item.getLogs_respone_result_status_name())){
					holder.btnLgnore.setVisibility(View.GONE);
					holder.btnAgree.setVisibility(View.VISIBLE);
					holder.btnAgree.setText("已申请");
					holder.btnAgree.setEnabled(false);
				}
			}
		}
		// Tagging both buttons with the bean is how onClick learns which row was tapped.
		holder.btnLgnore.setTag(item);
		holder.btnAgree.setTag(item);
		return convertView;
	}
	/**
	 * Caches a row's views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder{
		TextView tvTime;
		ImageView ivAvatar;
		TextView tvSender;
		TextView tvContent;
		Button btnLgnore;
		Button btnAgree;
		TextView tvAgreed;
	}
	/**
	 * Bound to the looper of the thread that builds the adapter. Codes: 5 ignore a join request, 6
	 * ignore an invite, 10 agree to a join request, 12 accept an invite. A reply counts as success
	 * only when "code" is "200" and "status" is "OK".
	 */
	private Handler receivedHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Reset on every reply so the next click reads its bean from the tag again.
			islogid=true;
			JSONObject sJson;
			JSONObject sJson2;
			JSONObject ssJson;
			JSONObject aJson;
			
			switch (msg.what)
			{
			case 5:
				try {
					// The reply text in msg.obj is parsed as a JSON object; a parse error lands in
					// the catch below.
					sJson = new JSONObject(msg.obj.toString());
					if(sJson.getString("code").equals("200") && sJson.getString("status").equals("OK")){
						AndroidUtils.showCustomBottomToast("忽略该申请...");
						appendable.upDateMessageInfo("dealtype", "1", new String[]{logsid});
						// Status "99" makes getView draw the ignored label for types 10 and 60.
						messageBean.setLogs_respone_result_status("99");
						ReceivedMessageAdapte.this.notifyDataSetChanged();
						if(customProgressDialog.isShowing()){
							customProgressDialog.dismiss();
						}
						// Returning skips the failure toast that follows the try block.
						return;
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(customProgressDialog.isShowing()){
						// The break sits inside the if, so when the dialog is not showing, control
						// also reaches the failure toast below.
						customProgressDialog.dismiss();
						break;
					}
				}
				// Reached when the reply parsed but was not a success.
				AndroidUtils.showCustomBottomToast("忽略失败...");
				if(customProgressDialog.isShowing()){
					customProgressDialog.dismiss();
				}
				break;

			case 6:
				try {
					sJson2 = new JSONObject(msg.obj.toString());
					if(sJson2.getString("code").equals("200") && sJson2.getString("status").equals("OK")){
						AndroidUtils.showCustomBottomToast("忽略该邀请...");
						appendable.upDateMessageInfo("dealtype", "1", new String[]{logsid});
						messageBean.setLogs_respone_result_status("99");
						ReceivedMessageAdapte.this.notifyDataSetChanged();
						if(customProgressDialog.isShowing()){
							customProgressDialog.dismiss();
						}
						return;
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(customProgressDialog.isShowing()){
						customProgressDialog.dismiss();
						break;
					}
				}
				AndroidUtils.showCustomBottomToast("忽略失败...");
				if(customProgressDialog.isShowing()){
					customProgressDialog.dismiss();
				}
				break;
				
			case 10:
				try {
					aJson = new JSONObject(msg.obj.toString());
					if(aJson.getString("code").equals("200") && aJson.getString("status").equals("OK")){
						AndroidUtils.showCustomBottomToast("已同意加入...");
						appendable.upDateMessageInfo("dealtype", "2", new String[]{logsid});
						// Status "100" makes getView draw the agreed label.
						messageBean.setLogs_respone_result_status("100");
						ReceivedMessageAdapte.this.notifyDataSetChanged();
						if(customProgressDialog.isShowing()){
							customProgressDialog.dismiss();
						}
						return;
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(customProgressDialog.isShowing()){
						customProgressDialog.dismiss();
						break;
					}
				}
				AndroidUtils.showCustomBottomToast("加入失败...");
				if(customProgressDialog.isShowing()){
					customProgressDialog.dismiss();
				}
				break;
				
			case 12:
				try {
					ssJson = new JSONObject(msg.obj.toString());
					if(ssJson.getString("code").equals("200") && ssJson.getString("status").equals("OK")){
						AndroidUtils.showCustomBottomToast("接收邀请成功...");
						appendable.upDateMessageInfo("dealtype", "2", new String[]{logsid});
						messageBean.setLogs_respone_result_status("100");
						ReceivedMessageAdapte.this.notifyDataSetChanged();
						if(customProgressDialog.isShowing()){
							customProgressDialog.dismiss();
						}
						return;
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(customProgressDialog.isShowing()){
						customProgressDialog.dismiss();
						break;
					}
				}
				// For code 12 the failure toast says the invite was rejected, unlike the other
				// cases.
				AndroidUtils.showCustomBottomToast("已拒绝该邀请...");
				if(customProgressDialog.isShowing()){
					customProgressDialog.dismiss();
				}
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		// A fresh dialog is built before the branch is known; the message text is set only on this
		// instance.
		customProgressDialog = new CustomProgressDialog(context);
		customProgressDialog.setMessage(R.string.is_tong_xun);
		//解析对应点击
		if(v.getId()==R.id.btnLgnore){
			// The tag is read only while islogid is true; otherwise messageBean keeps the bean
			// from the earlier click.
			if(islogid){
				messageBean=(ReceivedMessageBean) v.getTag();
			}
			islogid=false;
			//社群申请加入/申请入群
			if("60".equals(messageBean.getLogs_request_type())){
				logsid= messageBean.getLogs_id();
				httpConnect = new HttpConnect();
				customProgressDialog.show();
				httpConnect.sendPostHttp(JsonParams.lgnoreJoin(messageBean.getGroup_id(), messageBean.getLogs_request_person_id(), messageBean.getLogs_respone_person_id(), "ignore",messageBean.getLogs_id()), context, "groups_person", "doResponeJoin", receivedHandler, 5);
			}else if("10".equals(messageBean.getLogs_request_type())){
				//社群邀请加入
				if(islogid){
					messageBean=(ReceivedMessageBean) v.getTag();
				}
				islogid=false;
				// Replaces the dialog built at the top, so the one shown here has no message set.
				customProgressDialog = new CustomProgressDialog(context);
				logsid= messageBean.getLogs_id();
				customProgressDialog.show();
				HttpConnect httpConnect = new HttpConnect();
				httpConnect.sendPostHttp(JsonParams.doResponeInvite(messageBean.getGroup_id(), messageBean.getLogs_request_person_id(), messageBean.getLogs_respone_person_id(), "ignore",messageBean.getLogs_id()), context, "groups_person", "doResponeInvite", receivedHandler, 6);
			}
			
		}else if(v.getId()==R.id.btnAgree){
			// Unlike the ignore branch, the agree branch always reads the bean from the tag before
			// checking islogid.
			messageBean=(ReceivedMessageBean) v.getTag();
			logsid= messageBean.getLogs_id();
			//社群申请加入/申请入群
			if("60".equals(messageBean.getLogs_request_type())){
				if(islogid){
					messageBean=(ReceivedMessageBean) v.getTag();
				}
				islogid=false;
				customProgressDialog.show();
				httpConnect = new HttpConnect();
				// The same JsonParams.lgnoreJoin builder is used with "agree"; the reply comes
				// back under code 10.
				httpConnect.sendPostHttp(JsonParams.lgnoreJoin(messageBean.getGroup_id(), messageBean.getLogs_request_person_id(), messageBean.getLogs_respone_person_id(), "agree",messageBean.getLogs_id()), context, "groups_person", "doResponeJoin", receivedHandler, 10);
			}else if("10".equals(messageBean.getLogs_request_type())){
				if(islogid){
					messageBean=(ReceivedMessageBean) v.getTag();
				}
				islogid=false;
				customProgressDialog.show();
				HttpConnect httpConnect = new HttpConnect();
				// Accepting an invite replies under code 12.
				httpConnect.sendPostHttp(JsonParams.doResponeInvite(messageBean.getGroup_id(), messageBean.getLogs_request_person_id(), messageBean.getLogs_respone_person_id(), "agree",messageBean.getLogs_id()), context, "groups_person", "doResponeInvite", receivedHandler, 12);
			} 
		}
	}
	
}
