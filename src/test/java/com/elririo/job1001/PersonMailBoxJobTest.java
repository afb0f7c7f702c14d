package com.elririo.job1001;

import android.content.Intent;

import com.elririo.activity.ScreensJobTest;

import org.junit.Test;

/**
 * 旧版企业来信: 列出企业发给本人的信
 */
public class PersonMailBoxJobTest extends ScreensJobTest {

	@Test
	public void listsCompanyMail() throws Exception {
		signIn("10001", "张伟");
		NewPMailBoxActivity box = start(NewPMailBoxActivity.class, new Intent().putExtra("PMAIL_FROM", 1));
		waitFor(showing(box, "深圳恒信人力资源有限公司"));
	}
}
