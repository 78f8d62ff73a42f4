/*
 * A LinearLayout whose measured height is scaled by a height factor, so it can show collapsed
 * (factor 0) or expanded (factor 1), either at once or by animating the factor. The animated path
 * gives ObjectAnimator the property name, and the animator calls setHeightFactor on every frame.
 * Each set requests a layout, and onMeasure then multiplies the height the children asked for.
 */
package com.velnenor.xhs.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class CollapsableLinearLayout extends LinearLayout {

	private static final String HEIGHT_FACTOR = "heightFactor";

	private float mHeightFactor = 1f;

	private static final int COLLAPSED = 0;
	private static final int EXPANDED = 1;

	private boolean mCollapsed;

	public CollapsableLinearLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width is kept and height is truncated: a natural height of 201 with factor 0.5 gives
		// 100.
		setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * mHeightFactor));
	}

	public boolean isCollapsed() {
		return mCollapsed;
	}

	public void collapseWithoutAnimation() {
		mCollapsed = true;
		setHeightFactor(COLLAPSED);
	}
	
	public void expandWithoutAnimation() {
		mCollapsed = false;
		setHeightFactor(EXPANDED);
	}

	public void collapseWithAnimation() {
		if (!mCollapsed) {
			// Only API levels above 11 animate; level 11 and below jump straight to the end state.
			if (Build.VERSION.SDK_INT > 11) {
				collapseUsingAnimator();
			} else {
				collapseWithoutAnimation();
			}
		}

		mCollapsed = true;
	}

	public void expandWithAnimation() {
		if (mCollapsed) {
			requestLayout();
			if (Build.VERSION.SDK_INT > 11) {
				expandUsingAnimator();
			} else {
				expandWithoutAnimation();
			}
		}
		mCollapsed = false;
	}

	@TargetApi(11)
	public void collapseUsingAnimator() {
		float to = COLLAPSED;
		// With one value given, the animator starts from getHeightFactor, so a collapse begun
		// partway through an expand continues from the current factor.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, HEIGHT_FACTOR, to);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.start();
	}

	@TargetApi(11)
	public void expandUsingAnimator() {
		float to = EXPANDED;
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, HEIGHT_FACTOR, to);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
	}

	public void setHeightFactor(float mHeightFactor) {
		this.mHeightFactor = mHeightFactor;
		requestLayout();
	}

	public float getHeightFactor() {
		return mHeightFactor;
	}
}
