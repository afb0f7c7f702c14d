package org.belveto.framework.util;

import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;

/**
 * 当前登录用户的会话
 */
public class SessionUtil {

	private static SessionUtil mInstance;

	public static synchronized SessionUtil getInstance() {
		if (mInstance == null) {
			mInstance = new SessionUtil();
		}
		return mInstance;
	}

	public PersonSession getPersonSession() {
		return MyApplication.getInstance().getPersonSession();
	}

	/**
	 * 当前用户的 id 未登录时为空串
	 */
	public String getPersonId() {
		PersonSession session = getPersonSession();
		return session == null || session.getPersonId() == null ? ""
				: session.getPersonId();
	}
}
