/*
 * Builds one product cell from shopping_product_item and keeps its views in a ProductViewHolder
 * stored as the cell's tag.
 */
package com.teltalio.union.Shopping.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.union.zy.R;

/** 商品行 */
public class ShoppingListViewItem {

	/**
	 * mode 1 是列表: 图片在左, 宽为屏宽的四分之一; 其他是宫格: 图片在上, 宽为屏宽的一半.
	 * 行的 tag 是填好的 ProductViewHolder
	 */
	public static View getProductItemView(Context context, int screenWidth, int mode) {
		// Inflated with no parent, so the adapter view supplies the layout params when the cell is
		// added.
		View v = LayoutInflater.from(context).inflate(R.layout.shopping_product_item, null);
		ProductViewHolder h = new ProductViewHolder();
		h.pname = (TextView) v.findViewById(R.id.pname);
		h.price = (TextView) v.findViewById(R.id.price);
		h.specialInt = (TextView) v.findViewById(R.id.specialInt);
		h.intro = (TextView) v.findViewById(R.id.intro);
		h.facePhoto = (ImageView) v.findViewById(R.id.facePhoto);
		h.saleCount = (TextView) v.findViewById(R.id.saleCount);
		h.distance = (TextView) v.findViewById(R.id.distance);
		h.address = (TextView) v.findViewById(R.id.address);
		h.ExpressCost = (TextView) v.findViewById(R.id.ExpressCost);
		h.moreInfo = v.findViewById(R.id.moreInfo);
		h.itemreout = v.findViewById(R.id.itemreout);
		h.mainInforeLout = v.findViewById(R.id.mainInforeLout);
		((LinearLayout) h.itemreout).setOrientation(mode == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		// Side of the square image. For example, a screen 1080 pixels wide gives 270 in list mode
		// and 540 in grid mode.
		int size = mode == 1 ? screenWidth / 4 : screenWidth / 2;
		// LinearLayout.LayoutParams assume the image's parent is a LinearLayout.
		h.facePhoto.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		v.setTag(h);
		return v;
	}
}
