package com.elririo.job1001.findwork.mode;

import java.io.Serializable;

/**
 * 筛选条件的一项: 条件名称及选中的值
 */
public class SelectItemVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;// 条件名称
	private String valueId;// 选中值的ID
	private String valueStr;// 选中值的文字

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValueId() {
		return valueId;
	}

	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	public String getValueStr() {
		return valueStr;
	}

	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}
}
