package com.elririo.htmlloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.elririo.interfaces.TaskCallBack;
import com.elririo.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 旧版文档页: 页面存到本地缓存, 图片地址换成本地文件名, 图片随后下载到同一目录
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlDocumentTest {

	private static final byte[] PICTURE = new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void documentPageIsCachedWithItsPictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.store().putFile("docs.example/doc/7.html",
				"<html><body><p>简历怎么写</p><img src=\"http://docs.example/doc/pic1.png\"/></body></html>".getBytes("UTF-8"));
		StandInServer.store().putFile("docs.example/doc/pic1.png", PICTURE);

		final Object[] loaded = new Object[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == LoadHtmlTask.LOAD_HTML_SUCCESS) {
					loaded[0] = msg.obj;
				}
			}
		};
		String url = "http://docs.example/doc/7.html";
		LoadHtmlTask task = new LoadHtmlTask(app, handler, "", new View(app), new View(app), new View(app), new View(app));
		task.loadHtml(url, "简历怎么写");
		for (int i = 0; i < 200 && loaded[0] == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals(url, loaded[0]);

		File page = new File(LoadHtmlTask.getSavePath("简历怎么写", url));
		assertTrue(LoadHtmlTask.isFileExist(page.getAbsolutePath()));
		String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
		assertTrue(html, html.contains("<img src=\"pic1.png\"/>"));
		assertArrayEquals(PICTURE, Files.readAllBytes(new File(page.getParentFile(), "pic1.png").toPath()));
	}

	@Test
	public void pageWithAPictureNamedWithoutFolderIsShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		StandInServer.store().putFile("docs.example/doc/8.html",
				"<html><body><p>面试礼仪</p><img src=\"pic2.png\"/></body></html>".getBytes("UTF-8"));
		StandInServer.store().putFile("docs.example/doc/pic2.png", PICTURE);

		final Object[] loaded = new Object[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				loaded[0] = msg.obj;
			}
		};
		String url = "http://docs.example/doc/8.html";
		new LoadHtmlTask(app, handler, "http://docs.example/doc/", new View(app), new View(app), new View(app), new View(app))
				.loadHtml(url, "面试礼仪");
		for (int i = 0; i < 100 && loaded[0] == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals(url, loaded[0]);
		File picture = new File(Environment.getExternalStorageDirectory(), "libraryonline/htmlcaches/pic2.png");
		assertArrayEquals(PICTURE, Files.readAllBytes(picture.toPath()));
	}

	@Test
	public void imageTaskDownloadsInPieces() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		byte[] big = new byte[10000];
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) (i * 31);
		}
		StandInServer.store().putFile("docs.example/doc/img/big.jpg", big);

		final Object[] done = new Object[2];
		ArrayList<String> paths = new ArrayList<String>();
		paths.add("img/big.jpg");
		LoadImgTask task = new LoadImgTask("http://docs.example/doc", paths, new TaskCallBack() {
			public void taskCallBack(boolean tag, Object obj) {
				done[0] = tag;
				done[1] = obj;
			}
		}, app);
		assertTrue(task.doInBackground());
		for (int i = 0; i < 200 && done[0] == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(Boolean.TRUE, done[0]);
		String local = (String) done[1];
		assertNotNull(local);
		assertEquals(task.getSavePath("img/big.jpg"), local);
		assertArrayEquals(big, Files.readAllBytes(new File(local).toPath()));
	}
}
