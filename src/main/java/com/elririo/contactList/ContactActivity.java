package com.elririo.contactList;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.manager.ExitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录：列出手机联系人，点选后用短信邀请。带"groupBean"时邀请加入该社群，type为"1"时推荐本应用
 */
public class ContactActivity extends BasicActivity {

	private static final int READ_CONTACTS_REQUEST = 1;

	private ListView contactList;
	private ArrayList<Map<String, String>> dataList;
	private SimpleAdapter adapter;
	private MyJoinGroupBean groupBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);
		ExitManager.getInstance().addActivity(this);
		groupBean = (MyJoinGroupBean) getIntent().getSerializableExtra("groupBean");
		initView();
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS },
					READ_CONTACTS_REQUEST);
		}
	}

	private void initView() {
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("通讯录");
		contactList = (ListView) findViewById(R.id.homepage_myListView);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new SimpleAdapter(this, dataList, android.R.layout.simple_list_item_2,
				new String[] { "name", "number" }, new int[] { android.R.id.text1, android.R.id.text2 });
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(this);
	}

	/**
	 * 读取手机联系人的姓名和号码
	 */
	private void loadContacts() {
		dataList.clear();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("name", cursor.getString(0));
					item.put("number", cursor.getString(1));
					dataList.add(item);
				}
			} finally {
				cursor.close();
			}
		}
		adapter.notifyDataSetChanged();
		if (dataList.isEmpty()) {
			showCustomBottomToast("通讯录里还没有联系人");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == READ_CONTACTS_REQUEST) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadContacts();
			} else {
				showCustomBottomToast("没有读取通讯录的权限");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Map) {
			String number = ((Map<String, String>) item).get("number");
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
			intent.putExtra("sms_body", getInviteText());
			startActivity(intent);
		}
	}

	/**
	 * 邀请短信的内容
	 */
	private String getInviteText() {
		if (groupBean != null) {
			return "我在职场社区的社群“" + groupBean.getGroup_name() + "”里，邀请你一起加入交流！";
		}
		return "我正在用职场社区找工作、聊职场，推荐你也来试试！";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			finish();
		}
	}
}
