/*
 * A BasicBean subclass with no fields of its own beyond its serialVersionUID.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 达人回复问
 */
public class HiCommentBean extends BasicBean{

	private static final long serialVersionUID = 8728380975411024591L;

}
