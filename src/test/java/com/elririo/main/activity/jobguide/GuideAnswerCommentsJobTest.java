package com.elririo.main.activity.jobguide;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 职导回答的评价: 列出服务端存的评论, 发表的评论存到服务端并出现在列表里
 */
public class GuideAnswerCommentsJobTest extends ScreensJobTest {

	@Test
	public void answerShowsItsCommentsAndTakesANewOne() throws Exception {
		signIn("10001", "张伟");
		// 问题详情里点一条回答的评价数时所带的内容
		Intent intent = new Intent().putExtra("id", "9101").putExtra("type", 1002).putExtra("position", 0);
		JobGuideAssessmentActivity screen = start(JobGuideAssessmentActivity.class, intent);
		waitFor(showing(screen, "说得对，带教氛围很重要。"));

		((EditText) screen.findViewById(R.id.input_notes)).setText("谢谢，很有帮助");
		screen.findViewById(R.id.enter).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StandInServer.store().find("th_comment", "article_id", "9101", "content", "谢谢，很有帮助").size() == 1;
			}
		});
		waitFor(showing(screen, "谢谢，很有帮助"));
	}
}
