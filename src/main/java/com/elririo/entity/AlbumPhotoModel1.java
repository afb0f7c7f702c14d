/*
 * Holds the same six string values as AlbumPhotoModel: id, nickname, role type, sex, email and
 * picture. They are parcelled through this class's own CREATOR in the same order, and every field
 * of the object is part of what gets written.
 */
package com.elririo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册已圈人实体
 */
public class AlbumPhotoModel1 implements Parcelable {
	private String personId; // 用户的Id
	private String person_iname; // 用户昵称
	private String person_rctype; // 角色类型
	private String person_sex; // 用户的性别
	private String person_email; // 用户的邮箱
	private String person_pic; // 用户图片

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getPerson_rctype() {
		return person_rctype;
	}

	public void setPerson_rctype(String person_rctype) {
		this.person_rctype = person_rctype;
	}

	public String getPerson_sex() {
		return person_sex;
	}

	public void setPerson_sex(String person_sex) {
		this.person_sex = person_sex;
	}

	public String getPerson_email() {
		return person_email;
	}

	public void setPerson_email(String person_email) {
		this.person_email = person_email;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	/**
	 * 0 signals that the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must stay public, static and named CREATOR so the Parcel machinery can find it;
	 * createFromParcel hands the Parcel straight to the private constructor.
	 */
	public static final Parcelable.Creator<AlbumPhotoModel1> CREATOR = new Parcelable.Creator<AlbumPhotoModel1>() {

		@Override
		public AlbumPhotoModel1 createFromParcel(Parcel source) {
			return new AlbumPhotoModel1(source);
		}

		@Override
		public AlbumPhotoModel1[] newArray(int size) {
			return new AlbumPhotoModel1[size];
		}

	};

	/**
	 * Field order here mirrors writeToParcel line by line; a Parcel stores no field names, so any
	 * mismatch shifts every later value into the wrong field.
	 */
	private AlbumPhotoModel1(Parcel in) {
		personId = in.readString();
		person_iname = in.readString();
		person_rctype = in.readString();
		person_sex = in.readString();
		person_email = in.readString();
		person_pic = in.readString();
	}

	public AlbumPhotoModel1() {
	}

	/**
	 * Writes personId first and person_pic last; a null string is stored as a null marker and
	 * comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(personId);
		dest.writeString(person_iname);
		dest.writeString(person_rctype);
		dest.writeString(person_sex);
		dest.writeString(person_email);
		dest.writeString(person_pic);
	}
}
