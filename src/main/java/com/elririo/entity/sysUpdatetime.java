package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class sysUpdatetime extends BasicBean {
	private static final long serialVersionUID = 1L;
}
