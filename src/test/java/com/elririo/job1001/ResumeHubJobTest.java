package com.elririo.job1001;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/**
 * 简历中心: 申请、收藏、通知、谁看过我四个计数取自服务端, 各在各的位置
 */
public class ResumeHubJobTest extends ScreensJobTest {

	@Test
	public void countersShowWhatTheServerHolds() throws Exception {
		signIn("10001", "张伟");
		// 收藏共3个, 通知共4条, 与申请(1)、谁看过我(2)各不相同
		for (int i = 0; i < 2; i++) {
			StandInServer.store().add("pfavorite", new JSONObject().put("person_id", "10001")
					.put("job_id", "4628900" + (4 + i)).put("addtime", "2026-12-15 09:00"), "pf_id");
		}
		for (int i = 0; i < 3; i++) {
			StandInServer.store().add("pmailbox", new JSONObject().put("person_id", "10001").put("uid", "5001")
					.put("cname", "广州云启科技有限公司").put("sdate", "2026-12-15 10:00").put("newmail", "1")
					.put("mailtext", "面试通知" + i), "id");
		}
		MyResumeActivity hub = start(MyResumeActivity.class, new Intent());
		final TextView seen = (TextView) hub.findViewById(R.id.who_see_me_txt);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(seen.getText().toString());
			}
		});
		assertEquals("1", ((TextView) hub.findViewById(R.id.my_apply)).getText().toString());
		assertEquals("3", ((TextView) hub.findViewById(R.id.favor_history)).getText().toString());
		assertEquals("4", ((TextView) hub.findViewById(R.id.my_notify)).getText().toString());
	}

	@Test
	public void jobStatusRowSetsTheStatusOnTheServer() throws Exception {
		signIn("10001", "张伟");
		MyResumeActivity hub = start(MyResumeActivity.class, new Intent());
		waitFor(showing(hub, "求职状态"));
		// 各行在下拉头之后: 修改资料、预览资料、刷新简历、简历状态、求职状态
		((ListView) hub.findViewById(R.id.center_view_list)).performItemClick(null, 5, 5);
		ResumeStateActivity states = start(ResumeStateActivity.class, shadowOf(hub).getNextStartedActivity());
		waitFor(showing(states, "暂不跳槽"));
		((ListView) states.findViewById(R.id.listView)).performItemClick(null, 2, 2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "5".equals(StandInServer.store().get("resume", "personId", "10001").optString("resume_status"));
			}
		});
	}
}
