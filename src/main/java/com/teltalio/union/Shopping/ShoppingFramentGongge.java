/*
 * Shows products in a pull-to-refresh grid, each image half the screen wide. The first list and
 * image path come from the "products" and "FacePhotoPath" arguments. Pulling down or up only asks
 * the ShoppingListener to refresh or load more; the new list arrives through upAdapter, which also
 * ends both spinners. Each cell tags its clickable views with its Product. The image or the whole
 * cell reports onItemClick, while the info area expands that one product, records its position in
 * ShoppingActivity.laout_id and reports onMoreClick.
 */
package com.teltalio.union.Shopping;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.teltalio.model.mall.Product;
import com.teltalio.union.Shopping.view.ProductViewHolder;
import com.teltalio.union.Shopping.view.ShoppingListViewItem;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.zy.R;
import com.teltalio.util.ImageUtils;

import java.util.List;

/**
 * 宫格显示的商品, ShoppingFramentList 的宫格版: 下拉刷新和上拉加载交给 ShoppingListener;
 * 点图片或整格看详情, 点信息区展开它并选规格 (onMoreClick)
 */
public class ShoppingFramentGongge extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * Current product list; upAdapter replaces it rather than merging into it, and the adapter
	 * reads it on every call.
	 */
	private List<Product> ps;
	/**
	 * URL prefix that is joined with "m/" and each product's photo name.
	 */
	private String facePhotoPath;
	private MyAdapter adapter;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ProductItemClickListener mProductItemClickListener;
	private ShoppingActivity.ShoppingListener shoppingListener;
	/**
	 * The one product whose extra info is expanded, or null.
	 */
	private Product showProduct;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_shopping_frament_gongge, container, false);
		// getArguments must be non-null here, and the list must have been stored as Serializable.
		ps = (List<Product>) getArguments().getSerializable("products");
		facePhotoPath = getArguments().getString("FacePhotoPath");
		mAbPullToRefreshView = (AbPullToRefreshView) v.findViewById(R.id.accountAllNotesPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// Both spinners use the same circular progress drawable.
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		adapter = new MyAdapter();
		((GridView) v.findViewById(R.id.gongge_grid)).setAdapter(adapter);
		return v;
	}

	public void setshoppingListener(ShoppingActivity.ShoppingListener shoppingListener) {
		this.shoppingListener = shoppingListener;
	}

	public void setProductItemClickListener(ProductItemClickListener mProductItemClickListener) {
		this.mProductItemClickListener = mProductItemClickListener;
	}

	/** null 不理会 */
	public void upAdapter(List<Product> ps, String photoPath) {
		// A null list leaves the old items in place and the spinners running; callers can stop the
		// spinners with upfinish.
		if (ps != null) {
			this.ps = ps;
			this.facePhotoPath = photoPath;
			adapter.notifyDataSetChanged();
			upfinish();
		}
	}

	public void upfinish() {
		// Both are ended because either gesture may have started the load.
		mAbPullToRefreshView.onHeaderRefreshFinish();
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		if (shoppingListener != null) {
			// Header and footer loads differ only in the tag string passed to the listener.
			shoppingListener.refreshOrMore("onHeaderRefresh", true);
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (shoppingListener != null) {
			shoppingListener.refreshOrMore("onFooterLoad", true);
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, for example one missing from the "products" argument, shows an empty
			// grid.
			return ps == null ? 0 : ps.size();
		}

		@Override
		public Object getItem(int position) {
			return ps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New cells get their listeners once. Recycled cells keep them, and the Product for
			// the position reaches the listeners through the view tags set below.
			if (convertView == null) {
				// Mode 2 gives the vertical cell with a half-screen-wide image.
				convertView = ShoppingListViewItem.getProductItemView(getActivity(), UnionApplication.SCREEN_WIDTH, 2);
				ProductViewHolder h = (ProductViewHolder) convertView.getTag();
				h.facePhoto.setOnClickListener(itemClickListener);
				h.itemreout.setOnClickListener(itemClickListener);
				h.mainInforeLout.setOnClickListener(moreClickListener);
			}
			ProductViewHolder h = (ProductViewHolder) convertView.getTag();
			Product p = ps.get(position);
			h.pname.setText(p.getpName());
			// 特价和原价一样时只显示一个价
			h.price.setVisibility(p.getSpecialPrice().equals(p.getPrice()) ? View.GONE : View.VISIBLE);
			h.specialInt.setText(p.getSpecialPrice());
			h.price.setText(p.getPrice());
			// setFlags replaces the paint's flags with strike-through alone.
			h.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			h.intro.setText(p.getProductAddress());
			// For example, prefix "P/" and photo "a.jpg" give "P/m/a.jpg".
			ImageUtils.getInstace(getActivity()).display(h.facePhoto, facePhotoPath + UnionApplication.addImgStr() + p.getFacePhoto(),
					R.drawable.shopping_default_img, R.drawable.shopping_default_img);
			h.saleCount.setText(p.getPayCount() + "人付款");
			h.distance.setText(p.getDistance());
			h.address.setText(p.getProductAddress());
			// Double.valueOf throws for a null or non-numeric cost. "8" shows 运费, a carriage
			// return and ￥8, while "0" shows 免运费.
			h.ExpressCost.setText(Double.valueOf(p.getExpressCost()) > 0 ? "运费\r￥" + p.getExpressCost() : "免运费");
			// The expanded state is kept on the Product, so it survives cell recycling.
			h.moreInfo.setVisibility(p.showMoreInfo ? View.VISIBLE : View.GONE);
			// Stores the adapter position on the product; the info-area click copies it into
			// ShoppingActivity.laout_id.
			p.id = position;
			// Tags are reset on every bind because a recycled cell may now show another product.
			h.facePhoto.setTag(p);
			h.itemreout.setTag(p);
			h.mainInforeLout.setTag(p);
			return convertView;
		}
	}

	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 同时只展开一件; ShoppingActivity 关掉规格框时按 laout_id 收起它
			if (showProduct != null) {
				// Collapses the previously expanded product before expanding this one.
				showProduct.showMoreInfo = false;
			}
			showProduct = (Product) v.getTag();
			showProduct.showMoreInfo = true;
			ShoppingActivity.laout_id = showProduct.id;
			// Redraws so that both the collapsed cell and the newly expanded cell update.
			adapter.notifyDataSetChanged();
			if (mProductItemClickListener != null) {
				mProductItemClickListener.onMoreClick(showProduct);
			}
		}
	};

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mProductItemClickListener != null) {
				mProductItemClickListener.onItemClick(v.getTag());
			}
		}
	};
}
