/*
 * Builds layout animations for list items. Each item fades in over 100 ms while sliding down over
 * 200 ms from one item height above its place, and the items start staggered. getController runs
 * from the last item upward; getControllerUp2Down keeps the default first-to-last order.
 */
package com.quaranor.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 首页ListView样式动画设置
 */
public class AnimationUtils {

	/**
	 * 配置ListView动画
	 * 
	 * @return
	 */
	public static LayoutAnimationController getController() {
		// AnimationSet 里可以在addAnimation时创建聚合，
		// 也可以在xml里通过<set></set>标签完成聚合
		AnimationSet set = new AnimationSet(true);

		// 透明度  渐显效果
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		// The set was made with shareInterpolator true, so both children run on the set's
		// interpolator.
		set.addAnimation(animation);

		// 移动。从自身上方移动到自己的位置。
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// The set takes its length from its longest child, 200 ms, so the 0.5 delay below staggers
		// items 100 ms apart; the third item starts at 200 ms.
		animation.setDuration(200);
		set.addAnimation(animation);

		// Item的加载子动画时间的偏移值，这里指几分之几
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		// ORDER_REVERSE starts from the last child, so the bottom item appears first.
		controller.setOrder(LayoutAnimationController.ORDER_REVERSE) ;		
		
		return controller;
	}
	
	/**
	 * 配置ListView动画（上到下）
	 * 
	 * @return
	 */
	public static LayoutAnimationController getControllerUp2Down() {
		// AnimationSet 里可以在addAnimation时创建聚合，
		// 也可以在xml里通过<set></set>标签完成聚合
		AnimationSet set = new AnimationSet(true);
	
		// 透明度  渐显效果
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
	
		// 移动。从自身上方移动到自己的位置。
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		// Unlike getController, the order is left at the default here, so the top item starts
		// first.
		set.addAnimation(animation);
	
		// Item的加载子动画时间的偏移值，这里指几分之几
		return new LayoutAnimationController(set, 0.5f);
	}
}
