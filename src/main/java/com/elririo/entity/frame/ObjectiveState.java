package com.elririo.entity.frame;

import com.elririo.interfaces.BasicBean;

public class ObjectiveState extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String job;
	private String jobs;
	private String job1;

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getJob1() {
		return job1;
	}

	public void setJob1(String job1) {
		this.job1 = job1;
	}
}
