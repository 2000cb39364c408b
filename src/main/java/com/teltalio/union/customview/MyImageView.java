/*
 * An ImageView with no added behaviour; the two-argument constructor lets layouts inflate it.
 */
package com.teltalio.union.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 首页红包条的图片 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
