package android.support.v4.lqsoft.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's ViewPager under the name the app's code and layouts use.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
