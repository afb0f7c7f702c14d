/*
 * Serializable data holder for one followed company: id, name, logo path, add time and service
 * text, plus a nested ZWBean of job-status strings. GzCompanyAdapter reads the name and logo path
 * to draw a row, and sends company_id in the delete request.
 */
package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

public class GzCompanyBean extends BasicBean implements Serializable {
	
	/**
	 * A fixed serial version keeps earlier serialized forms readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6504857258602728045L;

	/**
	 * Starts as empty text. The other string fields start null until set.
	 */
	private String cmp_service = "";
	
	/**
	 * Stays null until setZw_update is called.
	 */
	private ZWBean zw_update;

	private String company_id;
	private String cname;
	private String logopath;
	private String addtime;
	
	
	public String getCmp_service() {
		return cmp_service;
	}

	public void setCmp_service(String cmp_service) {
		this.cmp_service = cmp_service;
	}

	public ZWBean getZw_update() {
		return zw_update;
	}

	public void setZw_update(ZWBean zw_update) {
		this.zw_update = zw_update;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLogopath() {
		return logopath;
	}

	public void setLogopath(String logopath) {
		this.logopath = logopath;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * A non-static inner class, so each instance keeps a reference to its enclosing GzCompanyBean.
	 * Serializing a ZWBean therefore also serializes that outer bean.
	 */
	public class ZWBean implements Serializable{
		
		private static final long serialVersionUID = -2543067179067959803L;
		
		/**
		 * "zw_update":{"status":"","code":"","status_desc":""},//企业职位信息
		 */
		private String status = "";
		/**
		 * status, code and status_desc start empty rather than null.
		 */
		private String code = "";
		private String status_desc = "";
		

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getStatus_desc() {
			return status_desc;
		}

		public void setStatus_desc(String status_desc) {
			this.status_desc = status_desc;
		}
	}
}
