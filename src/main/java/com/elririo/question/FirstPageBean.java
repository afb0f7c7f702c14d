package com.elririo.question;

import com.elririo.entity.ReExpertBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

/**
 * <问答列表项实体类：问题及其回答>
 */
public class FirstPageBean extends BasicBean {

	private static final long serialVersionUID = 1L;
	private String id = null;// 问题id
	private String name = null;// 问题标题
	private String content = null;// 回答内容
	private String qContnet = null;// 问题补充
	private String aName = null;// 回答者
	private String type = null;
	private ArrayList<String> type_detail = null;// 问题标签
	private String belongUid = null;// 提问者id
	private String belongUname = null;// 提问者
	private String pic = null;
	private String position = null;
	private String createDate = null;
	private String expertName = null;
	private ReExpertBean expertBean = null;
	private int answerCount = 0;// 回答数
	private int attendCount = 0;// 关注数
	private int commCount = 0;// 评论数
	private int skimCount = 0;// 浏览数
	private int hasAttend = -1;

	public FirstPageBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getqContnet() {
		return qContnet;
	}

	public void setqContnet(String qContnet) {
		this.qContnet = qContnet;
	}

	public String getaName() {
		return aName;
	}

	public void setaName(String aName) {
		this.aName = aName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<String> getType_detail() {
		return type_detail;
	}

	public void setType_detail(ArrayList<String> type_detail) {
		this.type_detail = type_detail;
	}

	public String getBelongUid() {
		return belongUid;
	}

	public void setBelongUid(String belongUid) {
		this.belongUid = belongUid;
	}

	public String getBelongUname() {
		return belongUname;
	}

	public void setBelongUname(String belongUname) {
		this.belongUname = belongUname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public ReExpertBean getExpertBean() {
		return expertBean;
	}

	public void setExpertBean(ReExpertBean expertBean) {
		this.expertBean = expertBean;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public void setCommCount(int commCount) {
		this.commCount = commCount;
	}

	public int getSkimCount() {
		return skimCount;
	}

	public void setSkimCount(int skimCount) {
		this.skimCount = skimCount;
	}

	public void setHasAttend(int hasAttend) {
		this.hasAttend = hasAttend;
	}
}
