package com.elririo.entity;

import com.elririo.entity.ExamEditBean;
import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class NewPersonInfoBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private PersonBean person_info;
	private PersonBean login_person_info;
	private ArrayList<PhotoBean> photo_list;
	private ArrayList<AudioBean> audio_list;
	private ArrayList<ArticleInfoBean> article_list;
	private ArrayList<PersonCenterGroupBean> group_list;
	private ArrayList<PersonBean> visit_list;
	private ArrayList<ExamEditBean> app_exam_list;
	private ArrayList<StudyTagBean> tag_label_list;
	private ArrayList<StudyTagBean> tag_skill_list;
	private ArrayList<StudyTagBean> tag_field_list;

	public PersonBean getPerson_info() {
		return person_info;
	}

	public void setPerson_info(PersonBean person_info) {
		this.person_info = person_info;
	}

	public PersonBean getLogin_person_info() {
		return login_person_info;
	}

	public void setLogin_person_info(PersonBean login_person_info) {
		this.login_person_info = login_person_info;
	}

	public ArrayList<PhotoBean> getPhoto_list() {
		return photo_list;
	}

	public void setPhoto_list(ArrayList<PhotoBean> photo_list) {
		this.photo_list = photo_list;
	}

	public ArrayList<AudioBean> getAudio_list() {
		return audio_list;
	}

	public void setAudio_list(ArrayList<AudioBean> audio_list) {
		this.audio_list = audio_list;
	}

	public ArrayList<ArticleInfoBean> getArticle_list() {
		return article_list;
	}

	public void setArticle_list(ArrayList<ArticleInfoBean> article_list) {
		this.article_list = article_list;
	}

	public ArrayList<PersonCenterGroupBean> getGroup_list() {
		return group_list;
	}

	public void setGroup_list(ArrayList<PersonCenterGroupBean> group_list) {
		this.group_list = group_list;
	}

	public ArrayList<PersonBean> getVisit_list() {
		return visit_list;
	}

	public void setVisit_list(ArrayList<PersonBean> visit_list) {
		this.visit_list = visit_list;
	}

	public ArrayList<ExamEditBean> getApp_exam_list() {
		return app_exam_list;
	}

	public void setApp_exam_list(ArrayList<ExamEditBean> app_exam_list) {
		this.app_exam_list = app_exam_list;
	}

	public ArrayList<StudyTagBean> getTag_label_list() {
		return tag_label_list;
	}

	public void setTag_label_list(ArrayList<StudyTagBean> tag_label_list) {
		this.tag_label_list = tag_label_list;
	}

	public ArrayList<StudyTagBean> getTag_skill_list() {
		return tag_skill_list;
	}

	public void setTag_skill_list(ArrayList<StudyTagBean> tag_skill_list) {
		this.tag_skill_list = tag_skill_list;
	}

	public ArrayList<StudyTagBean> getTag_field_list() {
		return tag_field_list;
	}

	public void setTag_field_list(ArrayList<StudyTagBean> tag_field_list) {
		this.tag_field_list = tag_field_list;
	}

	public static class PersonBean extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String person_id;
		private String person_iname;
		private String person_pic;
		private String person_sex;
		private String person_age;
		private String person_bday;
		private String person_gznum;
		private String person_zw;
		private String person_job_now;
		private String person_region_name;
		private String person_signature;
		private String tradeid;
		private String trade_name;
		private String rel;
		private String fans_count;
		private String follow_count;
		private String favorite_cnt;
		private String group_invite;
		private String is_set_audio;
		private String is_set_photo;

		public String getPerson_id() {
			return person_id;
		}

		public void setPerson_id(String person_id) {
			this.person_id = person_id;
		}

		public String getPerson_iname() {
			return person_iname;
		}

		public void setPerson_iname(String person_iname) {
			this.person_iname = person_iname;
		}

		public String getPerson_pic() {
			return person_pic;
		}

		public void setPerson_pic(String person_pic) {
			this.person_pic = person_pic;
		}

		public String getPerson_sex() {
			return person_sex;
		}

		public void setPerson_sex(String person_sex) {
			this.person_sex = person_sex;
		}

		public String getPerson_age() {
			return person_age;
		}

		public void setPerson_age(String person_age) {
			this.person_age = person_age;
		}

		public String getPerson_bday() {
			return person_bday;
		}

		public void setPerson_bday(String person_bday) {
			this.person_bday = person_bday;
		}

		public String getPerson_gznum() {
			return person_gznum;
		}

		public void setPerson_gznum(String person_gznum) {
			this.person_gznum = person_gznum;
		}

		public String getPerson_zw() {
			return person_zw;
		}

		public void setPerson_zw(String person_zw) {
			this.person_zw = person_zw;
		}

		public String getPerson_job_now() {
			return person_job_now;
		}

		public void setPerson_job_now(String person_job_now) {
			this.person_job_now = person_job_now;
		}

		public String getPerson_region_name() {
			return person_region_name;
		}

		public void setPerson_region_name(String person_region_name) {
			this.person_region_name = person_region_name;
		}

		public String getPerson_signature() {
			return person_signature;
		}

		public void setPerson_signature(String person_signature) {
			this.person_signature = person_signature;
		}

		public String getTradeid() {
			return tradeid;
		}

		public void setTradeid(String tradeid) {
			this.tradeid = tradeid;
		}

		public String getTrade_name() {
			return trade_name;
		}

		public void setTrade_name(String trade_name) {
			this.trade_name = trade_name;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getFans_count() {
			return fans_count;
		}

		public void setFans_count(String fans_count) {
			this.fans_count = fans_count;
		}

		public String getFollow_count() {
			return follow_count;
		}

		public void setFollow_count(String follow_count) {
			this.follow_count = follow_count;
		}

		public String getFavorite_cnt() {
			return favorite_cnt;
		}

		public void setFavorite_cnt(String favorite_cnt) {
			this.favorite_cnt = favorite_cnt;
		}

		public String getGroup_invite() {
			return group_invite;
		}

		public void setGroup_invite(String group_invite) {
			this.group_invite = group_invite;
		}

		public String getIs_set_audio() {
			return is_set_audio;
		}

		public void setIs_set_audio(String is_set_audio) {
			this.is_set_audio = is_set_audio;
		}

		public String getIs_set_photo() {
			return is_set_photo;
		}

		public void setIs_set_photo(String is_set_photo) {
			this.is_set_photo = is_set_photo;
		}
	}

	public static class PhotoBean extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String pp_id;
		private String pmc_id;
		private String pp_path_140_140;
		private String pp_path_960_600;

		public String getPp_id() {
			return pp_id;
		}

		public void setPp_id(String pp_id) {
			this.pp_id = pp_id;
		}

		public String getPmc_id() {
			return pmc_id;
		}

		public void setPmc_id(String pmc_id) {
			this.pmc_id = pmc_id;
		}

		public String getPp_path_140_140() {
			return pp_path_140_140;
		}

		public void setPp_path_140_140(String pp_path_140_140) {
			this.pp_path_140_140 = pp_path_140_140;
		}

		public String getPp_path_960_600() {
			return pp_path_960_600;
		}

		public void setPp_path_960_600(String pp_path_960_600) {
			this.pp_path_960_600 = pp_path_960_600;
		}
	}

	public class AudioBean extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String pa_id;
		private String pmc_id;
		private String pa_path;
		private String pa_time;
		private String path;
		private String status;

		public String getPa_id() {
			return pa_id;
		}

		public void setPa_id(String pa_id) {
			this.pa_id = pa_id;
		}

		public String getPmc_id() {
			return pmc_id;
		}

		public void setPmc_id(String pmc_id) {
			this.pmc_id = pmc_id;
		}

		public String getPa_path() {
			return pa_path;
		}

		public void setPa_path(String pa_path) {
			this.pa_path = pa_path;
		}

		public String getPa_time() {
			return pa_time;
		}

		public void setPa_time(String pa_time) {
			this.pa_time = pa_time;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public static class ArticleInfoBean extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String article_id;
		private String title;

		public String getArticle_id() {
			return article_id;
		}

		public void setArticle_id(String article_id) {
			this.article_id = article_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
