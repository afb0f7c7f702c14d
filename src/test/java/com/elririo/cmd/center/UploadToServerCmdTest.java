package com.elririo.cmd.center;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's answer to a recording or picture of one's centre: only a code 200 counts as saved.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadToServerCmdTest {

	/** the server's refusal, as it answers a commit without a path */
	private static Response refused() throws Exception {
		Response response = new Response();
		response.setHttpCode(200);
		response.setData("{\"code\":300}".getBytes("UTF-8"));
		return response;
	}

	@Test
	public void aRefusedRecordingOrPictureIsNotReportedSaved() throws Exception {
		final List<INotification> sent = new ArrayList<INotification>();
		new UploadAudioToServerCmd() {
			@Override
			public void addComplexResult(INotification notification) {
				sent.add(notification);
			}
		}.handleCompleted(refused());
		new UploadPhotoToServerCmd() {
			@Override
			public void addComplexResult(INotification notification) {
				sent.add(notification);
			}
		}.handleCompleted(refused());

		assertEquals("RES_UPLOAD_AUDIO", sent.get(0).getName());
		assertEquals("RES_UPLOAD_PHOTO_TO_SERVER", sent.get(1).getName());
		for (INotification n : sent) {
			assertEquals(false, ((HashMap<?, ?>) n.getObj()).get("success"));
		}
	}
}
