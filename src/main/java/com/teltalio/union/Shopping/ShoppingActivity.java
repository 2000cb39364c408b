/*
 * Runs the product list screen for shopping. It builds a paged list request from the device
 * location, the search term and the filter choices. It shows the results in either
 * ShoppingFramentGongge or ShoppingFramentList, toggled by a header button. The activity is the
 * listener for its own list and cart beans, so onStart, onCompelete and onError receive both kinds
 * of reply and tell them apart by tag. TAGlogo records whether a reply replaces or extends the
 * shared products list, and Page tracks the page. Filter popups in the conditions bar report back
 * through close and onItemSelected. A separate ProductBean fetches details for a
 * ShoppingFramentDown dialog, whose ok callback adds items to the cart.
 */
package com.teltalio.union.Shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltalio.bean.BeanListener;
import com.teltalio.bean.union.ProductBean;
import com.teltalio.bean.union.ShoppingCartBean;
import com.teltalio.bean.union.shopping.bean.ShoppingMainBean;
import com.teltalio.model.mall.CommodiType;
import com.teltalio.model.mall.Product;
import com.teltalio.model.mall.ProductAll;
import com.teltalio.model.mall.ProductDetail;
import com.teltalio.model.mall.ScreeningBean;
import com.teltalio.model.mall.ShoppingCityType;
import com.teltalio.model.mall.SortingType;
import com.teltalio.model.response.ResponseCode;
import com.teltalio.union.Shopping.product.ProductDetailActivity;
import com.teltalio.union.Shopping.view.POPWindowListner;
import com.teltalio.union.Shopping.view.ShoppingClassificatiom;
import com.teltalio.union.Shopping.view.ShoppingDistancePOPView;
import com.teltalio.union.Shopping.view.ShoppingScreeningPopView;
import com.teltalio.union.Shopping.view.ShoppingSortingPOPView;
import com.teltalio.union.address.ShoppingCar;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.control.ProcessController;
import com.teltalio.union.login.LoginActivity;
import com.teltalio.union.ui.BaseFragmentActivity;
import com.teltalio.union.ui.nearby.NearbyBaiDuMapActivity;
import com.teltalio.union.zy.R;
import com.teltalio.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShoppingActivity extends BaseFragmentActivity implements BeanListener, POPWindowListner{

	/**
	 * Result code that onActivityResult treats as a returned search term, read from the
	 * "SearchTAG" extra.
	 */
	public static final int SEARCH_RESULT = -2;
	private String Tag = "ShoppingActivity";
	/*
	 * 页头相关变量
	 */
	private ImageView shopping_dingwei, shopping_cart, img_bujufenlei;
	private LinearLayout header;
	private FrameLayout content;
	private ViewGroup viewConditions;
	private TextView search_bt;
	private ImageView bankcard_del;
	RelativeLayout relativeLayout;

	/*
	 * Fragmant
	 */
	private FragmentManager fragmentManager = null;
	FragmentTransaction transaction;
	private ShoppingFramentGongge framentGongge;
	private ShoppingFramentList framentList;
	private ShoppingFramentDown framentDown;
	private ShoppingFramentPubu framentPubu;
	/**
	 * Fetches product details for the "more" action; its listener acts only when the reply's first
	 * pid matches clickProduct.
	 */
	private ProductBean productBean;
	private Context context;

	TextView classification_tv;
	TextView sorting_tv;
	TextView location_tv;
	private CommodiType mCommodiType;
	private ShoppingCityType mShoppingCityType;
	private SortingType mSortingType;
	private ShoppingCartBean mShoppingCartBean;
	private ScreeningBean mScreeningBean;

	/**
	 * Shared list handed to both fragments. Header refresh and search replace the reference with
	 * the reply's list, while footer loads append to it.
	 */
	private List<Product> products = new ArrayList<Product>();
	/**
	 * Page is 1-based and Count is the page size; a footer reply shorter than Count marks the end
	 * of the list.
	 */
	private int Page = 1;
	private int Count = 12;
	private AnimationDrawable animationDrawable;
	ProductAll productAll;
	/**
	 * Product whose detail request is pending, matched against the detail reply by pid.
	 */
	private Product clickProduct = null;
	/**
	 * Condition tab clicked last; its tag holds the PopupWindow built for it.
	 */
	private ViewGroup selectedViewTab = null;
	private View loadView = null;
	/**
	 * True only while the loading view is shown, so hideLoadingView never touches a view that
	 * showLoadingView has not looked up.
	 */
	private boolean loadLoadingView = false;
	ImageView icon;
	/**
	 * Index into products of the entry whose showMoreInfo flag is cleared on reset or item open;
	 * -1 means none. Being static, it is shared by every instance.
	 */
	public static int laout_id = -1;

	public static void lanuch(Context context) {
		Intent intent = new Intent(context, ShoppingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		// Registers this activity under "shopping"; the download dialog's ok callback clears that
		// controller before sending an anonymous user to login.
		ProcessController.createController("shopping").addCache(this);
		context = this;
		// The list bean reports to this activity's onStart, onCompelete and onError, and gives up
		// after 10 seconds.
		shoppingMainBean = new ShoppingMainBean(this, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl);
		shoppingMainBean.setRequestTimeOut(1000 * 10);
		initViews();
		// TAGlogo starts as "onHeaderRefresh", so this first reply replaces the list.
		getData();
	}

	/**
	 * Each return to the screen restarts from page 1 with an empty list, then refetches. The
	 * visible fragment is refreshed at once, so it shows the cleared list while the request runs.
	 * The cleared list has no product open.
	 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		Page = 1;
		Count = 12;
		if(products != null){
			products.clear();
			laout_id = -1;
		}
		// TAGlogo keeps whatever the last action set, but with the list just cleared, replacing
		// and appending both leave only page 1.
		getData();
		if (index % 2 == 0) {
			framentGongge.upAdapter(products, facePhotoPath);
		} else if (index % 2 == 1) {
			framentList.upAdpter(products, facePhotoPath);
		}
	}
	
	/**
	 * Sends one list request for the current Page and Count; the reply is merged in onCompelete
	 * according to TAGlogo. Filters that are not chosen go as empty strings, and Street is always
	 * empty.
	 */
	void getData() {
		GeoPoint pt = UnionApplication.onGetLocationAdrress().getGeoPoint();
		String Longitude = "";
		String Latitude = "";
		if (pt != null) {
			// E6 values are integer microdegrees; for example, 121473700 / 1e6 gives 121.4737,
			// sent as the string "121.4737". Without a fix, both coordinates stay empty.
			Longitude = pt.getLongitudeE6() / 1e6 + "";
			Latitude = pt.getLatitudeE6() / 1e6 + "";
		}
		String PTypeID = "";// 商品分类ID,没有商品分类时为空
		String IsDESC = "";// 排序类型
		String Prov = "";// 所在省
		String City = "";// 所在市
		String Area = "";// 所在区/县,选择所有时为空
		String Street = "";// 所在商圈位置,没有为空
		if (mCommodiType != null) {
			PTypeID = mCommodiType.getPTypeID();
		}
		if (mSortingType != null) {
			IsDESC = mSortingType.getType();
		}
		if (mShoppingCityType != null) {
			Area = mShoppingCityType.getValue();
		}
		City = UnionApplication.onGetLocationAdrress().getCity();
		Prov = UnionApplication.onGetLocationAdrress().getProvice();
		// The header text is the search term; the clear button empties it, so the next request
		// searches for nothing.
		String SearchTag = search_bt.getText().toString().trim();
		
		shoppingMainBean.getList(false, "", "", SearchTag, PTypeID, Prov, City, Area, Street, IsDESC + "", "", Page + "", Count + "", Longitude, Latitude, UnionApplication.getBusinessAreaID());
	}

	/**
	 * Even index refreshes the grid fragment and odd index refreshes the list fragment, matching
	 * what setTabSelection shows.
	 */
	private void notifyDataChanged() {
		if (index % 2 == 0) {
			framentGongge.upAdapter(products, facePhotoPath);
		} else if (index % 2 == 1) {
			framentList.upAdpter(products, facePhotoPath);
		}
	}

	
	/**
	 * Looks up the views once. The icon's drawable must be an AnimationDrawable for the cast and
	 * the start call.
	 */
	private void showLoadingView() {
		if (loadView == null) {
			loadView = findViewById(R.id.loadingView);
			icon = (ImageView) findViewById(R.id.icon);
		}
		loadView.setVisibility(View.VISIBLE);
		animationDrawable = (AnimationDrawable) icon.getDrawable();
		animationDrawable.start();
		loadLoadingView = true;
	}

	private void hideLoadingView() {
		if (loadLoadingView) {
			loadView.setVisibility(View.GONE);
			loadLoadingView = false;
		}
	}
	/**
	 * A non-empty list shows the content frame and refreshes the fragment; an empty or null list
	 * shows the data_null_rout view instead.
	 */
	private void showDataView() {
		if (products != null && products.size() > 0) {
			relativeLayout.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			notifyDataChanged();
		} else {
			relativeLayout.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);

		}
	}

	/**
	 * Finds the clicked tab's position among the condition children; that position picks the popup
	 * type in getPop. The popup is built once and cached in the tab's tag, and each click then
	 * toggles it.
	 */
	private void popClick(ViewGroup viewGroup) {
		PopupWindow pop = (PopupWindow) viewGroup.getTag();
		int chindern = viewConditions.getChildCount();
		int pos = 0;
		for (int i = 0; i < chindern; i++) {
			View child = viewConditions.getChildAt(i);
			if (child.equals(viewGroup)) {
				pos = i;
				break;
			}
		}
		if (pop == null) {
			pop = getPop(pos);
			viewGroup.setTag(pop);
		}
		if (pop.isShowing()) {
			pop.dismiss();
			tabSelect(viewGroup, true, false);
		} else {
			tabSelect(viewGroup, true, true);
			pop.showAsDropDown(viewGroup);
		}
		// On the first click there is no earlier tab, so the clicked tab is simply recorded.
		if (selectedViewTab == null) {
			selectedViewTab = viewGroup;
		} else {
			if (selectedViewTab != null && selectedViewTab.equals(viewGroup)) {

			} else {
				// close() still acts on the old selectedViewTab here, so the old popup is
				// dismissed before the field moves to the new tab.
				PopupWindow pop1 = (PopupWindow) selectedViewTab.getTag();
				if (pop1.isShowing()) {
					close();
				}
				tabSelect(selectedViewTab, false, false);
				selectedViewTab = viewGroup;
			}
		}
	}

	/**
	 * Red text and the down icon appear only when the tab is selected and its popup is showing;
	 * every other combination gives the default colour and icon. Only direct TextView and
	 * ImageView children are restyled.
	 */
	private void tabSelect(ViewGroup viewGroup, boolean isSelected,
			boolean isShowPop) {
		int textColor = 0;
		int image = 0;
		if (isSelected && isShowPop) {
			textColor = Color.parseColor("#cd0000");
		} else {
			textColor = Color.parseColor("#1b2125");
		}
		if (isSelected && isShowPop) {
			image = R.drawable.shopping_pop_choose_down;
		} else {
			image = R.drawable.shopping_pop_default;
		}
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(textColor);
			} else if (child instanceof ImageView) {
				((ImageView) child).setImageResource(image);
			}
		}
	}

	/**
	 * Position 0 gives the classification popup, 1 distance, 2 sorting, and any other position
	 * screening. Each popup reports to this activity through POPWindowListner.
	 */
	private PopupWindow getPop(int pos) {
		PopupWindow popupWindow = null;
		switch (pos) {
		case 0:
			popupWindow = new ShoppingClassificatiom(this);
			((ShoppingClassificatiom) popupWindow).setmPOPWindowListner(this);
			break;
		case 1:
			popupWindow = new ShoppingDistancePOPView(this);
			((ShoppingDistancePOPView) popupWindow).setmPOPWindowListner(this);
			break;
		case 2:
			popupWindow = new ShoppingSortingPOPView(this);
			((ShoppingSortingPOPView) popupWindow).setmPOPWindowListner(this);
			break;
		default:
			popupWindow = new ShoppingScreeningPopView(this);
			((ShoppingScreeningPopView) popupWindow)
					.setmPOPWindowListner(this);
			break;
		}
		return popupWindow;
	}

	private View.OnClickListener popClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popClick((ViewGroup) v);
		}
	};
	/**
	 * Count of layout toggles; its parity decides the visible fragment everywhere (even is the
	 * grid, odd is the list). It starts at 0, matching setTabSelection(0) in initViews.
	 */
	int index = 0;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The layout toggle returns early; every other click, handled here or not, also goes to
		// super.onClick.
		switch (v.getId()) {
		case R.id.search_bt:// 点击搜索并且跳转到搜索界面
			intent = new Intent(this, ShoppingSearchActivity.class);
			// Passes the current term under "tag" with request code 0; the answer arrives in
			// onActivityResult.
			intent.putExtra("tag", search_bt.getText().toString());
			startActivityForResult(intent, 0);
			break;
		case R.id.shopping_dingwei:
			intent = new Intent(this, NearbyBaiDuMapActivity.class);
			startActivity(intent);
			break;
		case R.id.bankcard_del:// 搜索内容删除，至空
			search_bt.setText("");
			// Clearing the term sends no request; it takes effect at the next load.
			bankcard_del.setVisibility(View.GONE);
			break;
		case R.id.shopping_cart:
			if (UnionApplication.isLogin()) {
				ProcessController.createController("shoppingcar")
						.addCache(this);
				intent = new Intent(this, ShoppingCar.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;
		case R.id.img_bujufenlei:
			// Example: the first toggle makes index 1, which is odd, so the switch_9 icon and the
			// list fragment show; the second toggle makes 2, back to the grid.
			index++;
			if (index % 2 == 1) {
				img_bujufenlei.setImageResource(R.drawable.shopping_switch_9);
			} else if (index % 2 == 0) {
				img_bujufenlei.setImageResource(R.drawable.shopping_switch);
			}
			setTabSelection(index % 2);
			return;
		}
		super.onClick(v);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shopping;
	}

	private void initViews() {
		header = (LinearLayout) findViewById(R.id.header);
		// 动态设置头部高度
		final int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		header.measure(width, height);
		// The header is made taller by the status bar height and padded by the same amount, so its
		// content sits below the bar. For example, 96px measured plus a 48px bar gives 144px with
		// 48px top padding.
		int tempHeight = header.getMeasuredHeight();
		android.widget.RelativeLayout.LayoutParams payParams = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				tempHeight
						+ UnionApplication.getStatusHeight(ShoppingActivity.this));
		header.setPadding(0,
				UnionApplication.getStatusHeight(ShoppingActivity.this), 0, 0);
		header.setLayoutParams(payParams);
		/*
		 * 定位图标
		 */
		shopping_dingwei = (ImageView) findViewById(R.id.shopping_dingwei);
		shopping_dingwei.setOnClickListener(this);
		/*
		 * 购物车图景
		 */
		shopping_cart = (ImageView) findViewById(R.id.shopping_cart);
		shopping_cart.setOnClickListener(this);
		/*
		 * 产品和list列表切换
		 */
		img_bujufenlei = (ImageView) findViewById(R.id.img_bujufenlei);
		relativeLayout = (RelativeLayout) findViewById(R.id.data_null_rout);
		img_bujufenlei.setOnClickListener(this);
		content = (FrameLayout) findViewById(R.id.content);
		viewConditions = (ViewGroup) findViewById(R.id.search_conditions);
		search_bt = (TextView) findViewById(R.id.search_bt);
		classification_tv = (TextView) findViewById(R.id.classification_tv);
		sorting_tv = (TextView) findViewById(R.id.sorting_tv);
		location_tv = (TextView) findViewById(R.id.location_tv);
		search_bt.setOnClickListener(this);
		bankcard_del = (ImageView) findViewById(R.id.bankcard_del);
		bankcard_del.setOnClickListener(this);
		bankcard_del.setVisibility(View.GONE);
		// Each child of search_conditions becomes a popup tab, and its child order fixes which
		// popup it opens.
		for (int i = 0; i < viewConditions.getChildCount(); i++) {
			View view = viewConditions.getChildAt(i);
			view.setOnClickListener(popClickListener);
		}

		fragmentManager = getSupportFragmentManager();
		setTabSelection(0);
		// The detail reply is parsed from a JSONArray, stored on clickProduct so later taps skip
		// the request, and then shown in the download dialog.
		productBean = new ProductBean(context, new BeanListener() {
			@Override
			public void onStart(String tag) {
			}

			@Override
			public void onError(String tag, String code, String message) {
				showToastMessage("数据加载失败");
			}

			@Override
			public void onCompelete(String tag, Object data) {
				LogUtil.log("", data.toString());

				cancelProgress();
				stopProgressDialog();
				List<ProductDetail> productDetails = ProductDetail
						.onParse((JSONArray) data);
				if (productDetails != null && productDetails.size() > 0) {
					ProductDetail p = productDetails.get(0);
					if (p.getPid().equals(clickProduct.getPid())) {
						clickProduct.setmProductDetails(productDetails);
						setDownFrangment(productDetails);
					}

				}
			}
		}, UnionApplication.getUserAccount(),UnionApplication.mallUrl, "");
	}

	/**
	 * Routes item actions from both fragments. onMoreClick uses details already cached on the
	 * product, or else records it as clickProduct and requests them.
	 */
	private ProductItemClickListener mProductItemClickListener = new ProductItemClickListener() {

		@Override
		public void onMoreClick(Object o) {
			Product p = (Product) o;
			if (p != null) {
				if (p.getmProductDetails() != null
						&& p.getmProductDetails().size() > 0) {
					setDownFrangment(p.getmProductDetails());
				} else {
					clickProduct = p;
					productBean.getDetailProducts("", p.getPid());
				}
			}
		}

		@Override
		public void onItemClick(Object o) {
			Product p = (Product) o;
			if (p != null) {
				// Collapses any open entry before leaving, then refreshes the visible fragment and
				// opens the detail screen by pid.
				if(laout_id != -1){
					products.get(laout_id).showMoreInfo = false;
					laout_id=-1;
				}
				if (index % 2 == 1) {
					framentList.upAdpter(products, facePhotoPath);
				} else if (index % 2 == 0) {
					framentGongge.upAdapter(products, facePhotoPath);
				}
				ProductDetailActivity.lanuch(ShoppingActivity.this,
						p
						.getPid());
			}
		}

		@Override
		public void onAddCart(Object o) {
			// Only shows a toast; real cart adds go through the download dialog's ok callback.
			showToastMessage("加入购物车");
		}
	};

	/**
	 * One transaction hides every fragment, then creates the chosen one on first use (with the
	 * list, photo path and both listeners) or refreshes and shows it. An index other than 0 or 1
	 * only hides; callers pass index % 2.
	 */
	@SuppressLint({ "NewApi", "CommitTransaction" })
	public void setTabSelection(int index) {
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (framentGongge == null) {
				framentGongge = new ShoppingFramentGongge();
				Bundle bundle = new Bundle();
				bundle.putSerializable("products", (Serializable) products);
				bundle.putString("FacePhotoPath", facePhotoPath);
				framentGongge.setArguments(bundle);
				framentGongge.setshoppingListener(shoppingListener);
				framentGongge.setProductItemClickListener(mProductItemClickListener);
				transaction.add(R.id.content, framentGongge);
			} else {
				framentGongge.upAdapter(products, facePhotoPath);
				transaction.show(framentGongge);
			}
			break;
		case 1:
			if (framentList == null) {
				framentList = new ShoppingFramentList();
				framentList.setProductItemClickListener(mProductItemClickListener);
				framentList.setshoppingListener(shoppingListener);
				Bundle bundle = new Bundle();
				bundle.putSerializable("products", (Serializable) products);
				bundle.putString("FacePhotoPath", facePhotoPath);
				framentList.setArguments(bundle);
				transaction.add(R.id.content, framentList);
			} else {
				framentList.upAdpter(products, facePhotoPath);
				transaction.show(framentList);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * The dialog fragment is reused until hideDownFramen nulls it. Its data is set on every call,
	 * with "0" as the second argument, and it is shown under the tag "dialog".
	 */
	public void setDownFrangment(List<ProductDetail> mProductDeatails) {
		if (framentDown == null) {
			framentDown = new ShoppingFramentDown();
			Bundle bundle = new Bundle();
			bundle.putSerializable("datas",
					(Serializable) mProductDeatails);
			framentDown.setArguments(bundle);
			framentDown.setListener(mDownListener);
		}
		framentDown.setDatas(mProductDeatails,"0");
		framentDown.show(getSupportFragmentManager(), "dialog");
	}

	private ShoppingFramentDown.ShoppingFramentDownListener mDownListener = new ShoppingFramentDown.ShoppingFramentDownListener() {
		
		@Override
		public void ok(Object o,int num) {
			
			if (!UnionApplication.isLogin()) {
				Intent intent = new Intent();
				ProcessController.clearController("shopping");
				intent.setClass(ShoppingActivity.this,LoginActivity.class);
				intent.putExtra("loginshopping", "login");
				startActivity(intent);
				showToastMessage("请先登录");
			} else {
				addProductToShoppingCart((ProductDetail)o,num);
			}
			
		}

		@Override
		public void cancel() {
			// Cancel collapses the open entry and drops the dialog, so the next "more" tap builds
			// a fresh one.
			hiderMoreInfoView();
			hideDownFramen();
		}
	};
	
	/**
	 * Also hides the download fragment when one exists, besides the two list fragments.
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (framentGongge != null) {
			transaction.hide(framentGongge);
		}
		if (framentList != null) {
			transaction.hide(framentList);
		}
		if (framentDown != null) {
			transaction.hide(framentDown);
		}
	}

	public void hideDownFramen() {
		if (framentDown != null) {
			// Nulling the field after dismiss makes setDownFrangment create a new dialog next
			// time.
			framentDown.dismiss();
			framentDown = null;
		}
	}

	boolean isbl;
	@Override
	protected void
			onActivityResult(int requestCode, int resultCode, Intent data) {
		// The search screen returns SEARCH_RESULT with the chosen term. The term is shown with its
		// clear button, and page 1 is requested again with it; its reply replaces the list.
		switch (resultCode) {
		case SEARCH_RESULT:
			String str = data.getStringExtra("SearchTAG");
			search_bt.setText(str);
			bankcard_del.setVisibility(View.VISIBLE);
			Page = 1;
			// For this tag, onCompelete assigns the reply's list directly as products.
			TAGlogo = "SearchTAG";
			getData();
		default:
			break;
		}
	}

	/**
	 * Created on first use with this activity as listener, so cart replies reach the shared
	 * callbacks under the "AddProductToShoppingCart" tag.
	 */
	private ShoppingCartBean getShoppingCartBean() {
		if (mShoppingCartBean == null) {
			mShoppingCartBean = new ShoppingCartBean(this, this, UnionApplication.getBusinessAreaAccountID(),UnionApplication.mallUrl);
		}
		return mShoppingCartBean;
	}

	private void addProductToShoppingCart(ProductDetail o,int num) {

		// A null detail only shows a toast, and no request is sent.
		if (o == null) {
			showToastMessage("不能添加");
			return;
		}
		getShoppingCartBean().add("AddProductToShoppingCart",
				o.getDetailPid(), num+"");
	}

	@Override
	public void onError(String tag, String code, String msg) {
		hideLoadingView();
		cancelProgress();
		stopProgressDialog();
		// A failed footer load gives its page back, so the next load asks for it again. A network
		// failure is reported first whatever the request was. A failed list load, network failure
		// included, also ends the active fragment's pull-to-refresh state.
		if (tag.equals("getList") && "onFooterLoad".equals(TAGlogo) && Page > 1) {
			// Example: if the footer load of page 3 fails, Page drops back to 2, so the next
			// footer load asks for page 3 again.
			Page--;
		}
		if (code.equals(ResponseCode.NETWORK_NOTALIVE)) {
			showToastMessage("网络连接失败,请检查网络设置");
			if (index % 2 == 0) {
				framentGongge.upfinish();
			} else {
				framentList.upfinish();
			}
		} else if (tag.equals("AddProductToShoppingCart")) {
			showToastMessage("添加出错");
		} else {
			if (index % 2 == 0) {
				framentGongge.upfinish();
			} else if (index % 2 == 1) {
				framentList.upfinish();
			}
			showToastMessage("数据加载失败");
		}
	}

	@Override
	public void onStart(String tag) {
		// A cart add shows a progress dialog. A list load covers the screen with the loading view
		// only while no products are shown, so refreshes over a filled list leave it visible.
		if (tag.equals("AddProductToShoppingCart")) {
			startProgressDialog("正在将宝贝搬进购物车");
		} else {
			if (products != null && products.size() > 0) {

			} else {
				showLoadingView();
			}
		}
	}
	boolean isOne = true;
	@Override
	public void onCompelete(String tag, Object data) {
		// Both loaders are cleared first, since either kind of request may have raised one.
		hideLoadingView();
		stopProgressDialog();
		cancelProgress();
		if (tag.equals("AddProductToShoppingCart")) {
			// After a cart add succeeds, the open entry is collapsed and the dialog dropped.
			showToastMessage("添加成功");
			hiderMoreInfoView();
			hideDownFramen();
		} else {
			productAll = (ProductAll) data;
			facePhotoPath = productAll.getFacePhotoPath();
			// Reset to "more pages may exist" on every list reply; only a short or empty footer
			// page sets it false.
			isLiseDteEnd = true;
			// TAGlogo records which action started the request. A header refresh replaces the
			// list, a footer load appends to it. A null product list on refresh empties the list,
			// so the empty-data view shows. A replaced list has no product open.
			if ("onHeaderRefresh".equals(TAGlogo)) {
				laout_id = -1;
				if(productAll.getProducts() == null){
					products.clear();
				}else{
					products = productAll.getProducts();
				}
			} else if ("onFooterLoad".equals(TAGlogo)) {
				List<Product> p = productAll.getProducts();
				if (p != null) {
					products.addAll(p);
					// Example: with Count 12, a reply of 7 products ends the list, and later
					// footer loads show the no-more toast instead of requesting.
					if (p.size() < Count) {
						isLiseDteEnd = false;
					}
				} else {
					isLiseDteEnd = false;
				}
			} else if ("SearchTAG".equals(TAGlogo)) {
				laout_id = -1;
				products = productAll.getProducts();
			}
			// Chooses between the empty-data view and the refreshed content for the new list.
			showDataView();
		}
	}
	
	/**
	 * 收起展开的商品详情并刷新列表
	 */
	protected void hiderMoreInfoView() {
		// The flag is cleared on the product at laout_id before the visible fragment is refreshed
		// with the list.
		if(laout_id != -1){
			products.get(laout_id).showMoreInfo = false;
			laout_id=-1;
		}
		if (index % 2 == 1) {
			framentList.upAdpter(products, facePhotoPath);
		} else if (index % 2 == 0) {
			framentGongge.upAdapter(products, facePhotoPath);
		}
	}

	/**
	 * Holds "onHeaderRefresh", "onFooterLoad" or "SearchTAG", and is set before each getData call
	 * to decide how onCompelete merges the reply.
	 */
	String TAGlogo = "onHeaderRefresh";
	/**
	 * True while further pages may exist; footer loads request the next page only while it holds.
	 */
	boolean isLiseDteEnd = true;
	/**
	 * Both fragments call this with a tag string. Without the network flag, only a toast shows. A
	 * header refresh restarts at page 1, and a footer load advances Page only if more pages
	 * remain. In both footer cases, the visible fragment is refreshed with the current list.
	 */
	ShoppingListener shoppingListener = new ShoppingListener() {

		@Override
		public void refreshOrMore(Object object, boolean isWifInternet) {
			if (isWifInternet) {
				TAGlogo = (String) object;

				/*
				 * 下拉刷新
				 */

				if ("onHeaderRefresh".equals(TAGlogo)) {
					TAGlogo = "onHeaderRefresh";
					Page = 1;
					getData();
				} else

				/*
				 * 加载更多
				 */

				if ("onFooterLoad".equals(TAGlogo)) {
					TAGlogo = "onFooterLoad";
					if(isLiseDteEnd){
						Page++;
						getData();
					}else{
						showToastMessage("暂无更多信息");
					}
					if (index % 2 == 0) {
						framentGongge.upAdapter(products, facePhotoPath);
					} else if (index % 2 == 1) {
						framentList.upAdpter(products, facePhotoPath);
					}
				}
			} else {
				showToastMessage("更多");
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the open popup and restores the default tab look; selectedViewTab is kept, so
		// the next click compares against it.
		if (selectedViewTab != null) {
			PopupWindow pop1 = (PopupWindow) selectedViewTab.getTag();
			if (pop1.isShowing()) {
				pop1.dismiss();
			}
			tabSelect(selectedViewTab, false, false);
		}
	}

	/**
	 * Called by the popups and by popClick. It dismisses the current popup, and because the popup
	 * is no longer showing, tabSelect gives the tab its default look.
	 */
	@Override
	public void close() {
		if (selectedViewTab != null) {
			PopupWindow pop1 = (PopupWindow) selectedViewTab.getTag();
			if (pop1.isShowing()) {
				pop1.dismiss();
			}
			tabSelect(selectedViewTab, true, false);
		}
	}

	@Override
	public void onItemSelected(int pos, Object obj) {
		close();
		if (obj instanceof CommodiType) {
			mCommodiType = (CommodiType) obj;
			TextView tv = (TextView) selectedViewTab.getChildAt(0);
			tv.setText(mCommodiType.getTypeName());
		} else if (obj instanceof ShoppingCityType) {
			mShoppingCityType = (ShoppingCityType) obj;
			TextView tv = (TextView) selectedViewTab.getChildAt(0);
			tv.setText(mShoppingCityType.getName());
		} else if (obj instanceof SortingType) {
			mSortingType = (SortingType) obj;
			TextView tv = (TextView) selectedViewTab.getChildAt(0);
			tv.setText(mSortingType.getName());
		} else {
			classification_tv.setText("购物分类");
			location_tv.setText("全城");
			sorting_tv.setText("更多排序");

			mCommodiType = null;
			mShoppingCityType = null;
			mSortingType = null;
		}
		if (products != null && products.size() > 0) {
			products.clear();
			laout_id = -1;
			notifyDataChanged();
		}
		Page = 1;
		TAGlogo = "onHeaderRefresh";
		getData();
	}

	/**
	 * Implemented by shoppingListener and passed to both list fragments for pull-to-refresh and
	 * load-more.
	 */
	public interface ShoppingListener {
		public void refreshOrMore(Object object, boolean isWifInternet);
	}

	/**
	 * List request bean created in initView and used by getData for every page.
	 */
	ShoppingMainBean shoppingMainBean;
	/**
	 * Taken from each list reply and handed to the fragments with the products.
	 */
	private String facePhotoPath;
}
