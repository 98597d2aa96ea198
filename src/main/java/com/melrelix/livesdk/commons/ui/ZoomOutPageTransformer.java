/*
 * ViewPager page transformer that shrinks pages as they move away from the centre.
 */
package com.melrelix.livesdk.commons.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Scales the pages beside the current one down towards minScale.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private final float mMinScale;

	public ZoomOutPageTransformer(float minScale) {
		mMinScale = minScale;
	}

	@Override
	public void transformPage(View page, float position) {
		// Position 0 keeps scale 1. With minScale 0.85, position 0.5 gives 1 - 0.5 * 0.15 = 0.925,
		// and any position of 1 or more away floors at 0.85.
		float scale = Math.max(mMinScale, 1 - Math.abs(position) * (1 - mMinScale));
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
