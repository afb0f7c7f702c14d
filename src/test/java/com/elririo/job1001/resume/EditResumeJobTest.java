package com.elririo.job1001.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.db.CopyDataBaseFile;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 编辑简历: 基本信息里改了姓名保存, 服务端的简历随之改变
 */
public class EditResumeJobTest extends ScreensJobTest {

	private static EditText nameField(UserResumeActivity edit) {
		View row = edit.findViewById(R.id.basic_info_name);
		return row == null ? null : (EditText) row.findViewById(R.id.edit_content);
	}

	/** 基本信息页自己的保存键 (翻页里其余各页也各有一个) */
	private static View saveOf(View field) {
		View page = field;
		while (page.findViewById(R.id.save) == null) {
			page = (View) page.getParent();
		}
		return page.findViewById(R.id.save);
	}

	@Test
	public void basicInfoSavedToServer() throws Exception {
		signIn("10001", "张伟");
		// 启动页先把自带的基础数据库拷出来, 地区、学历等名称从中查
		new CopyDataBaseFile(MyApplication.getInstance()).copyDataBase();
		// 籍贯、现居住地是必填项, 须是自带数据库里有的地区
		StandInServer.store().get("resume", "personId", "10001").put("hka", "440000").put("regionid", "440000");
		final UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 0));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				EditText name = nameField(edit);
				return name != null && "张伟".equals(name.getText().toString());
			}
		});
		nameField(edit).setText("张伟明");
		saveOf(nameField(edit)).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject resume = StandInServer.store().get("resume", "personId", "10001");
				return "张伟明".equals(resume.optString("iname"));
			}
		});
	}

	/** 教育经历: 从简历页进教育一栏, 服务端已有的一段学历显示出学校名; 改了学校保存, 服务端随之改变 */
	@Test
	public void educationShowsSeededSchoolAndSavesTheNewOne() throws Exception {
		signIn("10001", "张伟");
		// 学历名称从自带数据库里查
		new CopyDataBaseFile(MyApplication.getInstance()).copyDataBase();
		final UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = edit.findViewById(R.id.edu_cname);
				return row != null
						&& "华南理工大学".equals(((EditText) row.findViewById(R.id.edit_content)).getText().toString());
			}
		});
		EditText school = (EditText) edit.findViewById(R.id.edu_cname).findViewById(R.id.edit_content);
		school.setText("清华大学");
		saveOf(school).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "清华大学".equals(StandInServer.store().get("resume_edus", "edusId", "7001").optString("school"));
			}
		});
	}

	/** 证书管理: 服务端已有的一张证书显示出名称; 改了名称保存, 服务端的那张证书随之改名 */
	@Test
	public void certificateRenamedOnServer() throws Exception {
		signIn("10001", "张伟");
		final JSONObject cer = StandInServer.store().add("resume_cer", new JSONObject().put("personId", "10001")
				.put("uid", "10001").put("Years", "2020").put("Months", "6").put("CertName", "英语六级").put("Scores", "560"), "id");
		final UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 5));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = edit.findViewById(R.id.cer_name);
				return row != null
						&& "英语六级".equals(((EditText) row.findViewById(R.id.edit_content)).getText().toString());
			}
		});
		EditText name = (EditText) edit.findViewById(R.id.cer_name).findViewById(R.id.edit_content);
		name.setText("大学英语六级");
		saveOf(name).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "大学英语六级".equals(cer.optString("CertName"));
			}
		});
	}

	/** 所获奖项: 填好奖项名称和获奖时间保存, 页面提示添加成功, 服务端按列表所读的名字存下这一项 */
	@Test
	public void awardAdded() throws Exception {
		signIn("10001", "张伟");
		final UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 7));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.findViewById(R.id.award_name) != null;
			}
		});
		EditText name = (EditText) edit.findViewById(R.id.award_name).findViewById(R.id.edit_content);
		name.setText("国家奖学金");
		edit.findViewById(R.id.award_time).performClick();
		settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		saveOf(name).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		JSONObject award = StandInServer.store().get("resume_award", "personId", "10001");
		assertEquals("国家奖学金", award.optString("person_awardesc"));
		assertTrue(award.optString("person_awardate").length() > 0);
	}

	/** 所获奖项: 服务端已有的一项显示出名称; 改名保存提示更新成功, 删除提示删除成功, 服务端随之改变 */
	@Test
	public void awardEditedAndDeleted() throws Exception {
		signIn("10001", "张伟");
		// 同类里先跑的添加测试可能已存下一项
		StandInServer.store().remove("resume_award", "personId", "10001");
		final JSONObject award = StandInServer.store().add("resume_award", new JSONObject().put("personId", "10001")
				.put("person_awardesc", "三好学生").put("person_awardate", "2016-05-01"), "person_awardId");
		final UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 7));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = edit.findViewById(R.id.award_name);
				return row != null
						&& "三好学生".equals(((EditText) row.findViewById(R.id.edit_content)).getText().toString());
			}
		});
		EditText name = (EditText) edit.findViewById(R.id.award_name).findViewById(R.id.edit_content);
		name.setText("优秀学生");
		saveOf(name).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "更新成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("优秀学生", award.optString("person_awardesc"));
		((View) saveOf(name).getParent()).findViewById(R.id.delete).performClick();
		settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "删除成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(StandInServer.store().find("resume_award", "personId", "10001").isEmpty());
	}

	/** 所获奖项: 没有奖项时先显示的空白项不动, 用添加键另加一项保存后再删除, 删除成功, 页面留下空白项 */
	@Test
	public void awardAddedAfterBlankItemDeleted() throws Exception {
		signIn("10001", "张伟");
		StandInServer.store().remove("resume_award", "personId", "10001");
		final UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 7));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.findViewById(R.id.award_name) != null;
			}
		});
		View page = edit.findViewById(R.id.award_name);
		while (page.findViewById(R.id.btnRight) == null) {
			page = (View) page.getParent();
		}
		page.findViewById(R.id.btnRight).performClick();
		settle();
		final ViewGroup items = (ViewGroup) page.findViewById(R.id.scroll_content);
		View second = items.getChildAt(1);
		((EditText) second.findViewById(R.id.award_name).findViewById(R.id.edit_content)).setText("国家奖学金");
		second.findViewById(R.id.award_time).performClick();
		settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		second.findViewById(R.id.save).performClick();
		waitFor(serverHolds("resume_award", "personId", "10001"));
		settle();
		second.findViewById(R.id.delete).performClick();
		settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items.getChildCount() == 1;
			}
		});
		assertTrue(StandInServer.store().find("resume_award", "personId", "10001").isEmpty());
	}

	/** 求职意向: 期望月薪填了超长的一串数字保存, 提示月薪有误, 不保存 */
	@Test
	public void overlongSalaryRefused() throws Exception {
		signIn("10001", "张伟");
		// 地区名称从自带数据库里查
		new CopyDataBaseFile(MyApplication.getInstance()).copyDataBase();
		StandInServer.store().get("resume", "personId", "10001").put("city", "440100");
		UserResumeActivity edit = start(UserResumeActivity.class, new Intent().putExtra("data", 3));
		waitFor(showing(edit, "Java开发工程师"));
		EditText salary = (EditText) edit.findViewById(R.id.salary_wanted).findViewById(R.id.edit_content);
		salary.setText("99999999999999999999");
		saveOf(salary).performClick();
		settle();
		assertEquals(edit.getString(R.string.target_salary_null_error), ShadowToast.getTextOfLatestToast());
	}

	/** 简历编辑页: 服务端按所存简历标出已填好的部分, 没有教育经历的不标 */
	@Test
	public void editorMarksTheFilledSections() throws Exception {
		signIn("10003", "王芳");
		final NewEditResume editor = start(NewEditResume.class, new Intent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return editor.findViewById(R.id.tvBasicom).isShown();
			}
		});
		assertFalse(editor.findViewById(R.id.tvEduscom).isShown());
	}
}
