/*
 * Holds one industry entry for a selectable list: its id, its display name and whether the user
 * has checked it, each with a plain getter and setter.
 */
package com.elririo.main.activity.register;

import com.elririo.interfaces.BasicBean;

public class RegisterBean extends BasicBean {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible while it stays unchanged.
	 */
	private static final long serialVersionUID = -6268075328107022975L;
	
	private String register_id =""; //行业id
	private String register_profession =""; //行业
	private boolean isChecked = false; //是否选中
	
	
	public String getRegister_profession() {
		return register_profession;
	}
	public void setRegister_profession(String register_profession) {
		this.register_profession = register_profession;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getRegister_id() {
		return register_id;
	}
	public void setRegister_id(String register_id) {
		this.register_id = register_id;
	}
	

}
