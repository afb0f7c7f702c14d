/*
 * Carries one person's id, nickname, role type, sex, email and picture as strings, and moves them
 * between Android components through a Parcel. writeToParcel writes the six strings in a fixed
 * order. The private Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so adding or moving a field means changing both methods together.
 */
package com.elririo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册圈人实体
 */
public class AlbumPhotoModel implements Parcelable {

	private String personId; // 用户Id
	private String person_iname; // 用户昵称
	private String person_rctype; // 角色类型
	private String person_sex; // 用户性别
	private String person_email; // 用户邮箱
	private String person_pic; // 用户图片
	private AlbumPhotoModel linkedModel;
	private AlbumPhotoModel1 linkedPersonModel;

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
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this public static field by its name, CREATOR, to rebuild instances; newArray
	 * lets the framework allocate typed arrays for parcelled lists.
	 */
	public static final Parcelable.Creator<AlbumPhotoModel> CREATOR = new Parcelable.Creator<AlbumPhotoModel>() {

		@Override
		public AlbumPhotoModel createFromParcel(Parcel source) {
			return new AlbumPhotoModel(source);
		}

		@Override
		public AlbumPhotoModel[] newArray(int size) {
			return new AlbumPhotoModel[size];
		}

	};

	/**
	 * Reads must follow the exact order of writeToParcel; reading person_sex before person_rctype,
	 * for example, would silently swap the two values. readString gives back null for a string
	 * that was written as null.
	 */
	private AlbumPhotoModel(Parcel in) {
		personId = in.readString();
		person_iname = in.readString();
		person_rctype = in.readString();
		person_sex = in.readString();
		person_email = in.readString();
		person_pic = in.readString();
	}

	public AlbumPhotoModel() {
	}

	/**
	 * flags are not consulted; each field goes through writeString, which also accepts null.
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
