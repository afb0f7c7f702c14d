package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class UnreadMessageBean extends BasicBean {
	private static final long serialVersionUID = 1L;

}
