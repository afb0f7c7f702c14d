package com.elririo.entity;

/**
 * 邀请类型
 */
public enum InviteType {
	INVITE_OTHER_UPLOAD_PHOTO(1), // 邀请上传照片
	INVITE_OTHER_UPLOAD_AUDIO(2), // 邀请上传语音
	INVITE_PLAY_HELLO(3), // 打招呼
	INVITE_GULI_FABIAO(4); // 鼓励发表

	private int value;

	private InviteType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
