/*
 * Wraps a single untyped condition value; either constructor works, and the no-argument one leaves
 * condition null until setCondition is called.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class JsonPack extends BasicBean {

	private static final long serialVersionUID = -2618038841819360575L;
	private Object condition;

	public JsonPack(Object condition) {
		this.condition = condition;
	}

	public JsonPack() {

	}

	public Object getCondition() {
		return condition;
	}

	public void setCondition(Object condition) {
		this.condition = condition;
	}

}
