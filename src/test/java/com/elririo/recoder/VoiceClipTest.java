package com.elririo.recoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.elririo.entity.AudioMdl;
import com.elririo.recoder.helper.MediaRecorderHelper;
import com.elririo.recoder.helper.PlayHelper;
import com.elririo.recoder.helper.SDCardStoragePath;
import com.elririo.server.StandInServer;
import com.elririo.upload.AudioUpload;
import com.elririo.upload.UploadListener;
import com.elririo.upload.UploadModel;
import com.elririo.upload.UploadUtils;
import com.quaranor.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * 语音: 录一段, 上传到服务器, 再从服务器地址播放(同时缓存到本地); 照片经UploadUtils上传
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceClipTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Idles the main looper until the condition holds (background threads post to it). */
	private static void waitFor(Object[] box, int index) throws Exception {
		for (int i = 0; i < 200 && box[index] == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertNotNull(box[index]);
	}

	@Test
	public void recordUploadAndPlayAClip() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();

		// record: the recorder writes into a new .amr file of the audio folder
		MediaRecorderHelper recorder = new MediaRecorderHelper(app, new Handler(Looper.getMainLooper()), 60000);
		assertTrue(recorder.startRecorder());
		assertTrue(recorder.isRecording());
		assertTrue(recorder.stopRecorder());
		File clip = recorder.getCurrentRecordingFile();
		assertEquals(new File(SDCardStoragePath.DEFAULT_AUDIO_PATH), clip.getParentFile());
		// the microphone is the device's: the clip's sound stands in for what it records
		byte[] sound = "#!AMR\nclip-sound".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(clip);
		out.write(sound);
		out.close();

		// upload: the server keeps the file and answers its path below the media host, which one's
		// centre puts before it
		final Object[] got = new Object[2];
		AudioUpload.getInstance().setAudioUploadInterface(new AudioUpload.AudioInterface() {
			public void uploadAudioFinsh(String path, AudioMdl mdl) {
				got[0] = path;
			}

			public void uploadAudioFailed(String errMsg, AudioMdl mdl) {
				got[0] = "failed";
			}

			public void uploadAudioPress(AudioMdl mdl, long present, long max) {
			}
		});
		AudioUpload.getInstance().upload(clip, new AudioMdl());
		waitFor(got, 0);
		String url = "http://img.media-host.example/" + got[0];
		assertTrue(url, url.startsWith("http://img.media-host.example/myUpload/"));
		assertArrayEquals(sound, StandInServer.store().file(url.substring("http://".length())));

		// play it from the server: it starts at once and is kept in the audio cache
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<PlayHelper.PlayStateType> states = new ArrayList<PlayHelper.PlayStateType>();
		PlayHelper.getIntance(app).start(url, new ImageView(app), new PlayHelper.CallBack() {
			public void compate(PlayHelper.PlayStateType type) {
				states.add(type);
				got[1] = type;
			}
		}, PlayHelper.COMPLET_TRY_PLAY);
		waitFor(got, 1);
		assertEquals(PlayHelper.PlayStateType.START, states.get(0));
		assertTrue(PlayHelper.getIntance(app).isPlaying());

		File cache = new File(SDCardStoragePath.DEFAULT_AUDIO_PATH, StringUtil.MD5(url) + ".bat");
		for (int i = 0; i < 200 && !cache.exists(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		String local = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
		assertArrayEquals(sound, Files.readAllBytes(new File(local).toPath()));
		PlayHelper.getIntance(app).stopPlay();
	}

	@Test
	public void photoUploadReportsEverySize() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		byte[] bytes = new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9 };
		FileOutputStream out = new FileOutputStream(photo);
		out.write(bytes);
		out.close();

		final Object[] got = new Object[1];
		UploadModel model = new UploadModel(photo.getAbsolutePath(), 0, bytes.length, UploadModel.STATUS.UPLOAD_INIT);
		UploadUtils utils = new UploadUtils("http://img.example/albumSave.php?file_path_pre=http://img.example", null, model);
		utils.setUploadListener(new UploadListener() {
			public void onUploadProcess(UploadModel m) {
			}

			public void onUploadFinished(String info, UploadModel m) {
				got[0] = info;
			}

			public void onFailure(UploadModel m) {
				got[0] = "failed";
			}
		});
		utils.uploadFile();
		waitFor(got, 0);

		JSONObject path = new JSONObject((String) got[0]).getJSONObject("path");
		String url = path.getJSONObject("0").getString("path");
		assertEquals(UploadModel.STATUS.UPLOAD_OK, model.getStatus());
		assertEquals(bytes.length, model.getCurrent());
		assertArrayEquals(bytes, StandInServer.store().file(url.substring("http://".length())));
		assertEquals(url, path.getJSONObject("7").getString("path"));
	}
}
