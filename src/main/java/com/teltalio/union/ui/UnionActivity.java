/*
 * Runs the home screen: a pull-to-refresh ListView whose adapter flattens a title row, an optional
 * ad grid, a red-stripe row and the recommended stores into one mixed list, and picks each row's
 * layout from the runtime type of its element. Startup loads a red-stripe bitmap and starts Baidu
 * location. Each location result goes through onLocationCompelete and then triggers getData, whose
 * background task fetches the home data. putinfo parses that data, turns slide ads into bitmaps
 * from the local database or queued cropped downloads, and rebuilds the rows; cropped images come
 * back through cutBitmap and are stored in the database. The ison flag lets one navigation start
 * at a time and is reset in onResume, while location is stopped in onPause and restarted on the
 * next resume.
 */
package com.teltalio.union.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zxing.activity.CaptureActivity;
import com.teltalio.bean.BeanListener;
import com.teltalio.dao.ImageByte;
import com.teltalio.db.DBManager;
import com.teltalio.mode.redstripe.RedStripe;
import com.teltalio.model.BusinessAreaSetting;
import com.teltalio.model.HomeRecommendStore;
import com.teltalio.model.HomeViewShowData;
import com.teltalio.model.mall.ADKey;
import com.teltalio.model.mall.HomeAdvertising;
import com.teltalio.model.response.AdvertisementResponse;
import com.teltalio.model.response.Response;
import com.teltalio.pay.http.PayException;
import com.teltalio.pay.http.UnionApi;
import com.teltalio.union.Shopping.ADDetailsWebView;
import com.teltalio.union.Shopping.product.ProductDetailActivity;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.customview.MyImageView;
import com.teltalio.union.customview.WebImage;
import com.teltalio.union.enity.SlideADEnity;
import com.teltalio.union.enity.User;
import com.teltalio.union.fixpay.FixPayDetailActivity;
import com.teltalio.union.login.LoginActivity;
import com.teltalio.union.recharge.RechargeInputMoneyActivity;
import com.teltalio.union.redstripe.RedStripeMainActivity;
import com.teltalio.union.request.CustomerAsyncTask;
import com.teltalio.union.ui.customer.CustomerActivity;
import com.teltalio.union.ui.customer.CustomerNewActivity;
import com.teltalio.union.ui.nearby.NearbyActivity;
import com.teltalio.union.ui.nearby.NearbyBaiDuMapActivity;
import com.teltalio.union.ui.nearby.RecommendStoreActivity;
import com.teltalio.union.util.AdvertAsyncManager;
import com.teltalio.union.util.BaiDuLocation;
import com.teltalio.union.view.SlideADView;
import com.teltalio.union.zy.R;
import com.teltalio.util.ImageUtils;
import com.teltalio.util.LogUtil;
import com.teltalio.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, BeanListener,AdvertAsyncManager.AdvertAsyncManagerListener,SlideADView.ViewPagerItemClick,ImageUtils.NeedCutBitmapListener
{
	/**
	 * Static, so it is shared by every instance; it is passed as the last argument to setImageUris
	 * each time the slide row is bound.
	 */
	public static int adIndex = 0;
	private   String tag   =    "ContentFragment";
	private   MyAdapter    myAdapter = null;
	private  int nowPage=1;
	private int oType = 0;
	private int status = 0;
	private String pageCount="1";
	private boolean isHeader = false;
	/**
	 * Navigation gate: each guarded tap sets it false before starting a screen, and onResume sets
	 * it true again, so further taps before this activity comes back launch nothing.
	 */
	private boolean   ison = true;
	/**
	 * Starts from the application flag and is read again in putinfo. putData turns it off when the
	 * ad map is null or holds at most one entry, and the row click handler uses it to decide where
	 * store rows begin.
	 */
	private boolean   isShowADList = UnionApplication.isShowADList;
	/**状态栏高度和滑动布局开关  */
	private boolean   isShowSlideView = UnionApplication.isShowSlideView;
	/**
	 * Filled in onCreate and passed to setImageUris when the slide row is bound.
	 */
	int     statusBarHeight;
	private BaiDuLocation baiDuLocation = null;
	/**
	 * Set only in onPause, so onResume restarts location only after a pause and not after the
	 * first start in initView.
	 */
	private boolean locationStopped = false;
	private  HomeViewShowData    mHomeViewShowData ;
	/**
	 * The adapter receives these collections through putData, and the item click handler indexes
	 * the store list. putinfo clears them and then replaces the references with freshly parsed
	 * ones.
	 */
	private  ArrayList<HomeRecommendStore>   homeRecommendStoreslist = new ArrayList<HomeRecommendStore>();
	private Map<String, HomeAdvertising> advertisingslsit = new  HashMap<String, HomeAdvertising>();
	/**
	 * Rebuilt by each downIamge call. Row 0 shows the slide view only when this list is non-empty.
	 */
	private List<SlideADEnity>  imageViewsList;
	/**
	 * onCreate fills it with five references to one placeholder, so a non-empty list always gives
	 * the adapter a red-stripe row.
	 */
	List<RedStripe>   redStripes = new ArrayList<RedStripe>();
	String   userAccount ="";
	/**
	 * Read once when the activity is constructed. initView copies the account from it only when it
	 * is not null, otherwise userAccount stays "".
	 */
	User user = UnionApplication.getCurrentUser();
	private String logoAndFacePhotoPath;
	private File[] files = null;
	/**
	 * Copied from the last location fix in getData and sent as strings; they stay 0.0 until a fix
	 * has arrived.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	
	/**  下拉刷新布局   */
	private  AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Holds the ad map of the grid row most recently bound in getView.
	 */
	private   Map<String, HomeAdvertising>   mItemMap;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**获取状态栏高度*/
		statusBarHeight = UnionApplication.getStatusHeight(this);
		setContentView(R.layout.content_fragment);
		// With a translucent status bar the content is drawn under it, which is why the header row
		// sizes a spacer view to the status-bar height when no slide ads are shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(	WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Called before each read of the static BusinessAreaSetting fields in this method.
		UnionApplication.getBusinessAreaSetting();
		/**获取预存的图片*/
		String imgpath =WebImage.getImagPath(this, BusinessAreaSetting.RedGoLogo);
		File f=new File(imgpath);
		if (f.exists()) {
			Log.v("imgdown", "cun zai  ");
			imgBitemp=WebImage.getBitemp(this,imgpath.substring(imgpath.lastIndexOf("/") + 1, imgpath.length()));
			
		}else{
			Log.v("imgdown", " bu  cun zai  ");
			UnionApplication.getBusinessAreaSetting();
			// Without the cached logo, the image folder is deleted recursively, and deleteFile may
			// load imgBitemp from the folder's first entry before removing it.
			String  filepath=WebImage.getImagFilePath(this, BusinessAreaSetting.RedGoLogo);
			File file = new File(filepath);
			deleteFile(file);
			UnionApplication.showRedStripe(UnionActivity.this);
		}
		
		// The single placeholder with image path "--" exists only so the red-stripe row is present
		// in the adapter.
		RedStripe   redStripe=new RedStripe(null);
		redStripe.setImgPath("--");
		redStripes.add(redStripe);
		redStripes.add(redStripe);
		redStripes.add(redStripe);
		redStripes.add(redStripe);
		redStripes.add(redStripe);
		UnionApplication.getBusinessAreaSetting();
		// A value of "1" selects the clickable redstripe_home layout for row 2; any other value
		// selects the plain red_list_item_0 layout.
		IsRedStripe=BusinessAreaSetting.RedGo.equals("1");
		// Runs last because the adapter created in initView reads IsRedStripe and the red-stripe
		// list set above.
		initView();
	}
	
	
	/**  删除文件方法，目录会递归删除 */
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
				Log.v("imgdown", file+"删除成功");
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					
					if (!isGetBitemp) {
						imgBitemp = WebImage.getBitemp(this, files[0]	.toString().substring(files[0]	.toString().lastIndexOf("/") + 1, files[0].toString().length()));
						isGetBitemp=true;
						}
					deleteFile(files[i]);
					
				}
			}
		} else {
			Log.v("imgdown", file+"文件不存在");
		}
	}

	/**
	 * dm must be set here because downIamge and cutBitmap use it. The activity is passed to
	 * BaiDuLocation as the listener, so fixes arrive in onCompelete, and the adapter is built over
	 * the shared collections before setListView attaches it.
	 */
	private void initView() {
		dm = DBManager.getInstance(this);
		baiDuLocation=new BaiDuLocation(getApplicationContext(), this);
		baiDuLocation.startLocation();
		myAdapter = new MyAdapter(this, homeRecommendStoreslist, advertisingslsit,redStripes);
		setListView();
		if(user!=null)
		userAccount= user.getUserAccount();
	}
	
	/**
	 * 定位按钮显示城市信息
	 */
	private void putLoacition() {
		String city=UnionApplication.onGetLocationAdrress().getCity();
		if(tv_location_city!=null){
			if (!"".equals(city) && city !=null) {
				tv_location_city.setText(city);
			}
			else 
			{
				tv_location_city.setText("未知");
			}
		}
	}
	
	/**
	 * 定位按钮显示城市信息
	 */
	private void putLoacition(TextView dingwei ) {
		String city=UnionApplication.onGetLocationAdrress().getCity();
		if(dingwei!=null){
			if (!"".equals(city) && city !=null) 
			{
				dingwei.setTextColor(android.graphics.Color.RED);
				dingwei.setText(city);
			}else 
			{
				dingwei.setText("未知");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ison = true;
		// Location stopped by onPause starts again; the first resume follows the start in initView.
		if(locationStopped)
		{
			locationStopped = false;
			baiDuLocation.startLocation();
		}
	}

	/**
	 * Asks whether to switch to the located city. On confirm it saves the province and city of the
	 * last fix, stores the point in microdegrees (latitude 39.915 gives 39915000), updates the
	 * city label and requests the home data again.
	 */
	protected void dialog()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前城市和定位城市不一样,是否切换城市");
		builder.setTitle("提示");

		
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						String provice=location.getProvince();
						String city=location.getCity();
						UnionApplication.onSaveLocationAdrress(provice, city);
						GeoPoint   mGeoPoint=new GeoPoint((int) (location.getLatitude()*1E6),(int) (location.getLongitude()*1E6));
						UnionApplication.onGetLocationAdrress().setGeoPoint(mGeoPoint);
						UnionApplication.onGetLocationAdrress().setBdLocation(location);
						putLoacition();
						getData();
						dialog.dismiss();
					}

				});

		builder.setNegativeButton("取消",	new android.content.DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	
	private  String provice ;
	private  String city;
	/**
	 * Created on the first getData call and reused by every later call.
	 */
	public  CustomerAsyncTask task;
	/**
	 * Set by onLocationCompelete and read by getData and the switch-city dialog.
	 */
	BDLocation   location;
	/**
	 * Sends the saved province and city plus the coordinates of the last fix, or 0.0 when none, to
	 * the home data request. The header and footer are told to finish right after the task starts,
	 * not when its reply arrives.
	 */
	private void getData()
	{
		provice=UnionApplication.onGetLocationAdrress().getProvice();
		city=UnionApplication.onGetLocationAdrress().getCity();
		if(location!=null)
		{
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		LogUtil.log(tag, provice+"   "+city);
		if(task == null)
		{
			task = new CustomerAsyncTask(UnionActivity.this){
				Response res = null;
				@Override
				public void doInBack() {
					try {
						// The coordinates become strings by concatenation, so 31.2 is sent as
						// "31.2".
						res = new UnionApi(UnionActivity.this,UnionApplication.baseUrl, UnionApplication.getUserAccount(), UnionApplication.getBusinessAreaAccountID()).getHomeViewShowData(UnionApplication.getBusinessAreaAccountID(), UnionApplication.getBusinessAreaMemberID(),UnionApplication.getBusinessAreaID(),provice ,city,latitude+"",longitude+"","1");
					} catch (PayException e) {
						e.printStackTrace();
						// A failed request reports a failure, not nothing or the previous run's reply.
						res = new AdvertisementResponse();
						res.errorMessage = "网络连接失败,请检查网络设置";
					}
				}
				@Override
				public void onPosExcute() {
					super.onPosExcute();
					if(res.flag == Response.FLAG.FAIL)
					{
						Toast.makeText(UnionActivity.this, res.errorMessage, Toast.LENGTH_LONG).show();
					}else
					{
						JSONObject jsonObject = (JSONObject) res.data;
						putinfo(jsonObject);
					}
				}
			};
		}
		task.excute();
		
		mAbPullToRefreshView.onHeaderRefreshFinish(); 
		mAbPullToRefreshView.onFooterLoadFinish();
	}
	
	/**
	 * Clears the current collections first, because the adapter still holds them. It then takes
	 * the parsed ones and builds the slide list before putData, so row 0 finds imageViewsList
	 * ready when the list redraws.
	 */
	protected void putinfo(JSONObject jsonObject)
	{
		// Read again here because putData may have switched the flag off during an earlier
		// rebuild.
		isShowADList = UnionApplication.isShowADList;
		isHeader = true;
		if(homeRecommendStoreslist!=null)
		{
			homeRecommendStoreslist.clear();
		}
		if(advertisingslsit!=null)
		{
			advertisingslsit.clear();
		}
		this.mHomeViewShowData  =  new HomeViewShowData(jsonObject);
		if(mHomeViewShowData!=null){
			homeRecommendStoreslist= (ArrayList<HomeRecommendStore>) mHomeViewShowData.getHomeRecommendStores();
		}
		advertisingslsit    =  mHomeViewShowData.getAdvertisings();
		/**下载图片 */
		downIamge(advertisingslsit);
		myAdapter.putData(homeRecommendStoreslist, advertisingslsit,redStripes);
		myAdapter.notifyDataSetChanged();
	}
	
	private DBManager   dm;
	/**
	 * 下载图片
	 * @param advertisingslsit
	 */
	private  void downIamge(Map<String, HomeAdvertising> advertisingslsit)
	{
		ImageUtils.getInstace(this).setmCutBitmapListener(this);
		imageViewsList = new ArrayList<SlideADEnity>();
		if(advertisingslsit != null && advertisingslsit.size()>0 )
		{
			// Key "0000" holds the slide ads. Without it the list stays empty and the header
			// shows.
			String key = "0000";
			if(advertisingslsit.containsKey(key)){
				HomeAdvertising m = advertisingslsit.get(key);
				if(m !=null)
				{
					List<ADKey>    listAdKey  =  m.getListAdKey();
					for (int i = 0; i < listAdKey.size(); i++) {
						// The base path plus the image name is both the download address and the
						// database key checked below.
						String path = HomeAdvertising.getADImagePath()+listAdKey.get(i).getADImage();
						boolean exist = ImageByte.isExist(HomeAdvertising.getADImagePath()+listAdKey.get(i).getADImage(), dm);
						LogUtil.log("Test", "exist:"+exist);
						if(exist)
						{
							byte[] picture = ImageByte.getBitmapByte(path, dm);
							// A stored record with no bytes ends the loop, so ads after it get no
							// slide entry.
							if(picture == null)return;
							Bitmap  byte2Bitmap=ImageUtils.getInstace(this).byte2Bitmap(picture);
							imageViewsList.add(new SlideADEnity(listAdKey.get(i).getPID(), listAdKey.get(i).getCID(), listAdKey.get(i).getADType(), listAdKey.get(i).getWebViewUrl(), path, byte2Bitmap));
						}else
						{
							ImageUtils.getInstace(this).displayCut(true, path, -1);
							imageViewsList.add(new SlideADEnity(listAdKey.get(i).getPID(), listAdKey.get(i).getCID(), listAdKey.get(i).getADType(), listAdKey.get(i).getWebViewUrl(), path, null));
						}
					}
				}
			}
		}
	}
	
	/**
	 *   初始化广告列表
	 */
	private void setListView() {
	
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.accountAllNotesPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(UnionActivity.this);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		ListView list = (ListView) findViewById(R.id.allNotesListList);	
		// 添加列表头部布局
		RelativeLayout hearderViewLayout = (RelativeLayout) LayoutInflater.from(UnionActivity.this).inflate(R.layout.all_notes_list_listview_head, null);
		list.addHeaderView(hearderViewLayout);
		list.setAdapter(myAdapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The list has one header view at position 0, so adapter row i sits at list
					// position i+1. Positions 1 to 3 are the title row, the ad grid and the
					// red-stripe row, or, with no ad row, the title, the red stripe and the "推荐店铺"
					// label. None of them opens a store, nor does the trailing "全部店铺" row.
					if(position == 0 || position == 1 || position == 3 || position == 2 || position == parent.getCount() - 1) return;
					if(homeRecommendStoreslist == null )	return;
					// With the ad row, position 4 is the "推荐店铺" label and the stores start at 5,
					// so position 5 opens store 0. Without it, the stores start at 4 and position
					// 4 opens store 0.
					if(isShowADList)
					{
						if(position !=  4)
							CustomerNewActivity.launch(UnionActivity.this,homeRecommendStoreslist.get(position-5).getCustomerID());
					}else
						CustomerNewActivity.launch(UnionActivity.this,homeRecommendStoreslist.get(position-4).getCustomerID());
			}
		});
	}
	

	/**
	 * Requires login, then opens the city picker with request code CityNubs and closes the
	 * navigation gate.
	 */
	public void onClickDingWei() 
	{
		
		if (ison) 
		{
			if (!UnionApplication.isLogin()) 
			{
				gotoLogin();
			}
			else
			{   
				startActivityForResult(new Intent(this,LocationActivity.class), UnionApplication.CityNubs);
				ison = false;
			}
		}
	}
	
	/**
	 * Requires login, then opens the map screen and closes the navigation gate.
	 */
	public void onClickZuobiao() 
	{
		
		if (ison) 
		{
			if (!UnionApplication.isLogin()) 
			{
				gotoLogin();
			}
			else
			{   
				ison = false;
				startActivity(new Intent(this,NearbyBaiDuMapActivity.class));
			}
			
		}
	}

	private void gotoLogin() 
	{
		this.startActivity(new Intent(this, LoginActivity.class));		
	}
	
	private void notOpenFunction()
	{
		Toast.makeText(this, "该功能还未开放", Toast.LENGTH_SHORT).show();
	}
	
	private void login()
	{
		Intent intent = new Intent(this,LoginActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * Opens the code scanner with request code 0 only for a logged-in user; onActivityResult
	 * handles its reply.
	 */
	private void fixpay()
	{
		if(!UnionApplication.isLogin())
			login();
		else
		{
			Intent intent = new Intent(UnionActivity.this,
					CaptureActivity.class);
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log(tag,"onActivityResult");
		// Request code 0 comes only from the scanner started in fixpay.
		if (resultCode == RESULT_OK &&  requestCode==0) 
		{	
			// The scanner returns the order id in the "data" extra; it is passed on to the fixed
			// payment detail screen.
			String orderId = data.getStringExtra("data");  
			FixPayDetailActivity.launch(this,orderId);
		}
	}
	
	/**
	 * 重写此方法，停止定位。 
	 */
	@Override
	public void onPause() 
	{	
		// Stops location updates and marks them for a restart in onResume.
		super.onPause();
		if(baiDuLocation!=null)
		{
			baiDuLocation.stopLocation();
			locationStopped = true;
		}
	}

	@Override
	public void onClick(View v) 
	{
		if(!UnionApplication.isLogin())
		{
			gotoLogin();
		}else
		{
			
			switch (v.getId()) 
			{
			case R.id.dingwei:
				if (ison) {
					startActivityForResult(new Intent(this,LocationActivity.class), UnionApplication.CityNubs);
					ison = false;
				}
				break;
				case R.id.home_positioning_img:
				if (ison) {
					ison = false;
					startActivity(new Intent(UnionActivity.this,NearbyBaiDuMapActivity.class));
				}
				break;
				default:
					break;
			}
		}
	}
	
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view)
	{
		// The ad map and the store list are cleared and the rows rebuilt from them, so until the
		// response arrives no row shows a store that the click handler no longer holds.
		if(advertisingslsit != null)
		{
			advertisingslsit.clear();
		}
		if(homeRecommendStoreslist !=  null)
		{
			homeRecommendStoreslist.clear();
		}
		myAdapter.putData(homeRecommendStoreslist, advertisingslsit,redStripes);
		myAdapter.notifyDataSetChanged();
		// The request goes out after the rows are emptied; putinfo fills them again when the reply
		// is parsed.
		getData();
	}

	/**
	 * listview的选择事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		
	}
	/**
	 * With an address, there are three cases: with no saved city the fix is adopted and shown,
	 * with the same city only the saved point is refreshed, and with a different city the
	 * switch-city dialog asks first. Without an address only a toast is shown.
	 */
	private void onLocationCompelete(Object result) {
		LogUtil.log(tag, "定位成功");
		location=(BDLocation) result;
		String city=UnionApplication.onGetLocationAdrress().getCity();
		String provices =location.getProvince();
		String citys = location.getCity();
		double latitude =  location.getLatitude();
		double longitude = location.getLongitude();
		if(location.hasAddr()==true){
			 if(StringUtil.isEmpty(city))
			 {
				 UnionApplication.onSaveLocationAdrress(provices, citys);
				 // The GeoPoint takes microdegrees: 121.47 degrees longitude becomes 121470000.
				 GeoPoint   mGeoPoint=new GeoPoint((int) (location.getLatitude()*1E6),(int) (location.getLongitude()*1E6));
				 UnionApplication.onGetLocationAdrress().setGeoPoint(mGeoPoint);
				 UnionApplication.onGetLocationAdrress().setBdLocation(location);
				 putLoacition();
			 }else if(city.equals(location.getCity())){
				 LogUtil.log(tag, "当前城市和定位城市一样");
				 UnionApplication.onSaveLocationAdrress(location.getProvince(), location.getCity());
				 GeoPoint   mGeoPoint=new GeoPoint((int) (location.getLatitude()*1E6),(int) (location.getLongitude()*1E6));
				 UnionApplication.onGetLocationAdrress().setGeoPoint(mGeoPoint);
				 UnionApplication.onGetLocationAdrress().setBdLocation(location);
			 }else{
				 LogUtil.log(tag, "当前城市和定位城市不一样");
				 dialog();
			 }
		 }else{
			 Toast.makeText(this, "无法获取位置，请打开GPS和网络！", Toast.LENGTH_LONG).show();
		 }
	}
	
	/**
	 * Only results tagged by BaiDuLocation are handled. getData runs after every such result, even
	 * while the switch-city dialog is still open, using the city saved at that moment.
	 */
	@Override
	public void onCompelete(String tagName, Object result)
	{
		
		if(BaiDuLocation.tag.equals(tagName)){
			onLocationCompelete(result);
			getData();
		}	
	}

	/**
	 * Any error only stops the header refresh indicator.
	 */
	@Override
	public void onError(String tagName, String errorCode, String errorMessage) {
		LogUtil.log(tag, "推荐店铺onError： ");
		mAbPullToRefreshView.onHeaderRefreshFinish(); 
	}

	@Override
	public void onStart(String tagName) {
	
	}
	
	@Override
	public void onStart(int position, int needDownLoadCount) {
		
	}
	
	@Override
	public void onDownloadCompelete(int position) {
	}
	
	@Override
	public void onDownloadError(int position, String message) {
			
	}
	
	
	@Override
	public void onAllDownloadCompelete() {
		myAdapter.putData(homeRecommendStoreslist, advertisingslsit,redStripes);
		myAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Clears this activity from the shared ImageUtils instance so later crops are not
		// delivered to it.
		ImageUtils.getInstace(this).setmCutBitmapListener(null);
	}
	
	
	@Override
	public void itemClick(SlideADEnity slideADEnity) 
	{
		if(slideADEnity==null){
			Intent intent = new Intent(this, AdvertNotSettingActivity.class);
			startActivity(intent);
			return;
		}
		int sadType=-1;
		if(!StringUtil.isEmpty(slideADEnity.getADType())){
			sadType=Integer.valueOf(slideADEnity.getADType());
		}
		// 按广告类型跳转
		switch (sadType) 
		{
			case 0:
			{
				String pid = slideADEnity.getPID();
				// 进入商品详情
				ProductDetailActivity.lanuch(UnionActivity.this, pid);
				break;
			}
			case 1:
				// 进入店铺详情
				CustomerActivity.launch(UnionActivity.this, slideADEnity.getCID());
				break;
			case 2:
				// 进入广告网页
				ADDetailsWebView.launch(UnionActivity.this, slideADEnity.getWebViewUrl());
				break;
		}
		
	}
	
	@Override
	public void headClick(boolean isMap) 
	{
		if(isMap)onClickZuobiao();
		else onClickDingWei();
	}

	/**
	 * 图片裁剪完成，存入数据库
	 * @param view
	 * @param bitmap
	 * @param imageName
	 */
	@Override
	public void cutBitmap(View view, Bitmap bitmap, String imageName) {
		int count = 1;
		LogUtil.log("cutBitmap", "cutBitmap次数："+count++);
		byte[] bitmap2Byte = ImageUtils.getInstace(this).bitmap2Byte(bitmap);
		ImageByte.insertOrder(imageName, bitmap2Byte, dm);
	}
	
	/**
	 * 图片裁剪失败
	 * @param view
	 * @param img_error
	 */
	@Override
	public void cutBitmapError(View view, int img_error) {
		
	}
	
	
	/**
	 * Holds the views of row 0: the slide view and the shortcut buttons.
	 */
	public final class  ViewOneHolder
	{
		  SlideADView  slideADView;/**  轮播广告 */
		  TextView  tv_location_city_slide;
		  RelativeLayout   man_scan;
		  RelativeLayout   main_bill;
		  RelativeLayout   main_cart;
		  RelativeLayout   surrounding;
		  RelativeLayout   youhuiquan;
		  RelativeLayout   brandstreet;
		  /**  轮播*/
		  RelativeLayout   rl_slide;
	  }
	  
	  /**
	   * Holds the four images of the ad grid row, one for each of the keys "0001" to "0004".
	   */
	  public final class  ViewTwoHolder
	  {
		  public   ImageView  one_ico;
		  public   ImageView  two_ico;
		  public   ImageView  tree_ico;
		  public   ImageView  for_ico;
		  public   SlideADView  slideADView;
	  }
	  
	  /**
	   * Holds the clickable image of the red-stripe row; it is created only when IsRedStripe is
	   * set.
	   */
	  public final class  ViewRedStripeHolder
	  {
		  public MyImageView img;
		  LinearLayout redstripe_home_lout;
		  
	  }
	  
	  public final class  ViewThreeHolder
	  {
		  public   TextView text;
		  public   Button bt;
		  public   TextView title;
		
	  }
	  
	  /**
	   * Holds the trailing "全部店铺" row.
	   */
	  public final class  ViewGengduoHolder
	  {
		  public   TextView item_allstore;
	  }
	  
	  
	  /**
	   * Holds the views of one recommended store row.
	   */
	  public final class  ViewHolder
	  {
		  public ImageView  imgico;
		  public   TextView  title;
		  public   TextView  content;
		  public   TextView  type;
		  public   TextView  cashIntegarl;
		  public   TextView  shopIntegarl;
		  public   LinearLayout   cashBoday;
		  public   LinearLayout   shopBoday;
		  public   ImageView  imgyouhui;
		  public   ImageView  imgcuxiao;
		  public   ImageView 	corner_recommend;
		
	  }
	
	/**
	 * Set in onCreate from BusinessAreaSetting.RedGo and read when row 2 is inflated and bound.
	 */
	private	boolean IsRedStripe =false;
	/**
	 * Attached to the red-stripe image and opens the red-stripe main screen.
	 */
	View.OnClickListener redstripeMainClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			Intent intent=new Intent(UnionActivity.this, RedStripeMainActivity.class);
			startActivity(intent);
		}
		 
	};
	
	/**  下载的图片  */
	Bitmap  imgBitemp = null;
	/**
	 * Keeps deleteFile from decoding the bitmap more than once.
	 */
	boolean  isGetBitemp=false;
	/**
	 * Flattens the home data into datas and chooses each row's layout from the runtime type of its
	 * element, so the order in putData fixes both the layout and the position of every row.
	 */
	private class MyAdapter extends BaseAdapter implements 	View.OnClickListener{
		Context context;
		private LayoutInflater mInflater;
		private   ViewOneHolder   viewOneHolder = null;
		private   ViewTwoHolder   viewTwoHolder = null;
		private   ViewThreeHolder  viewThreeHolder = null;
		private   ViewGengduoHolder  viewGengduoHolder = null;
		private   ViewRedStripeHolder  viewRedStripeHolder=null;
		
		/**
		 * Order: a plain Object for the title, then the ad map if shown, the red-stripe list if
		 * non-empty, then "推荐店铺", the stores and "全部店铺" when there is at least one store.
		 */
		private List<Object> datas;
		
		

		
		/**
		 *  广告点击事件
		 */
		
		private   android.view.View.OnClickListener   onAdvertClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ADKey  m = (ADKey) v.getTag();
				if(m ==  null ) 
				{
					Intent intent = new Intent(UnionActivity.this, AdvertNotSettingActivity.class);
					startActivity(intent);
					return;
				}
				int adType=-1;
				if(!StringUtil.isEmpty(m.getADType())){
					adType=Integer.valueOf(m.getADType());
				}
				switch (adType) 
				{
					case 0:
					{
						String pid = m.getPID();
						// 进入商品详情
						ProductDetailActivity.lanuch(UnionActivity.this, pid);
						break;
					}
					case 1:
						// 进入店铺详情
						CustomerActivity.launch(UnionActivity.this, m.getCID());
						break;
					case 2:
						// 进入广告网页
						ADDetailsWebView.launch(UnionActivity.this, m.getWebViewUrl());
						break;
				}
			}
		};
		

		public  MyAdapter(Context context, ArrayList<HomeRecommendStore> homeRecommendStoreslist,  Map<String, HomeAdvertising> advertisingslsit,List<RedStripe>  redStripes)
		{
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			putData(homeRecommendStoreslist, advertisingslsit,redStripes);
		}
		/**
		 * Rebuilds datas from scratch on every call. With three ad entries, the red stripes and
		 * two stores it holds [title, map, stripes, "推荐店铺", s1, s2, "全部店铺"], seven rows, and with
		 * the list header the trailing row sits at list position 7.
		 */
		private void  putData(List<HomeRecommendStore> homeRecommendStoreslist ,Map<String, HomeAdvertising> advertisingslsit,List<RedStripe>  redStripes )
		{
			if(datas == null)
			{
				datas = new ArrayList<Object>();
			}
			datas.clear();
			/**  第一行是标题    0    */
			datas.add(new Object());
			
			/**   第二行是广告列表 1 */
			if(advertisingslsit == null )
			{
				// A null map clears the advert cache and switches the ad row off.
				AdvertAsyncManager.getInstance(context).clearLocalCache();
				isShowADList = false;
				 advertisingslsit = new HashMap<String, HomeAdvertising>();
			}else if(isShowADList && advertisingslsit!=null ) 
			{
				boolean needShowAdvert = true;
				if(needShowAdvert)
				 {
					// A map with a single entry, such as only the slide ads, gives no grid row and
					// switches the flag off until putinfo reads it again.
					if(advertisingslsit.size()>1)
					{
						datas.add(advertisingslsit);
					}else{
						isShowADList = false;
					}
				 }
			}
			/**  红包条目行 */
			if(redStripes!=null&&redStripes.size()>0)
				datas.add(redStripes);
			
			/**   第三 N 行是店铺列表 */
			if(homeRecommendStoreslist!=null&&homeRecommendStoreslist.size()>0)
			{
				datas.add("推荐店铺");
				datas.addAll(homeRecommendStoreslist);
				datas.add("全部店铺");
				
			}
			
		}
		
		@Override
		public int getViewTypeCount() 
		{
			// Six types, 0 to 5, matching the values returned by getItemViewType.
			return 6;
		}
		@Override
		public int getItemViewType(int position) {
			/**  是第一行*/
			Object m = getItem(position);
			// Checked in this order: a Map is 1, the "推荐店铺" label is 3, a store is 4, a List is 2,
			// the "全部店铺" label is 5, and anything else, such as the title placeholder, is 0.
			int   type =    m instanceof Map ? 1 : "推荐店铺".equals(m.toString()) ? 3 : m instanceof HomeRecommendStore ? 4 : m instanceof List? 2 : "全部店铺".equals(m.toString()) ?  5 :0;
			return type;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 
			int   type  = getItemViewType(position);
			LogUtil.log(tag, "type:" + type);
			View v = convertView;
			if(convertView == null)
			{
				switch (type) 
				{
					case 0 :
						v = mInflater.inflate(R.layout.content_item_one, null);
						viewOneHolder = new ViewOneHolder();
						viewOneHolder.slideADView = (SlideADView) v.findViewById(R.id.slideshowView);
						head = (LinearLayout) v.findViewById(R.id.head);
						statueTitle = v.findViewById(R.id.stateTitle);
						dingwei = (LinearLayout) v.findViewById(R.id.dingwei);
						//listener
						dingwei.setOnClickListener(UnionActivity.this);
						tv_location_city = (TextView) v.findViewById(R.id.tv_location_city);
						home_positioning_img = (ImageView) v.findViewById(R.id.home_positioning_img);
						//listener
						home_positioning_img.setOnClickListener(UnionActivity.this);
						ViewGroup.LayoutParams     params = viewOneHolder.slideADView.getLayoutParams();
						params.width = UnionApplication.SCREEN_WIDTH;
						// The slide view is three quarters of the screen width, and the division
						// comes first: a width of 1080 gives 810, and 1079 gives 269 times 3,
						// which is 807.
						params.height = (UnionApplication.SCREEN_WIDTH /4 * 3);
						viewOneHolder.slideADView.setLayoutParams(params);
						viewOneHolder.surrounding = (RelativeLayout) v.findViewById(R.id.surrounding);
						viewOneHolder.surrounding.setOnClickListener(this);
						viewOneHolder.brandstreet = (RelativeLayout) v.findViewById(R.id.brandstreet);
						viewOneHolder.brandstreet.setOnClickListener(this);
						viewOneHolder.main_cart = (RelativeLayout) v.findViewById(R.id.main_cart);
						viewOneHolder.main_cart.setOnClickListener(this);
						viewOneHolder.man_scan = (RelativeLayout) v.findViewById(R.id.man_scan);
						viewOneHolder.man_scan.setOnClickListener(this);
						viewOneHolder.main_bill = (RelativeLayout) v.findViewById(R.id.main_bill);
						viewOneHolder.main_bill.setOnClickListener(this);
						viewOneHolder.youhuiquan = (RelativeLayout) v.findViewById(R.id.youhuiquan);
						viewOneHolder.youhuiquan.setOnClickListener(this);
						v.setTag(viewOneHolder);
						break;

					case 1 :
						v = mInflater.inflate(R.layout.content_item_two, null);
						viewTwoHolder = new ViewTwoHolder();
						viewTwoHolder.one_ico = (ImageView) v.findViewById(R.id.left1);
						viewTwoHolder.two_ico = (ImageView) v.findViewById(R.id.righttop);
						viewTwoHolder.tree_ico = (ImageView) v.findViewById(R.id.rightbottom1);
						viewTwoHolder.for_ico = (ImageView) v.findViewById(R.id.rightbottom2);
						viewTwoHolder.for_ico.setOnClickListener(onAdvertClickListener);
						viewTwoHolder.tree_ico.setOnClickListener(onAdvertClickListener);
						viewTwoHolder.two_ico.setOnClickListener(onAdvertClickListener);
						viewTwoHolder.one_ico.setOnClickListener(onAdvertClickListener);
						v.setTag(viewTwoHolder);
						break;

					case 2:	
						// Without IsRedStripe a plain layout with no holder is used; binding
						// touches the holder only when IsRedStripe is set.
						if(!IsRedStripe)
						{
							v = mInflater.inflate(R.layout.red_list_item_0, null);
						}
						else
						{
							v = mInflater.inflate(R.layout.redstripe_home, null);
							viewRedStripeHolder=new ViewRedStripeHolder();
							viewRedStripeHolder.redstripe_home_lout = (LinearLayout) v.findViewById(R.id.redstripe_home_lout);
							viewRedStripeHolder.img = (MyImageView)v.findViewById(R.id.redstripe_img);
							viewRedStripeHolder.img.setOnClickListener(redstripeMainClickListener);
							v.setTag(viewRedStripeHolder);
						}
						break;
						
					case 3 :
						v = mInflater.inflate(R.layout.content_item_three, null);
						break;

					case 4 :
						v = mInflater.inflate(R.layout.content_fragment_list_item, null);
						ViewHolder holder = new ViewHolder();
						holder.imgico = (ImageView) v.findViewById(R.id.item_ico);
						holder.corner_recommend =(ImageView) v.findViewById(R.id.corner_recommend);
						holder.imgyouhui = (ImageView) v.findViewById(R.id.youhui);
						holder.imgcuxiao = (ImageView) v.findViewById(R.id.cuxiao);
						holder.title = (TextView) v.findViewById(R.id.item_name);
						holder.content = (TextView) v.findViewById(R.id.item_conten);
						holder.type = (TextView) v.findViewById(R.id.item_type);
						holder.cashBoday = (LinearLayout) v.findViewById(R.id.cashBoday);
						holder.shopBoday = (LinearLayout) v.findViewById(R.id.shopBoday);
						holder.cashIntegarl = (TextView) v.findViewById(R.id.cash);
						holder.shopIntegarl = (TextView) v.findViewById(R.id.shopping);
						v.setTag(holder);
						break;
					case 5:
						v = mInflater.inflate(R.layout.content_list_gengduo, null);
						viewGengduoHolder = new ViewGengduoHolder();
						viewGengduoHolder.item_allstore = (TextView) v.findViewById(R.id.item_allstore);
						viewGengduoHolder.item_allstore.setOnClickListener(this);
						v.setTag(viewGengduoHolder);
						break;
				}
			}
			
			switch (type) 
			{
				case 0 :	
					viewOneHolder = (ViewOneHolder) v.getTag();
					// The slide view is shown only when it is enabled and slide entries exist.
					// Otherwise the plain header is shown, and its spacer gets the status-bar
					// height only in the branch where slides are enabled but missing.
					if(isShowSlideView)
					{
						if(imageViewsList!=null && imageViewsList.size()>0 )
						{
							viewOneHolder.slideADView.setVisibility(View.VISIBLE);
							viewOneHolder.slideADView.setItemClick(UnionActivity.this);
							head.setVisibility(View.GONE);
							viewOneHolder.slideADView.setImageUris(imageViewsList,statusBarHeight,adIndex);
						}else{
							viewOneHolder.slideADView.setVisibility(View.GONE);
							head.setVisibility(View.VISIBLE);
							int   statusHeight = UnionApplication.getStatusHeight(UnionActivity.this);
							/**  设置状态栏占位高度 */
							LinearLayout.LayoutParams     titlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
							statueTitle.setLayoutParams(titlParams);
						}
					}else{
						viewOneHolder.slideADView.setVisibility(View.GONE);
						head.setVisibility(View.VISIBLE);
					}
					/**   设置位置 */
					putLoacition();
					break;
	
				case 1 :	// 第二行是图片
					viewTwoHolder = (ViewTwoHolder) v.getTag();
					mItemMap = (Map<String, HomeAdvertising>) getItem(position);
					/**  广告列表是否显示   */
					if(!isShowADList &&  mItemMap!=null && mItemMap.size()>1)
					{
						break;
					}
					
					// Each of the keys "0001" to "0004" fills one grid image from the first ADKey
					// of that entry, with a fallback drawable, and tags the image with that ADKey
					// for the click listener.
					String   key = "0001";
					if(mItemMap.containsKey(key))
					{
						HomeAdvertising m = mItemMap.get(key);
						final ADKey    adKey  =   m.getListAdKey().get(0);
						if(!TextUtils.isEmpty(HomeAdvertising.getADImagePath()))
							LogUtil.log(tag, "AD_url:"+HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage());
						ImageUtils.getInstace(context).display(viewTwoHolder.one_ico, HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage(), R.drawable.left1, R.drawable.left1);
						viewTwoHolder.one_ico.setTag(adKey);
					}
					key = "0002";
					if(mItemMap.containsKey(key))
					{
						HomeAdvertising m = mItemMap.get(key);
						final ADKey    adKey = m.getListAdKey().get(0);
						if(!TextUtils.isEmpty(HomeAdvertising.getADImagePath()))
							LogUtil.log(tag, "AD_url:"+HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage());
						ImageUtils.getInstace(context).display(viewTwoHolder.two_ico, HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage(), R.drawable.righttop, R.drawable.righttop);
						viewTwoHolder.two_ico.setTag(adKey);
					}
					key = "0003";
					if(mItemMap.containsKey(key))
					{
						HomeAdvertising m = mItemMap.get(key);
						final ADKey    adKey  = m.getListAdKey().get(0);
						if(!TextUtils.isEmpty(HomeAdvertising.getADImagePath()))
							LogUtil.log(tag, "AD_url:"+HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage());
						ImageUtils.getInstace(context).display(viewTwoHolder.tree_ico, HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage(), R.drawable.rightbottom1, R.drawable.rightbottom1);
						viewTwoHolder.tree_ico.setTag(adKey);
					}
					key = "0004";
					if(mItemMap.containsKey(key))
					{
						HomeAdvertising m = mItemMap.get(key);
						final ADKey    adKey  = m.getListAdKey().get(0);
						if(!TextUtils.isEmpty(HomeAdvertising.getADImagePath()))
							LogUtil.log(tag, "AD_url:"+HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage());
						ImageUtils.getInstace(context).display(viewTwoHolder.for_ico, HomeAdvertising.getADImagePath()+m.getListAdKey().get(0).getADImage(), R.drawable.rightbottom2, R.drawable.rightbottom2);
						viewTwoHolder.for_ico.setTag(adKey);
					}
					break;
				case 2:	
					viewRedStripeHolder = (ViewRedStripeHolder) v.getTag();
					if(IsRedStripe){
						v.setVisibility(View.VISIBLE);
						if(imgBitemp!=null){
							viewRedStripeHolder.img.setImageBitmap(imgBitemp);
						}	
					}
					
					 break;
					
				case 3 :	// 第三
					break;
				case 4 :	// 第四行
				{
					ViewHolder  holder = (ViewHolder) v.getTag();
					HomeRecommendStore  m = (HomeRecommendStore) getItem(position);
					// The logo address is the photo path, then the size segment for size 1, then
					// the logo name.
					String  url =  m.getLogoAndFacePhotoPath()+UnionApplication.getImgSize(1)+ m.getLogo(); 
					LogUtil.log(tag, "url" + url);
					ImageUtils.getInstace(context).display(holder.imgico, url, R.drawable.default_brands, R.drawable.default_brands);
					/**  推荐*/
					if("1".equals(m.getIsMPC())){
						holder.corner_recommend.setVisibility(View.VISIBLE);
					}else{
						holder.corner_recommend.setVisibility(View.GONE);
					}
					
					holder.title.setText(m.getCustomerName());
					TextPaint tp= holder.title.getPaint(); 
					tp.setFakeBoldText(true); 
					holder.content.setText(m.getIntro());
					holder.type.setText(m.getTypeName());
					// "0" or "0.00" hides the cash block; any other value is shown with a percent
					// sign, so "5.00" reads "5.00%".
					if("0".equals(m.getReturnCredit())||"0.00".equals(m.getReturnCredit())){
						holder.cashBoday.setVisibility(View.GONE);
					}else{
						holder.cashBoday.setVisibility(View.VISIBLE);
						holder.cashIntegarl.setText(m.getReturnCredit()+"%");
					}
					if("0".equals(m.getSoloCreditPercent())||"0.00".equals(m.getSoloCreditPercent())){
						holder.shopBoday.setVisibility(View.GONE);
					}else{
						holder.shopBoday.setVisibility(View.VISIBLE);
						holder.shopIntegarl.setText(m.getSoloCreditPercent()+"%");
					}
					if(StringUtil.isEmpty(m.getIntro())){
						holder.content.setText("店主很忙，啥都没有留下！");
					}else{
						holder.content.setText(m.getIntro());
					}
					holder.type.setText(m.getTypeName());
					// The badges use the parsed percentages: an empty string counts as 0 and hides
					// its badge, while "5" shows it.
					float fCash = 0;
					if(!"".equals(m.getReturnCredit()))
						fCash = Float.parseFloat(m.getReturnCredit());
					float fShop = 0;
					if(!"".equals(m.getSoloCreditPercent()))
						fShop = Float.parseFloat(m.getSoloCreditPercent());
					if(fShop <= 0){
						holder.imgcuxiao.setVisibility(View.GONE);
					}else{
						holder.imgcuxiao.setVisibility(View.VISIBLE);
					}
					if(fCash <= 0){
						holder.imgyouhui.setVisibility(View.GONE);
					}else{
						holder.imgyouhui.setVisibility(View.VISIBLE);
					}
				}
					break;
				case 5:// 全部
					break;
			}
			
			return v;
		}
		
		
		@Override
		public void onClick(View v) {
			if(!UnionApplication.isLogin())
			{
				gotoLogin();
			}else
			{
				switch (v.getId())
				{

					case R.id.surrounding:
						if (ison) 
						{
							ison = false;
							startActivity(new Intent(UnionActivity.this,NearbyActivity.class));
						}
						break;
					case R.id.brandstreet:
						if (ison) 
						{
							ison = false;
							startActivity(new Intent(UnionActivity.this, BrandsActivity.class));
						}
						break;
					case R.id.youhuiquan:
						startActivity(new Intent(UnionActivity.this, RechargeInputMoneyActivity.class));
						break;
					case R.id.main_cart:
						if (ison) 
						{
							ison = false;
							startActivity(new Intent(UnionActivity.this,RecommendStoreActivity.class));
						}
						break;
					case R.id.main_bill:
						if (ison) 
						{
							ison = false;
							startActivity(new Intent(UnionActivity.this, OrderLogActivity.class));
						}
						break;
					case R.id.man_scan:
						if (ison) 
						{
							ison = false;
							fixpay();
						}
						break;
					case R.id.item_allstore:
						if (ison) 
						{
							ison = false;
							startActivity(new Intent(UnionActivity.this, RecommendStoreActivity.class));
						}
						break;
				}
			}
		}
		
	}
	
	/**  头部*/
	LinearLayout   head;
	/**  定位*/
	LinearLayout   dingwei;
	LinearLayout   dwLL;
	/**  定位坐标*/
	private     RelativeLayout    zuobiao;
	/**  定位城市*/
	private     TextView          tv_location_city;
	private     ImageView         home_positioning_img;
	
	/**  标题栏*/
	View    statueTitle;
}
