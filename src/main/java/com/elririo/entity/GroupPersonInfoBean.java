/*
 * Holds two lists side by side: arrayList of AlbumPhotoModel1 entries and arrayList1 of
 * AlbumPhotoModel entries. The constructor and setters store the lists as given without copying,
 * so edits made through the caller's reference show up here and the reverse.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

public class GroupPersonInfoBean extends BasicBean {

	private static final long serialVersionUID = 5420687866623837970L;
	private ArrayList<AlbumPhotoModel1> arrayList;
	private ArrayList<AlbumPhotoModel> arrayList1;
	public GroupPersonInfoBean(ArrayList<AlbumPhotoModel1> arrayList,
			ArrayList<AlbumPhotoModel> arrayList1) {
		super();
		this.arrayList = arrayList;
		this.arrayList1 = arrayList1;
	}
	public ArrayList<AlbumPhotoModel1> getArrayList() {
		return arrayList;
	}
	public ArrayList<AlbumPhotoModel> getArrayList1() {
		return arrayList1;
	}
	public void setArrayList1(ArrayList<AlbumPhotoModel> arrayList1) {
		this.arrayList1 = arrayList1;
	}
	public void setArrayList(ArrayList<AlbumPhotoModel1> arrayList) {
		this.arrayList = arrayList;
	}
}
