/*
 * Holds one parameter-type string, which stays null until setParameterType is called.
 */
package com.elririo.entity;

public class RequesParameter {
	private String parameterType = null;

	/**
	 * 获取参数类型
	 * */
	public String getParameterType() {
		return parameterType;
	}

	/**
	 * 设置参数类型
	 * @param parameterType
	 * */
	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

}
