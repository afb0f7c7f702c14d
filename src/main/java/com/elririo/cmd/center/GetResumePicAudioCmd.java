/*
 * Loads the person's default resume photos and audio clips from
 * "person_info_api"/"getDefaultPhotoAudio", writes them into the app-wide PersonSession, and
 * stores that session through SharedPreferencesHelper under "personSession". The
 * "RES_GET_PER_INFO" notification carries only success, so the lists themselves travel only
 * through the session.
 */
package com.elririo.cmd.center;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.AlbumModel;
import com.elririo.entity.AudioMdl;
import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetResumePicAudioCmd extends BaseComplexCmd {
	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		Response response = (Response) obj;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				if (StringUtil.formatString(result)) {
					success = false;
				} else {
					JSONObject json = new JSONObject(result);
					// Errors while filling the session are printed and swallowed, so success still
					// becomes true once the top-level JSON has parsed. A null PersonSession also
					// lands here, through NullPointerException.
					try {
						PersonSession ps = MyApplication.getInstance().getPersonSession();
						/**图片**/
						JSONArray jsonPhoto = json.optJSONArray("photo");
						ArrayList<AlbumModel> albumResumeList = new ArrayList<AlbumModel>();
						// The null check in the loop condition makes a missing "photo" array
						// produce an empty list. That empty list still replaces the session's
						// album list.
						for(int i=0; jsonPhoto!=null && i<jsonPhoto.length(); i++){
							JSONObject jsonItem = jsonPhoto.getJSONObject(i); 
							String pp_id = jsonItem.optString("pp_id");
							String pp_path_960_600 = jsonItem.optString("pp_path_960_600");
							String pp_path_140_140 = jsonItem.optString("pp_path_140_140");
							String pmc_id = jsonItem.optString("pmc_id");
							
							// The constructor takes the id, then the 140x140 path, then the
							// 960x600 path, which differs from the order the fields are read
							// above.
							AlbumModel model = new AlbumModel(pp_id ,pp_path_140_140,pp_path_960_600);
							model.setMediaId(pmc_id);
							albumResumeList.add(model);
						}
						// The album list is set before audio is parsed. A bad audio item therefore
						// leaves the new photos in the session with the old audio list, and the
						// SharedPreferences store is skipped.
						ps.setAlbumResumeList(albumResumeList);
						/**音频**/
						JSONArray jsonAudio = json.optJSONArray("audio");
						ArrayList<AudioMdl> audioResumeList = new ArrayList<AudioMdl>();
						for(int i=0; jsonAudio!=null && i<jsonAudio.length(); i++){
							JSONObject jsonItem = jsonAudio.getJSONObject(i);
							String pa_id = jsonItem.optString("pa_id");
							String pa_path = jsonItem.optString("pa_path");
							int pa_time = jsonItem.optInt("pa_time" , 0);
							String pmc_id = jsonItem.optString("pmc_id");
							
							// The second argument is always an empty string, and pmc_id goes into
							// the constructor here rather than through a setter as it does for
							// photos.
							AudioMdl audioMdl = new AudioMdl(pa_id, "", pa_time, pa_path, pmc_id);
							audioResumeList.add(audioMdl);
						}
						ps.setAudioResumeList(audioResumeList);
						// 更新SharedPreferencesHelper里面的对象
						SharedPreferencesHelper.putObject(MyApplication.getInstance(), "personSession", ps);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Reached even when the inner block failed.
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		addComplexResult(new Notification("RES_GET_PER_INFO", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("person_info_api","getDefaultPhotoAudio"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
