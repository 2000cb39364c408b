/*
 * Holds the views of one product cell so an adapter can fill them without repeated lookups.
 * ShoppingListViewItem creates and fills it, and the grid adapter reads it back from the cell's
 * tag.
 */
package com.teltalio.union.Shopping.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** 商品行的控件, 放在行的 tag 里 */
public class ProductViewHolder {

	public TextView pname;
	/** 原价, 划线 */
	public TextView price;
	/** 特价 */
	public TextView specialInt;
	public TextView intro;
	public ImageView facePhoto;
	public TextView saleCount;
	public TextView distance;
	public TextView address;
	public TextView ExpressCost;
	/** 展开的更多信息 */
	public View moreInfo;
	/** 整行 */
	public View itemreout;
	/** 信息区 */
	public View mainInforeLout;
}
