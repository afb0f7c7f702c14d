package com.elririo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.main.activity.article.CollectionArticleActivity;
import com.elririo.main.activity.article.MyPublishActivity;
import com.elririo.main.activity.article.NewReleasArticActivity;
import com.elririo.server.StandInServer;
import com.quaranor.util.SoftKeyboardUtil;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 文章: 发表一篇, 在"我的发表"里看到并删除它; 发表一篇插了相机照片的; 在详情页写评论; 收藏的文章列表
 */
public class ArticlesJobTest extends ScreensJobTest {

	private TickingClock clock;

	@Before
	public void startClock() {
		clock = new TickingClock();
		clock.start();
	}

	@After
	public void stopClock() {
		clock.halt();
	}

	/** 发表的答复已由页面处理完（提示已出），之后才能结束测试，免得答复落到下一个测试的启动里 */
	private static Callable<Boolean> publishAnswered() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return "发表成功!".equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static List<JSONObject> sharesOf(String title) {
		return StandInServer.store().find("user_share", "own_id", "10001", "title", title);
	}

	private static View findTagged(View view, int id) {
		if (view.getId() == id && view.getTag() != null) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findTagged(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void publishThenDeleteOwnArticle() throws Exception {
		signIn("10001", "张伟");
		NewReleasArticActivity publish = start(NewReleasArticActivity.class, new Intent().putExtra("type", "article"));
		((EditText) publish.findViewById(R.id.etArticName)).setText("面试前一晚做什么");
		((EditText) publish.findViewById(R.id.etArticContent)).setText("早点睡，把简历再看一遍。");
		publish.findViewById(R.id.ivAddGrTag).performClick();
		((EditText) ((ViewGroup) publish.findViewById(R.id.llGroupTag)).getChildAt(0)).setText("面试");
		publish.findViewById(R.id.btnRight).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sharesOf("面试前一晚做什么").size() == 1;
			}
		});
		settle();
		assertEquals("发表成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(sharesOf("面试前一晚做什么").get(0).getString("content").contains("早点睡"));
		assertEquals("面试", sharesOf("面试前一晚做什么").get(0).getString("pro_id"));

		final MyPublishActivity mine = start(MyPublishActivity.class, new Intent().putExtra("pid", "10001"));
		waitFor(showing(mine, "面试前一晚做什么"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findTagged(mine.getWindow().getDecorView(), R.id.delete) != null;
			}
		});
		findTagged(mine.getWindow().getDecorView(), R.id.delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TipDialog);
		((TipDialog) dialog).getSure().performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sharesOf("面试前一晚做什么").isEmpty();
			}
		});
		settle();
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void untitledArticleTakesTheFirstTenCharactersAsTitle() throws Exception {
		signIn("10001", "张伟");
		NewReleasArticActivity publish = start(NewReleasArticActivity.class, new Intent().putExtra("type", "article"));
		((EditText) publish.findViewById(R.id.etArticContent)).setText("今天面试了三家公司，都挺顺利。");
		publish.findViewById(R.id.btnRight).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sharesOf("今天面试了三家公司，").size() == 1;
			}
		});
		waitFor(publishAnswered());
	}

	@Test
	public void publishArticleWithCameraPicture() throws Exception {
		signIn("10001", "张伟");
		NewReleasArticActivity publish = start(NewReleasArticActivity.class, new Intent().putExtra("type", "article"));
		((EditText) publish.findViewById(R.id.etArticName)).setText("新工位");
		((EditText) publish.findViewById(R.id.etArticContent)).setText("窗外有树。");
		publish.findViewById(R.id.iv_add_thumb).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.make_photo).performClick();
		Intent camera = shadowOf(publish).getNextStartedActivity();
		FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, new Intent());
		final View pictures = publish.findViewById(R.id.gridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pictures.getVisibility() == View.VISIBLE;
			}
		});
		publish.findViewById(R.id.btnRight).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sharesOf("新工位").size() == 1;
			}
		});
		JSONObject share = sharesOf("新工位").get(0);
		assertTrue(share.getString("content").contains("<img src=\"" + share.getString("thumb")));
		waitFor(publishAnswered());
	}

	@Test
	public void personsArticleOpensByIdTakesACommentAndIsKeptAsFavourite() throws Exception {
		signIn("10001", "张伟");
		UserShareBean share = new UserShareBean();
		share.setArticle_id("7601");
		MyPubDetailActivity detail = start(MyPubDetailActivity.class,
				new Intent().putExtra("tag", "normal").putExtra("userShareBean", share).putExtra("index", 0));
		waitFor(showing(detail, "HR眼中的好简历"));
		waitFor(showing(detail, "李娜"));
		// the comment row stays hidden behind the default bar until the keyboard opens for 写评论
		View row = detail.findViewById(R.id.input_notes2);
		assertFalse(row.isShown());
		assertTrue(detail.findViewById(R.id.comment_btn).isShown());
		detail.findViewById(R.id.editText2).performClick();
		for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
			if (page instanceof SoftKeyboardUtil.OnSoftKeyBoardHideListener) {
				((SoftKeyboardUtil.OnSoftKeyBoardHideListener) page).onSoftKeyBoardVisible(true, 400, "");
			}
		}
		assertTrue(row.isShown());
		((EditText) row).setText("写得很实在");
		detail.findViewById(R.id.enter2).performClick();
		waitFor(serverHolds("th_comment", "article_id", "7601", "content", "写得很实在"));
		detail.findViewById(R.id.btnOther).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !StandInServer.store().find("article_favorite", "article_id", "7601", "person_id", "10001").isEmpty();
			}
		});
	}

	/** 文章还没取回就点分享：页面不崩溃，文章随后照常显示 */
	@Test
	public void sharingBeforeTheArticleArrivesKeepsThePage() throws Exception {
		signIn("10001", "张伟");
		UserShareBean share = new UserShareBean();
		share.setArticle_id("7601");
		MyPubDetailActivity detail;
		// 服务端的数据被占着时答复要等，这时文章还没到
		synchronized (StandInServer.store()) {
			detail = Robolectric.buildActivity(MyPubDetailActivity.class,
					new Intent().putExtra("tag", "normal").putExtra("userShareBean", share).putExtra("index", 0)).setup().get();
			detail.findViewById(R.id.btnShare).performClick();
		}
		waitFor(showing(detail, "HR眼中的好简历"));
	}

	@Test
	public void favouriteArticlesAreListed() throws Exception {
		signIn("10001", "张伟");
		StandInServer.store().add("article_favorite",
				new JSONObject().put("article_id", "9001").put("person_id", "10001").put("ctime", "2026-12-14 10:00:00"), null);
		CollectionArticleActivity favs = start(CollectionArticleActivity.class, new Intent());
		waitFor(showing(favs, "名人谈职场：十年只做一件事"));
	}
}
