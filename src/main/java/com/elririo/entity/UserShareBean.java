/*
 * Holds one shared article and the metadata of an attached file, all as strings. The article
 * fields default to empty strings, while the file fields and _is_favorite start as null, so a bean
 * built with the no-argument constructor has null file data. getLike_cnt turns a missing count
 * into "0". getdoc converts the file fields into a DocumentBean, parsing the numeric ones and
 * mapping the extension to a type code through getDocumentType.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class UserShareBean extends BasicBean {
	private static final long serialVersionUID = -1524471096442287884L;

	private String v_cnt = "";
	private String c_cnt = "";
	private String title = "";
	private String pro_id = "";// 主题id
	private String content = "";
	private String own_name = "";// 用户名
	private String like_cnt = ""; // 喜欢的个数
	private String article_id = "";
	private String utime = "";// 更新时间
	private String ctime = "";
	private String summary = "";
	private String file_url;
	private String file_id;
	private String file_name;
	private String file_exe;
	private String file_pages;
	private String file_download_cnt;
	private String file_grade;
	private String file_size;
	private String file_path;
	private String file_html_path;
	private String thumb = "";
	private String _is_favorite;
	private String sysUpdatetime = "";// 发表时间

	/**
	 * The last_comment_time argument is stored in utime. ctime, thumb and _is_favorite keep their
	 * defaults and are set only through their setters.
	 */
	public UserShareBean(String article_id, String v_cnt, String c_cnt, String title, String content, String own_name, String like_cnt, String last_comment_time, String pro_id,
			String summary, String file_url, String file_id, String file_name, String file_exe, String file_pages, String file_download_cnt, String file_grade, String file_size,
			String file_path, String file_html_path) {
		this.v_cnt = v_cnt;
		this.c_cnt = c_cnt;
		this.title = title;
		this.pro_id = pro_id;
		this.content = content;
		this.own_name = own_name;
		this.like_cnt = like_cnt;
		this.article_id = article_id;
		this.utime = last_comment_time;
		this.summary = summary;
		this.file_url = file_url;
		this.file_id = file_id;
		this.file_name = file_name;
		this.file_exe = file_exe;
		this.file_pages = file_pages;
		this.file_download_cnt = file_download_cnt;
		this.file_grade = file_grade;
		this.file_size = file_size;
		this.file_path = file_path;
		this.file_html_path = file_html_path;
	}

	/**
	 * Leaves every field at its declared default. The file fields stay null until they are set, so
	 * getdoc throws on such a bean unless they are filled in first.
	 */
	public UserShareBean() {
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getFile_id() {
		return file_id;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_exe() {
		return file_exe;
	}

	public void setFile_exe(String file_exe) {
		this.file_exe = file_exe;
	}

	public String getFile_pages() {
		return file_pages;
	}

	public void setFile_pages(String file_pages) {
		this.file_pages = file_pages;
	}

	public String getFile_download_cnt() {
		return file_download_cnt;
	}

	public void setFile_download_cnt(String file_download_cnt) {
		this.file_download_cnt = file_download_cnt;
	}

	public String getFile_grade() {
		return file_grade;
	}

	public void setFile_grade(String file_grade) {
		this.file_grade = file_grade;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getFile_html_path() {
		return file_html_path;
	}

	public void setFile_html_path(String file_html_path) {
		this.file_html_path = file_html_path;
	}

	public String getV_cnt() {
		return v_cnt;
	}

	public void setV_cnt(String v_cnt) {
		this.v_cnt = v_cnt;
	}

	public String getC_cnt() {
		return c_cnt;
	}

	public void setC_cnt(String c_cnt) {
		this.c_cnt = c_cnt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOwn_name() {
		return own_name;
	}

	public void setOwn_name(String own_name) {
		this.own_name = own_name;
	}

	public String getLike_cnt() {

		// Rewrites a null or empty count to "0" in the field itself, so this getter never returns
		// null or an empty string and later reads see "0" as well.
		if (like_cnt == null || "".equals(like_cnt)) {
			like_cnt = "0";
		}

		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	/**
	 * Exposes the class constant; there is no per-instance value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the doc
	 */
	public DocumentBean getdoc() {
		DocumentBean doc;
		// Integer.parseInt on file_download_cnt, file_grade and file_pages throws
		// NumberFormatException if any of them is null or not a decimal integer, and
		// getDocumentType needs a non-null file_exe. The boolean argument is always false. For
		// example, with file_exe "PDF", file_grade "4" and file_pages "12", the DocumentBean
		// receives type code 1 and the integers 4 and 12.
		doc = new DocumentBean(file_name, file_size, Integer.parseInt(file_download_cnt), file_path, file_html_path, getDocumentType(file_exe), Integer.parseInt(file_grade), false,
				Integer.parseInt(file_pages), file_id);
		return doc;
	}

	/**
	 * 根据文档扩展名获取类型
	 */
	private int getDocumentType(String str) {
		// Matching ignores case, so "DOCX" and "docx" both give 0. The codes group formats: 0 for
		// doc, docx and wps; 1 for pdf; 2 for ppt and pps; 3 for xls and xlt; 4 for txt; and this
		// -1 for any other extension. A null argument throws NullPointerException at the first
		// comparison.
		int lx = -1;
		if (str.equalsIgnoreCase("doc")) {
			lx = 0;
		} else if (str.equalsIgnoreCase("ppt")) {
			lx = 2;
		} else if (str.equalsIgnoreCase("pdf")) {
			lx = 1;
		} else if (str.equalsIgnoreCase("xls")) {
			lx = 3;
		} else if (str.equalsIgnoreCase("txt")) {
			lx = 4;
		} else if (str.equalsIgnoreCase("docx")) {
			lx = 0;
		} else if (str.equalsIgnoreCase("wps")) {
			lx = 0;
		} else if (str.equalsIgnoreCase("xlt")) {
			lx = 3;
		} else if (str.equalsIgnoreCase("pps")) {
			lx = 2;
		}

		return lx;

	}

	public String get_is_favorite() {
		return _is_favorite;
	}

	public void set_is_favorite(String _is_favorite) {
		this._is_favorite = _is_favorite;
	}

	public String getSysUpdatetime() {
		return sysUpdatetime;
	}
}
