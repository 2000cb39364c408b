package com.teltalio.union.Shopping.view;

/** 筛选弹窗的回调 */
public interface POPWindowListner {

	/** 弹窗没有可选的了, 要关掉 */
	void close();

	/** 选中了第 pos 项 */
	void onItemSelected(int pos, Object obj);
}
