package com.teltalio.union.Shopping;

/** 商品行上的点击; 参数是那一行的 Product */
public interface ProductItemClickListener {

	/** 点了商品的信息区: 选规格加入购物车 */
	void onMoreClick(Object product);

	/** 点了商品: 看详情; 页头页脚行给 null */
	void onItemClick(Object product);

	void onAddCart(Object product);
}
