/*
 * Slides a group of up to three ImageButtons in or out with translate animations, offsetting each
 * button by its index from the left margin and height of a reference RelativeLayout. A helper also
 * builds a rotation pivoted at the center. The in path makes the buttons visible before animating
 * them. The out path hides them with GONE once its animation ends.
 */
package com.elririo.elanutil;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * 
 * @Description: 菜单动画
 */
public class MenuAnimations {
	/**
	 * Pivots at the view's center (0.5 of its own width and height); fillAfter keeps the end angle
	 * after the animation finishes.
	 */
	public static Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);
		return rotate;
	}

	/**
	 * Every child must be an ImageButton, and rel must carry MarginLayoutParams. Only indices 0 to
	 * 2 get an animation, so a fourth child leaves animation null at setFillAfter. Offsets are
	 * pixels relative to each button's laid-out spot, and getHeight is 0 before layout.
	 */
	public static void startAnimationsIn(ViewGroup viewgroup, int durationMillis, final RelativeLayout rel) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			final ImageButton button = (ImageButton) viewgroup.getChildAt(i);
			button.setVisibility(View.VISIBLE);

			Animation animation = null;
			ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) rel.getLayoutParams();

			switch (i) {
			case 0:
				// Child 0 moves straight up. With leftMargin 20, rel height 100 and button height
				// 60, x stays at 10 while y goes from 130 to -20.
				animation = new TranslateAnimation(layout.leftMargin - 10, layout.leftMargin -10,
						(rel.getHeight()+30), (button.getHeight() - 80));
				break;
			case 1:
				animation = new TranslateAnimation(layout.leftMargin - 100, layout.leftMargin -10,
						(rel.getHeight()+30), (button.getHeight() - 80));
				break;
			case 2:
				// Child 2 moves only sideways, from leftMargin-90 to leftMargin-15.
				animation = new TranslateAnimation(layout.leftMargin - 90, layout.leftMargin -15, 0, 0);
				break;
			}

			animation.setFillAfter(true);
			animation.setDuration(durationMillis);
			// Overshoot runs past the target and settles back. fillAfter holds the end spot,
			// though view animations move only the drawing, not the touch area.
			animation.setInterpolator(new OvershootInterpolator(2F));
			button.startAnimation(animation);
		}
	}

	public static void startAnimationsOut(ViewGroup viewgroup, final int durationMillis, final RelativeLayout rel) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			final ImageButton button = (ImageButton) viewgroup.getChildAt(i);

			Animation animation = null;
			ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) rel.getLayoutParams();

			switch (i) {
			case 0:
				animation = new TranslateAnimation(layout.leftMargin - 10, layout.leftMargin -10, (button.getHeight() - 80), (rel.getHeight()+30));
				break;
			case 1:
				// Mirrors child 1 of the in path: x runs from leftMargin-10 back out to
				// leftMargin-100 while y drops.
				animation = new TranslateAnimation(layout.leftMargin -10, layout.leftMargin - 100, (button.getHeight() - 80), (rel.getHeight()+30));
				break;
			case 2:
				animation = new TranslateAnimation(layout.leftMargin - 15, layout.leftMargin - 90, 0, 0);
				break;
			}

			// fillAfter false plus GONE at the end, so the buttons leave no leftover image and
			// take no space.
			animation.setFillAfter(false);
			animation.setDuration(durationMillis);
			animation.setInterpolator(new AnticipateInterpolator(2F));
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) { }

				@Override
				public void onAnimationRepeat(Animation arg0) { }

				@Override
				public void onAnimationEnd(Animation arg0) {
					button.setVisibility(View.GONE);
				}
			});

			button.startAnimation(animation);
		}
	}
}
