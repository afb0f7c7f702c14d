package com.elririo.job1001;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.main.MyApplication;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * 旧版企业来信: 列出企业发给本人的信, 点开一封看到信的内容
 */
public class PersonMailBoxJobTest extends ScreensJobTest {

	@Test
	public void listsCompanyMailAndOpensOne() throws Exception {
		signIn("10001", "张伟");
		// 登录时会话生成的加密串, 旧版页面的地址由它带上用户
		MyApplication.getInstance().getPersonSession().setSafeKey();
		// 个人中心打开"我的通知"的方式
		NewPMailBoxActivity box = start(NewPMailBoxActivity.class, new Intent().putExtra("PMAIL_FROM", 0));
		waitFor(showing(box, "深圳恒信人力资源有限公司"));
		assertTrue(shows(box, "发送时间:2026-12-03"));
		assertTrue(shows(box, "未阅"));

		ListView list = (ListView) box.findViewById(R.id.data_list);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof HashMap) {
				row = i;
			}
		}
		list.performItemClick(null, row, row);
		MsBoxDetailActivity detail = start(MsBoxDetailActivity.class, Shadows.shadowOf(box).getNextStartedActivity());
		waitFor(showing(detail, "您的简历已通过初筛"));
	}
}
