/*
 * Base for push-message beans whose decode sets msg_type and fills fields from JSON text.
 */
package com.elririo.entity.message;

import com.elririo.interfaces.BasicBean;

public abstract class MsgBean extends BasicBean {

	private static final long serialVersionUID = -3875063013175486347L;
	public String msg_type;

	/**
	 * 从推送消息的JSON文本填充字段
	 */
	public abstract void decode(String data);
}
