package com.elririo.interfaces;

/**
 * 点赞动画：在屏幕位置(xpos, ypos)上显示点赞效果
 */
public interface OnZanHi {
	void zanHi(int xpos, int ypos);
}
