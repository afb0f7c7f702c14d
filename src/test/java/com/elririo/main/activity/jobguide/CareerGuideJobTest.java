package com.elririo.main.activity.jobguide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.DowantQustionActivity;
import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.server.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * 职导: 列出服务端已解答的问题和专家(及其回答数), 经"我要提问"提交的问题存到服务端
 */
// 问题列表在搜索框和专家栏之下，需一块够高的屏幕才排得到第一行
@Config(qualifiers = "w360dp-h1200dp")
public class CareerGuideJobTest extends ScreensJobTest {

	@Test
	public void guideListsQuestionsAndExpertsAndTakesAQuestion() throws Exception {
		signIn("10001", "张伟");
		JobGuideNewActivity guide = start(JobGuideNewActivity.class, new Intent());
		waitFor(showing(guide, "应届生第一份工作应该看重什么"));
		assertTrue(shows(guide, "李娜"));
		assertTrue(shows(guide, "回答1"));

		guide.findViewById(R.id.btnAdd).performClick();
		DowantQustionActivity ask = start(DowantQustionActivity.class,
				org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity());
		((EditText) ask.findViewById(R.id.etQuestionContent)).setText("第一份工作签约前要注意哪些条款?");
		ask.findViewById(R.id.btnRight).performClick();
		settle();
		assertNotNull(StandInServer.store().get("question", "question_content", "第一份工作签约前要注意哪些条款?"));
	}
}
