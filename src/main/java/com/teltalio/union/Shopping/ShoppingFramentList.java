/*
 * Shows the products passed in the "products" argument, sorted by ascending distance, in a
 * pull-to-refresh list with one header row and one footer row. Pulling at either edge only
 * forwards a request to the ShoppingActivity listener. New data comes back through upAdpter, which
 * swaps the list, redraws and ends both spinners. Taps on a row or its photo pass the tapped
 * Product to the ProductItemClickListener, while a tap on a row's main info area expands that
 * product's extra details and collapses the previous one. Each bound row stores its Product in its
 * view tags, which is how the click listeners find it.
 */
package com.teltalio.union.Shopping;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.view.pullview.AbPullToRefreshView;
import com.teltalio.model.mall.Product;
import com.teltalio.union.Shopping.view.ProductViewHolder;
import com.teltalio.union.Shopping.view.ShoppingListViewItem;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.zy.R;
import com.teltalio.util.ImageUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShoppingFramentList extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	String TAG = "ShoppingFramentList";
	ListView list;
	MyAdapter adapter;
	/**
	 * Backing list for the adapter. It is sorted once in onCreateView, and a list passed to
	 * upAdpter replaces it as given, without re-sorting.
	 */
	List<Product> ps;
	private AbPullToRefreshView mAbPullToRefreshView;
	
	private ProductItemClickListener mProductItemClickListener;
	
	/**
	 * Prefix of every product image URL; UnionApplication.addImgStr() and the product's face photo
	 * name are appended to it.
	 */
	public String facePhotoPath;

	/**
	 * The product whose extra info is currently expanded, kept so that the next expand can
	 * collapse it.
	 */
	private Product showProduct;
	private Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_shopping_frament_list, container, false);
		Bundle bundle = getArguments();
		context = getActivity();
		// The arguments must hold the product list under "products" and the image base path under
		// "FacePhotoPath".
		ps = (List<Product>) bundle.getSerializable("products");
		facePhotoPath = bundle.getString("FacePhotoPath");

		// Sorting must come before setListView so that the adapter's first draw and the click
		// position lookups both use the sorted order.
		sortList();
		setListView(view);
		return view;
	}
	
	private void sortList(){
		//升序排列
		Comparator<Product> itemComparator = new Comparator<Product>() {
			@Override
			public int compare(Product lhs, Product rhs) {
				// Orders nearest first by the numeric value of getDistanceNumbe; distances 2.5 and
				// 0.8 put the 0.8 product on the first row.
				return Double.compare(Double.valueOf(lhs.getDistanceNumbe()), Double.valueOf(rhs.getDistanceNumbe()));
			}
		};
		Collections.sort(ps, itemComparator);
	}
	/**
	 * 商品项目点击监听器
	 * @param mProductItemClickListener
	 */
	public void setProductItemClickListener(ProductItemClickListener mProductItemClickListener){
		this.mProductItemClickListener = mProductItemClickListener;
	}
	private void setListView(View v) {
		mAbPullToRefreshView = (AbPullToRefreshView) v.findViewById(R.id.accountAllNotesPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		list = (ListView) v.findViewById(R.id.allNotesListList);
		
		RelativeLayout hearderViewLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.shopping_hearderview, null);
		RelativeLayout footerViewLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.shopping_footerview, null);
		// With one header and one footer, adapter row n sits at list position n+1; onItemClick and
		// updateView both rely on this offset.
		list.addHeaderView(hearderViewLayout);
		list.addFooterView(footerViewLayout);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stays null for the header and footer rows, and the listener is still called with
				// null in that case.
				Product product = null;
				// position 0 is the header view, the last position is the footer view
				if(position-1 >= 0 && position-1 < ps.size()){
					product = ps.get(position-1);
				}
				
				if(mProductItemClickListener != null){
					mProductItemClickListener.onItemClick(product);
				}
			}
		});

		adapter = new MyAdapter();
		list.setAdapter(adapter);
	}

	/**
	 * Replaces the data and redraws; a null list is ignored and leaves the refresh spinners
	 * running.
	 */
	public void upAdpter(List<Product> ps,String photoPath) {
		if(ps != null){
			this.ps = ps;
			this.facePhotoPath = photoPath;
			adapter.notifyDataSetChanged();
			upfinish();
		}
		
	}

	/**
	 * Ends both the header refresh and the footer load, whichever of them was active.
	 */
	public void upfinish() {
		mAbPullToRefreshView.onHeaderRefreshFinish();
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ps ==null ? 0 : ps.size();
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

			ProductViewHolder mProductViewHolder = null;
			if(convertView == null){
				// A new row view is expected to carry its ProductViewHolder as its tag. The click
				// listeners are attached only once here, and they find their product through the
				// view tags set below.
				convertView = ShoppingListViewItem.getProductItemView(getActivity(), UnionApplication.SCREEN_WIDTH, 1);
				mProductViewHolder = (ProductViewHolder) convertView.getTag();
				convertView.setTag(mProductViewHolder);
				mProductViewHolder.facePhoto.setOnClickListener(itemClickListener);
				mProductViewHolder.itemreout.setOnClickListener(itemClickListener);
				mProductViewHolder.mainInforeLout.setOnClickListener(moreClickListener);
			}else{
				mProductViewHolder = (ProductViewHolder) convertView.getTag();
			}
			
			mProductViewHolder.pname.setText(ps.get(position).getpName());//商品名称
			// When the special price equals the price, only one price is shown. Otherwise, with
			// price "99" and special "79", 79 is shown with 99 struck through beside it.
			if(ps.get(position).getSpecialPrice().equals(ps.get(position).getPrice())){
				mProductViewHolder.price.setVisibility(View.GONE);
				mProductViewHolder.specialInt.setText(ps.get(position).getPrice());//特价
			}else{
				mProductViewHolder.price.setVisibility(View.VISIBLE);
				mProductViewHolder.specialInt.setText( ps.get(position).getSpecialPrice());//特价
			}
			mProductViewHolder.intro.setText(ps.get(position).getProductAddress());
			mProductViewHolder.price.setText( ps.get(position).getPrice());//原价
			mProductViewHolder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			ImageUtils.getInstace(context).display(
					mProductViewHolder.facePhoto, facePhotoPath+ UnionApplication.addImgStr()+ ps.get(position).getFacePhoto(),
					R.drawable.shopping_default_img,R.drawable.shopping_default_img);
			mProductViewHolder.saleCount.setText(ps.get(position).getPayCount() + "人付款");
			mProductViewHolder.distance.setText(ps.get(position).getDistance());
			mProductViewHolder.address.setText(ps.get(position).getProductAddress());
			// The express cost is parsed as a number; any value above zero shows the fee, and zero
			// or less shows the free-shipping label.
			if(Double.valueOf(ps.get(position).getExpressCost())>0){
				mProductViewHolder.ExpressCost.setText("运费\r￥"+ ps.get(position).getExpressCost());
			}else{
				mProductViewHolder.ExpressCost.setText("免运费");
			}
			
			// moreClickListener turns this flag on for one product at a time and off for the one
			// before it.
			mProductViewHolder.moreInfo.setVisibility(ps.get(position).showMoreInfo ? View.VISIBLE : View.GONE);
			
			// Records the row position in the product so that moreClickListener can pass it on to
			// ShoppingActivity.laout_id.
			ps.get(position).id = position;
			
			// All three clickable parts carry the product, so their listeners need no position
			// lookup.
			mProductViewHolder.facePhoto.setTag(ps.get(position));
			mProductViewHolder.itemreout.setTag(ps.get(position));
			mProductViewHolder.mainInforeLout.setTag(ps.get(position));
			
			return convertView;
		}

	}
	/**
	 * The position indexes ps. Its row is found among the visible child views, past the header; a
	 * row off screen is left for getView to bind when it shows.
	 */
	public void updateView(int position){
		// Child index = adapter position + header count − first visible list position; position 3,
		// with list position 2 shown first, gives 3+1−2 = child 2.
		View view = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		if (view == null) {
			return;
		}
		ProductViewHolder holder = (ProductViewHolder) view.getTag();
		
		holder.pname.setText(ps.get(position).getpName());
		holder.price.setText(ps.get(position).getPrice());
		ImageUtils.getInstace(context).display(
				holder.facePhoto, facePhotoPath+ UnionApplication.addImgStr()+ ps.get(position).getFacePhoto(),
				R.drawable.shopping_default_img);
		holder.saleCount.setText(ps.get(position).getPayCount() + "人付款");
		holder.distance.setText(ps.get(position).getDistance());
		holder.address.setText(ps.get(position).getProductAddress());
		if(Double.valueOf(ps.get(position).getExpressCost())>0){
			holder.ExpressCost.setText("运费\r￥"+ ps.get(position).getExpressCost());
		}else{
			holder.ExpressCost.setText("免运费");
		}
		holder.moreInfo.setVisibility(ps.get(position).showMoreInfo ? View.VISIBLE : View.GONE);
		
		ps.get(position).id = position;
		
		holder.facePhoto.setTag(ps.get(position));
		holder.itemreout.setTag(ps.get(position));
		holder.mainInforeLout.setTag(ps.get(position));
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		   if(shoppingListener != null){
			   shoppingListener.refreshOrMore("onFooterLoad", true);
		   }
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		   if(shoppingListener != null){
			   shoppingListener.refreshOrMore("onHeaderRefresh", true);
		   }
	}
	
	
	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Collapse the previously expanded product first, so that only one stays open.
			if(showProduct != null){
				showProduct.showMoreInfo = false;
			}
			
			showProduct = (Product) v.getTag();
			
			showProduct.showMoreInfo = true;
			ShoppingActivity.laout_id = showProduct.id;
			// Redraws every row so that both the collapsed row and the newly expanded row pick up
			// their flags.
			adapter.notifyDataSetChanged();
			
		}
	};
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The tag is the Product that getView bound to this view.
			Product tag = (Product) v.getTag();
			
			if(mProductItemClickListener != null){
				mProductItemClickListener.onItemClick(tag);
			}
		}
	};
	
	/**
	 * Receives refresh and load-more requests; while none is set, pulls send no request.
	 */
	private ShoppingActivity.ShoppingListener shoppingListener;
	
	public void setshoppingListener(ShoppingActivity.ShoppingListener shoppingListener) {
		this.shoppingListener = shoppingListener;
	}
}
