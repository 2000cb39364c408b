/*
 * Shows the user's shop orders in a pull-to-refresh list with four status tabs, keyed "" (all),
 * "1", "3" and "4", and fetches each tab's rows through allBean. Each tab's rows and scroll offset
 * are cached in dataCache, so switching tabs redraws from memory unless notifyData asks for a
 * fresh fetch. Row buttons start pay, cancel, delete, return, confirm-receipt and logistics
 * requests. Most replies come back to onCompelete and are routed by their tag string; the
 * order-detail reply goes to its own listener, which opens ConfirmOrderActivity. Button positions
 * index arrayListAll while the adapter draws its own copy, so the code always updates both lists
 * together to keep their order the same.
 */
package com.teltalio.union.Shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.teltalio.bean.BeanListener;
import com.teltalio.bean.union.shopping.bean.CancalOrderBean;
import com.teltalio.bean.union.shopping.bean.ConfirmGoodsBean;
import com.teltalio.bean.union.shopping.bean.MakeSureOrderBean;
import com.teltalio.bean.union.shopping.bean.OrderAllBean;
import com.teltalio.bean.union.shopping.bean.OrderDetailsBean;
import com.teltalio.bean.union.shopping.bean.ReturnOfflineOrderBean;
import com.teltalio.model.mall.ConfirmGoods;
import com.teltalio.model.mall.OrderDetails;
import com.teltalio.model.mall.ShoppingMyOrderBean;
import com.teltalio.systemdefine.MallDefine;
import com.teltalio.union.ConfirmGoodsActivity;
import com.teltalio.union.Shopping.pay.ConfirmOrderActivity;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.ui.BaseActivity;
import com.teltalio.union.zy.R;
import com.teltalio.util.ImageUtils;
import com.teltalio.util.LogUtil;
import com.teltalio.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the refresh, load-more, item-click, scroll and bean listener itself, so five of the six
 * beans report to the onStart/onError/onCompelete methods below.
 */
public class ShoppingMyOrderActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
															AbPullToRefreshView.OnFooterLoadListener,AdapterView.OnItemClickListener,
																BeanListener,AbsListView.OnScrollListener{
    /**
     * Fetches order pages; getData always asks it for the tag "GetOrderList", and getView also
     * reads its photo path prefix.
     */
    OrderAllBean allBean;
	/**
	 * Has a private listener (see initBean), so its replies never reach this activity's
	 * onCompelete.
	 */
	OrderDetailsBean orderDetailsBean;
	CancalOrderBean cancalOrderBean;//取消订单
	ReturnOfflineOrderBean returnOfflineOrderBean;
	ConfirmGoodsBean confirmGoodsBean;//确认收货
	MakeSureOrderBean makeSureOrderBean;//确认订单
    Context context;
    private ListView list;
    /**
     * Row index saved by the cancel and delete dialogs and read again when the success reply
     * arrives.
     */
    int delter;
    /**
     * Current tab key, also used as the dataCache key and sent to the server as the order status
     * filter.
     */
    String status;
    /**
     * Row index saved by the return dialog and read both when the request is sent and when it
     * succeeds.
     */
    int returnOderIndex;
    /**
     * Number of rows requested by each getData; it doubles on each load-more, 10 → 20 → 40, and is
     * shared by all tabs.
     */
    private int count = 10;
    MyAdpater adapter;
    /**
     * True once the last reply or cached page was shorter than count, which blocks further
     * load-more requests.
     */
    boolean ISend = false;//记录是否数据已加载完毕
    /**
     * Both offsets are captured in onScrollStateChanged and applied again with scrollTo after a
     * GetOrderList reply.
     */
    private int scrolledX = 0; //滚动条距离左侧的距离  
    private int scrolledY = 0; //滚动条距离顶部的距离  
    /**下拉刷新的控件*/
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * One StatusData per tab key, created lazily by getCacheData.
     */
    Map<String,StatusData> dataCache;
    private TextView tag_all,tag_for_payment,tag_for_goods,tag_send_goods;
    
    private View tag_for_payment_line,tag_for_goods_line,tag_send_goods_line,tag_all_line;
    private RelativeLayout inbound_lout;
    private ImageView title_tag;
    /**
     * "1" hides inbound_lout and renames the send-goods tab; "0" makes a successful return remove
     * the row from the list.
     */
    private String types;
    
    /**
     * Both extras must be non-null, because initView passes status to setstatus and initTagView
     * calls types.equals, both of which call equals on them.
     */
    public static void start(Context mcontext,String mstatus,String types) {
        Intent intent = new Intent(mcontext, ShoppingMyOrderActivity.class);
        intent.putExtra("status", mstatus);
        intent.putExtra("types",types);
        mcontext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_my_order;
    }
    @Override
    protected void initView() {
    	// Read before any view setup, since initTagView and setstatus depend on both values.
    	status=getIntent().getStringExtra("status");
    	types=getIntent().getStringExtra("types");
        setTitle("我的订单");
        // The adapter must exist before setListView attaches it to the list.
        adapter=new MyAdpater();
        context=this;
        // The cache must exist before setstatus calls getCacheData.
        dataCache=new HashMap<String, StatusData>();
        initTagView();
        setListView();
        // The beans are built before setstatus, because setstatus may call getData, which uses
        // allBean at once.
        initBean();
        setstatus(status);
    }

	/**
	 * Binds the four tab labels and their underlines, registers this activity as their click
	 * listener, and starts with "all" drawn red.
	 */
	private void initTagView() {
		title_tag=(ImageView) findViewById(R.id.title_tag);
		title_tag.setVisibility(View.VISIBLE);
		tag_send_goods	=	(TextView) 	findViewById(R.id.tag_send_goods_text);
		tag_send_goods_line=  findViewById(R.id.tag_send_goods_line);
		tag_send_goods.setOnClickListener(this);
		tag_send_goods.setTag("" + MallDefine.getOrderStatus(MallDefine.OrderStatus.Payed));
		
		tag_all			=	(TextView) 	findViewById(R.id.tag_all_text);
		tag_all_line	= 	 findViewById(R.id.tag_all_line);
		tag_all			.setOnClickListener(this);
		tag_all.setTag("");
		tag_for_payment	=	(TextView) 	findViewById(R.id.tag_for_payment_text);
		tag_for_payment_line	=	 findViewById(R.id.tag_for_payment_line);
		tag_for_payment	.setOnClickListener(this);
		tag_for_payment.setTag("" + MallDefine.getOrderStatus(MallDefine.OrderStatus.WaitPay));
		
		tag_for_goods	=	(TextView) 	findViewById(R.id.tag_for_goods);
		tag_for_goods_line	=	 findViewById(R.id.tag_for_goods_line);
		tag_for_goods.setOnClickListener(this);
		tag_for_goods.setTag("" + MallDefine.getOrderStatus(MallDefine.OrderStatus.Sended));
		
		tag_all_view	=	(View) 	findViewById(R.id.tag_all_view);
		tag_all.setTextColor(Color.parseColor("#cd0000"));
		inbound_lout	=	(RelativeLayout) 	findViewById(R.id.inbound_lout);
		// In mode "1" the inbound area is hidden and the send-goods tab is shown under a different
		// label.
		if(types.equals("1")){
			inbound_lout.setVisibility(View.GONE);
			tag_send_goods.setText("已完成");
		}
	}
  
    
    
    
	
    /**
     * Header and footer views are added before setAdapter, which older Android versions require.
     * The header shifts every data row down by one position.
     */
    private void setListView() {
    	mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.accountAllNotesPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        list = (ListView) findViewById(R.id.allNotesListList);
        RelativeLayout hearderViewLayout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.shopping_hearderview,null);
        RelativeLayout footerViewLayout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.shopping_footerview,null);
        list.addHeaderView(hearderViewLayout);
        list.addFooterView(footerViewLayout);
        list.setOnItemClickListener(this);
        list.setAdapter(adapter);
        list.setOnScrollListener(this);
	}
	/**
	 * The detail bean gets an anonymous listener that shows its own progress, parses the reply
	 * into OrderDetails and opens ConfirmOrderActivity. The other five beans report to this
	 * activity.
	 */
	private void initBean() {
		orderDetailsBean = new OrderDetailsBean(this, new BeanListener() {
			
			@Override
			public void onStart(String tag) {
				ShoppingMyOrderActivity.this.start("正在获取订单详情");
			}
			
			@Override
			public void onError(String tag, String errorCode, String message) {
				ShoppingMyOrderActivity.this.showToastMessage("订单付款失败");
				ShoppingMyOrderActivity.this.finish_progress();
			}
			
			@Override
			public void onCompelete(String tag, Object result) {
				
				ShoppingMyOrderActivity.this.finish_progress();
				// The reply is cast straight to JSONObject, so any other result type throws here.
				OrderDetails mOrderDetails = OrderDetails.onpase((JSONObject)result);
				
				ConfirmOrderActivity.lanuch(ShoppingMyOrderActivity.this.context, 3,mOrderDetails);
				
			}
		},UnionApplication.getUserAccount(), UnionApplication.mallUrl);
		// Every bean is given the same user account and mall URL taken from UnionApplication.
		allBean=new OrderAllBean(this, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl);
		cancalOrderBean=new CancalOrderBean(this, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl);
		returnOfflineOrderBean=new ReturnOfflineOrderBean(this, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl);
		confirmGoodsBean=new ConfirmGoodsBean(this, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl);
		makeSureOrderBean=new MakeSureOrderBean(this, this, UnionApplication.getUserAccount(), UnionApplication.mallUrl);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tag_all_text:
				status="";
				break;
			case R.id.tag_for_payment_text:
				status="1";
				break;
			case R.id.tag_send_goods_text:
				status="3";
				break;
			case R.id.tag_for_goods:
				status="4";
				break;
		}
		setstatus(status);
	}
	
	/**
	 * Never returns null: a missing key gets an empty StatusData, so scroll positions can be
	 * stored before any rows arrive.
	 */
	private StatusData getCacheData(String statusKey){
		if(!dataCache.containsKey(statusKey)){
			dataCache.put(statusKey, new StatusData());
		}
		return dataCache.get(statusKey);
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * The parameter shadows the field; callers pass the field. A known key draws that tab red
	 * (#cd0000) with its underline and the others dark (#1b2125); an unknown key changes no
	 * colours but still loads from cache or server.
	 */
	private void setstatus(String status) {
		if(status.equals("")){
			tag_all.setTextColor(Color.parseColor("#cd0000"));
			tag_for_goods.setTextColor(Color.parseColor("#1b2125"));
			tag_for_payment.setTextColor(Color.parseColor("#1b2125"));
			tag_send_goods.setTextColor(Color.parseColor("#1b2125"));
			
			tag_all_line.setVisibility(View.VISIBLE);
			tag_for_goods_line.setVisibility(View.GONE);
			tag_for_payment_line.setVisibility(View.GONE);
			tag_send_goods_line.setVisibility(View.GONE);
		}else if(status.equals("1")){
			tag_for_payment.setTextColor(Color.parseColor("#cd0000"));
			tag_for_payment_line.setVisibility(View.VISIBLE);
			tag_all_line.setVisibility(View.GONE);
			tag_for_goods_line.setVisibility(View.GONE);
			tag_send_goods_line.setVisibility(View.GONE);
			
			tag_all.setTextColor(Color.parseColor("#1b2125"));
			tag_for_goods.setTextColor(Color.parseColor("#1b2125"));
			tag_send_goods.setTextColor(Color.parseColor("#1b2125"));
		}else if(status.equals("3")){
			tag_send_goods.setTextColor(Color.parseColor("#cd0000"));
			tag_send_goods_line.setVisibility(View.VISIBLE);
			tag_all_line.setVisibility(View.GONE);
			tag_for_payment_line.setVisibility(View.GONE);
			tag_for_goods_line.setVisibility(View.GONE);
			
			tag_all.setTextColor(Color.parseColor("#1b2125"));
			tag_for_payment.setTextColor(Color.parseColor("#1b2125"));
			tag_for_goods.setTextColor(Color.parseColor("#1b2125"));
		}
		else if(status.equals("4")){
			tag_for_goods.setTextColor(Color.parseColor("#cd0000"));
			tag_for_goods_line.setVisibility(View.VISIBLE);
			
			tag_send_goods_line.setVisibility(View.GONE);
			tag_all_line.setVisibility(View.GONE);
			tag_for_payment_line.setVisibility(View.GONE);
			
			tag_all.setTextColor(Color.parseColor("#1b2125"));
			tag_for_payment.setTextColor(Color.parseColor("#1b2125"));
			tag_send_goods.setTextColor(Color.parseColor("#1b2125"));
		}
		list.getFirstVisiblePosition();
		StatusData sd=getCacheData(status);
		// Cached rows for this tab are reused only when notifyData is false. onResume and every
		// successful order action set it to true, so the next call after those goes to getData.
		if(sd.datas!=null && sd.datas.size()>0 && !notifyData){
			arrayListAll.clear();
			arrayListAll.addAll(sd.datas);
			adapter.setDate(sd.datas);
			// Recomputed from the cached size, so 7 cached rows with count 10 give true and
			// load-more stays blocked.
			ISend=sd.datas.size()<count;
			LogUtil.log("orderItem", "get-----status:"+status+",scrollPos:"+sd.scrollPos+",scrollTop:"+sd.scrollTop);
			adapter.notifyDataSetChanged();
			// Restores the position and top offset saved for this tab by onScrollStateChanged.
			list.setSelectionFromTop(sd.scrollPos,sd.scrollTop);
		}else{
			LogUtil.log("orderItem", "sd.datas===size<0");
			// Cleared before fetching so a later tab switch, with no resume or action in between,
			// is served from cache.
			notifyData=false;
			getData();
		}
	}
 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		

		
	}
	/**
	 * Records the list position for the current tab, so a return to that tab through setstatus can
	 * restore it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int scrollPos=0,top=0;
		StatusData sd=getCacheData(status);
		// In any state but idle the saved position stays 0 and only the top offset of the first
		// child is recorded.
		if(scrollState==SCROLL_STATE_IDLE){
			scrollPos=list.getFirstVisiblePosition();
		}
		if(arrayListAll!= null){  
		        scrolledX = list.getScrollX();  
		        scrolledY = list.getScrollY();  
		}
		 View v = list.getChildAt(0);  
		 // An empty list has no child 0, so the top offset falls back to 0.
		 top = (v == null) ? 0 : (v.getTop());  
		LogUtil.log("orderItem", "insert---status:"+status+",scrollPos:"+scrollPos+",scrollTop:"+top);
		sd.insertIndex(scrollPos, top);
	}
	/**
	 * Every reply first closes the progress dialog and both pull spinners, whatever its tag.
	 */
	@Override
	public void onCompelete(String tag, Object result) {
		this.cancelProgress();
		mAbPullToRefreshView.onHeaderRefreshFinish();
		mAbPullToRefreshView.onFooterLoadFinish();
		
		// The row picked in the return dialog gets status "8". In mode "0" the row is then
		// removed, and the tab cache and the adapter are both replaced with the updated list.
		if("ReturnOfflineOrderBean".equals(tag)){
			notifyData=true;
			showToastMessage("退货/退款，申请成功");
			arrayListAll.get(returnOderIndex).setStatus("8");
			if(this.types.equals("0")){
				arrayListAll.remove(returnOderIndex);
			}
			// appendData replaces the tab's rows rather than adding to them.
			getCacheData(status).appendData(arrayListAll);
			adapter.setDate(arrayListAll);
			
		}else if("getorderdelivery".equals(tag))
		{
			// The result must be a ConfirmGoods; it is handed to ConfirmGoodsActivity as an intent
			// extra.
			ConfirmGoods confirmGoods = (ConfirmGoods)result;
			Intent intent = new Intent(this, ConfirmGoodsActivity.class);
			intent.putExtra("confirmGoods", confirmGoods);
			startActivity(intent);
		}
		else if("confirmorder".equals(tag))
		{
			notifyData=true;
			showToastMessage(result.toString());
			showToastMessage("操作成功！");
			arrayListAll.clear();
			// The list is emptied and a fresh page requested, so the adapter shows no rows until
			// the GetOrderList reply arrives.
			getData();
			adapter.setDate(arrayListAll);
		}
		else if("GetOrderList".equals(tag))
		{
			JSONObject jsonObject  = (JSONObject)result;
			// Each request starts from the first row with the grown count, so a reply holds the
			// whole list so far and replaces the working list, the tab cache and the adapter. For
			// example, after two load-mores it asks for 40 rows.
			List<ShoppingMyOrderBean> shoppingMyOrderBeanAll = ShoppingMyOrderBean.getShoppingMyOrderBeanAll(jsonObject);
			StatusData statusData=getCacheData(status);
			statusData.appendData(shoppingMyOrderBeanAll);
			dataCache.put(status, statusData);
			arrayListAll.clear();
			arrayListAll.addAll(shoppingMyOrderBeanAll);
			adapter.setDate(shoppingMyOrderBeanAll);
			adapter.notifyDataSetChanged();
			list.scrollTo(scrolledX,scrolledY ); 
			// A response shorter than the requested count means the server has no more rows, so
			// load-more stops; a full one lets it go on.
			ISend=shoppingMyOrderBeanAll.size()<count;
		}
		
		else 

		{

			if("".equals(tag))
			{
				notifyData=true;
				showToastMessage("操作成功！");
				// delter was stored by the cancel or delete dialog. The row is dropped at once, from
				// the tab cache and the adapter too, and the list is then re-fetched.
				arrayListAll.remove(delter);
				getCacheData(status).appendData(arrayListAll);
				adapter.setDate(arrayListAll);
				getData();
			
			}
			// Same steps as the branch above, with a different toast; the tags differ, so at most
			// one of the two runs.
			if("delorder".equals(tag))
			{
				notifyData=true;
				showToastMessage("删除成功！");
				arrayListAll.remove(delter);
				getCacheData(status).appendData(arrayListAll);
				adapter.setDate(arrayListAll);
				getData();
			}
		}
		
		
	
	}
	/**
	 * Closes the same spinners as onCompelete so a failed request does not leave the pull view
	 * stuck, then shows the server message or a generic fallback.
	 */
	@Override
	public void onError(String tag, String errorCode, String message) {
		this.cancelProgress();
		mAbPullToRefreshView.onHeaderRefreshFinish();
		mAbPullToRefreshView.onFooterLoadFinish();
		if (message!=null) {
			showToastMessage(message);
		}else {
			showToastMessage("操作失败");
		}
		
	}
	/**
	 * Nothing is done here; the dialogs and getData manage their own progress display.
	 */
	@Override
	public void onStart(String tag) {
	}
	//item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header, so data starts at 1
		List<ShoppingMyOrderBean> datas = getCacheData(status).datas;
		int index = position - 1;
		if (index < 0 || index >= datas.size()) {
			return;
		}
		Intent intent = new Intent(this, OrderDetailsActivity.class);
		intent.putExtra("type", types);
		intent.putExtra("order", datas.get(index).getOrderID());
		startActivity(intent);
	} 
	//上拉加载更多
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// ISend is set by the GetOrderList response (or the tab's cached rows) when it holds fewer
		// rows than requested. Then pulling up only shows a toast and closes the footer spinner.
		if (ISend) {
			showToastMessage("数据已加载完毕！");
			mAbPullToRefreshView.onFooterLoadFinish();
		}else {
			count+=count;
			getData();
		}
		
	}
	//下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The working list and the adapter are cleared, so no row button acts before the reply. count
		// keeps its value, so the refresh asks for the same number of rows.
		arrayListAll.clear();
		adapter.setDate(arrayListAll);
		getData();
	}
	/**
	 * Setting notifyData makes each resume fetch the current tab again instead of using the cache.
	 */
	protected void onResume() {
		super.onResume();
		notifyData=true;
		setstatus(status);
	};
	/**
	 * Without a business-area account id nothing is sent; the spinners are closed so a pull
	 * gesture does not wait forever. Otherwise the request has empty min and max ids, count rows,
	 * the tab status and types, under the tag that onCompelete handles as a page reply.
	 */
	private void getData() {
		if(!StringUtil.isEmpty(UnionApplication.getBusinessAreaAccountID())){
			 String minId = "";
			 String maxId = "";
			allBean.getList("GetOrderList", true, UnionApplication.getBusinessAreaAccountID(), "", status, maxId, minId, count+"", this.types);
		}else {
			showToastMessage("请先登录");
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
		}
	}
	 /**
	  * Empty input gives 0; any other string goes to Float.parseFloat, which throws
	  * NumberFormatException on text that is not a number.
	  */
	 private float getFloat(String str){
	    	float f =(float)0.0;
	    	if (StringUtil.isEmpty(str)) {
		}else {
		   f = Float.parseFloat(str);
		}
	    	return f;
	    }
    
	/**
	 * Holds one row's views; it is stored with setTag so recycled rows skip findViewById.
	 */
	class viewHodle{
		LinearLayout items,bt_lout;
		TextView title,nubs,real_pay,state;
		Button 	state_0_delete,
				state_0_refund_ok,
				state_1_esc,
				state_1_ok,
				state_2,
				state_3_logistics,
				state_3_ok;
		
	}
	/**
	 * Working copy of the shown rows; every button handler and dialog looks up orders here by
	 * adapter position.
	 */
	private List<ShoppingMyOrderBean> arrayListAll=new ArrayList<ShoppingMyOrderBean>();
	/**
	 * When true, the next setstatus call ignores the cache and fetches from the server.
	 */
	private boolean notifyData=false;
	/**
	 * Per-tab cache of fetched rows plus the first visible position and top offset for restoring
	 * the scroll.
	 */
	class StatusData{
		public StatusData() {
		}
		int scrollPos=0;
		int scrollTop=0;
		List<ShoppingMyOrderBean> datas=new ArrayList<ShoppingMyOrderBean>();
		/**
		 * Clears its own list and copies the given elements in, so later changes to the source
		 * list do not change the cache.
		 */
		public void appendData(List<ShoppingMyOrderBean> data){
			datas.clear();;
			datas.addAll(data);
		}
		public void insertIndex(int pos,int top){
			scrollPos=pos;
			scrollTop=top;
		}
	}
	
	private View tag_all_view;
	/**
	 * Keeps its own list, so the rows on screen change only when setDate is called.
	 */
	class MyAdpater extends BaseAdapter implements android.view.View.OnClickListener{
		private List<ShoppingMyOrderBean> arrayList=new ArrayList<ShoppingMyOrderBean>();
		@Override
		public int getCount() {
			return arrayList.size();
		}
		/**
		 * Copies the given list and refreshes the ListView; passing arrayListAll itself is fine,
		 * because the elements are added to a separate list.
		 */
		public void setDate(List<ShoppingMyOrderBean> arrayLists){
			arrayList.clear();
			arrayList.addAll(arrayLists);
			notifyDataSetChanged();
		}
		/**
		 * Returns the position, not the order object; onItemClick reads the cache instead.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses the holder when a recycled view is given. The product lines are rebuilt each time
		 * and every button's visibility is set again for the order's state.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			viewHodle hodle;
			if(v==null){
				if (getCount()<=0) {
					v=LayoutInflater.from(context).inflate(R.layout.shopping_order_item_none, null);
					ImageView data_null_img=(ImageView) v.findViewById(R.id.data_null_img);
					TextView text_none=(TextView) v.findViewById(R.id.text_none);
					return v;
				}
				v=LayoutInflater.from(context).inflate(R.layout.shopping_order_item, null);
				hodle=new viewHodle();
				hodle.items=(LinearLayout) v.findViewById(R.id.items);
				hodle.bt_lout=(LinearLayout) v.findViewById(R.id.bt_lout);
				hodle.nubs=(TextView) v.findViewById(R.id.nubs);
				hodle.real_pay=(TextView) v.findViewById(R.id.real_pay);
				hodle.state=(TextView) v.findViewById(R.id.state);
				hodle.state_0_delete=(Button) v.findViewById(R.id.state_0_delete);
				hodle.state_0_delete.setOnClickListener(this);
				hodle.state_0_refund_ok=(Button) v.findViewById(R.id.state_0_refund_ok);
				hodle.state_0_refund_ok.setOnClickListener(this);
				hodle.state_1_esc=(Button) v.findViewById(R.id.state_1_esc);
				hodle.state_1_esc.setOnClickListener(this);
				hodle.state_1_ok=(Button) v.findViewById(R.id.state_1_ok);
				hodle.state_1_ok.setOnClickListener(this);
				hodle.state_2=(Button) v.findViewById(R.id.state_2);
				hodle.state_2.setOnClickListener(this);
				hodle.state_3_logistics=(Button) v.findViewById(R.id.state_3_logistics);
				hodle.state_3_logistics.setOnClickListener(this);
				hodle.state_3_ok=(Button) v.findViewById(R.id.state_3_ok);
				hodle.state_3_ok.setOnClickListener(this);
				hodle.title=(TextView) v.findViewById(R.id.title);
				v.setTag(hodle);				
			}else {
				hodle =(viewHodle) v.getTag();
			}
			// A recycled row still holds the previous order's product lines, so they are removed
			// before new ones are added.
			hodle.items.removeAllViews();
			ShoppingMyOrderBean bean=arrayList.get(position);
			hodle.title.setText(bean.getCustomerName());
			hodle.nubs.setText("共"+bean.getAmount()+"件商品");
			DecimalFormat decimalFormat=new DecimalFormat("0.00");
			// Amount to pay = price + shipping − credit used. For example "100" + "10" − "5" gives
			// 105, shown as "105.00". Price and shipping must parse as numbers; credit may be
			// empty, which counts as 0.
			Float pricess=Float.parseFloat(bean.getPrice())+Float.parseFloat(bean.getExpressMoney())-getFloat(bean.getPayedSoloCredit());
			hodle.real_pay.setText(decimalFormat.format(pricess));
			hodle.state.setText(bean.getStatusText());
			// Inflates one line per product, showing its name, specs, quantity with unit price,
			// and image.
			for (int i = 0; i < bean.getList().size(); i++) {
				View view=LayoutInflater.from(context).inflate(R.layout.order_item, null);
				TextView color=(TextView) view.findViewById(R.id.color);
				TextView content=(TextView) view.findViewById(R.id.content);
				content.setText(bean.getList().get(i).getpName());
				// Specs are joined as "name：value " pairs, one after another; a product with no
				// specs clears the text left over from a recycled line.
				if ((bean.getList().get(i).getSpecValues()!=null)&& bean.getList().get(i).getSpecValues().size()>0 ) {
					String specText="";
					for(int j =0 ; j< bean.getList().get(i).getSpecValues().size() ;j++)
					{
						specText =specText + bean.getList().get(i).getSpecValues().get(j).getSpecName()+"："+bean.getList().get(i).getSpecValues().get(j).getValue()+" ";
					}
					color.setText(specText);
				}else {
					color.setText("");
				}
				TextView nubs_privce=(TextView) view.findViewById(R.id.nubs_privce);
			
				nubs_privce.setText("x"+bean.getList().get(i).getAmount()+" ￥"+bean.getList().get(i).getPrice());
				ImageView img=(ImageView) view.findViewById(R.id.ico);
				// The image URL is the bean's photo path, then the UnionApplication suffix, then
				// the product photo name; the default drawable is shown while loading and on
				// failure.
				ImageUtils.getInstace(context).display(img, allBean.getFacePhotoPath()+UnionApplication.addImgStr()+bean.getList().get(i).getFacePhoto(), R.drawable.shopping_default_img, R.drawable.shopping_default_img);
				hodle.items.addView(view);
			}
			if(types.equals("0")){
				hodle.bt_lout.setVisibility(View.VISIBLE);
				// Unpaid shows cancel and pay; paid shows return; sent shows logistics, confirm
				// and return; cancelled shows delete; complete shows none. Return-pending and
				// refunded hide the whole button bar. Each case sets every button because recycled
				// rows keep their old visibility.
				switch(bean.getState()){
				case WaitPay:
					hodle.state_1_esc.setVisibility(View.VISIBLE);
					hodle.state_1_ok.setVisibility(View.VISIBLE);
					hodle.state_1_ok.setTag(position);
					// Buttons carry their row position in the tag; the click handler casts it to
					// Integer and uses it to index arrayListAll.
					hodle.state_1_esc.setTag(position);
					
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					
					
					break;
				case Payed:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_2.setTag(position);
					
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.VISIBLE);
					hodle.state_0_refund_ok.setTag(position);
					
					
					break;
				case Sended:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					
					hodle.state_3_logistics.setVisibility(View.VISIBLE);
					hodle.state_3_logistics.setTag(position);
					hodle.state_3_ok.setVisibility(View.VISIBLE);
					hodle.state_3_ok.setTag(position);
					hodle.state_0_refund_ok.setVisibility(View.VISIBLE);
					hodle.state_0_refund_ok.setTag(position);
					
					
					break;
				case Canceled:
					hodle.state_0_delete.setVisibility(View.VISIBLE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setTag(position);
					hodle.state_0_delete.setTag(position);
					
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					
					break;
				case Compelete:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setTag(position);
					hodle.state_0_delete.setTag(position);
					
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					break;
				case ApplicationReturn:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					// Replaces the server status text with a return-in-progress label for this
					// state.
					hodle.state.setText("退款\\退货中");
						hodle.bt_lout.setVisibility(View.GONE);
					break;
				case MoneyReturned:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
						hodle.bt_lout.setVisibility(View.GONE);
					break;
				default:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state_0_delete.setTag(position);
					hodle.state_0_refund_ok.setTag(position);
					break;
				
				}
			}else {
				
				// The bar is shown again here because a recycled row may have had it hidden by a
				// return state.
				hodle.bt_lout.setVisibility(View.VISIBLE);
				switch(bean.getState()){
				case WaitPay:
					hodle.state_1_esc.setVisibility(View.VISIBLE);
					hodle.state_1_ok.setVisibility(View.VISIBLE);
					hodle.state_1_ok.setTag(position);
					hodle.state_1_esc.setTag(position);
					
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					
					
					break;
				case Payed:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_2.setTag(position);
					
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.VISIBLE);
					hodle.state_0_refund_ok.setTag(position);
					
					
					break;
				case Sended:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					
					hodle.state_3_logistics.setVisibility(View.VISIBLE);
					hodle.state_3_logistics.setTag(position);
					hodle.state_3_ok.setVisibility(View.VISIBLE);
					hodle.state_3_ok.setTag(position);
					hodle.state_0_refund_ok.setVisibility(View.VISIBLE);
					hodle.state_0_refund_ok.setTag(position);
					
					break;
				case Canceled:
					hodle.state_0_delete.setVisibility(View.VISIBLE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setTag(position);
					hodle.state_0_delete.setTag(position);
					
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					
					break;
				case Compelete:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setTag(position);
					hodle.state_0_delete.setTag(position);
					
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					break;
				case ApplicationReturn:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state.setText("退款\\退货中");
						hodle.bt_lout.setVisibility(View.GONE);
					break;
				case MoneyReturned:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
						hodle.bt_lout.setVisibility(View.GONE);
					break;
				default:
					hodle.state_0_delete.setVisibility(View.GONE);
					hodle.state_0_refund_ok.setVisibility(View.GONE);
					hodle.state_1_esc.setVisibility(View.GONE);
					hodle.state_1_ok.setVisibility(View.GONE);
					hodle.state_2.setVisibility(View.GONE);
					hodle.state_3_logistics.setVisibility(View.GONE);
					hodle.state_3_ok.setVisibility(View.GONE);
					hodle.state_0_delete.setTag(position);
					hodle.state_0_refund_ok.setTag(position);
					break;
				
				}
			}
			// Delete and return tags are reset for every row, whatever its state, after the
			// switch.
			hodle.state_0_delete.setTag(position);
			hodle.state_0_refund_ok.setTag(position);
			return v;
		}
		/**
		 * Each button reads the row position from its tag and looks up the order in arrayListAll.
		 * Pay goes through the detail bean to ConfirmOrderActivity; cancel, return and delete
		 * first ask in a dialog; the remind button only shows a centred local toast.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.state_1_ok:
				int pos1=(Integer) v.getTag();
				orderDetailsBean.getOrder("OrderDetail", arrayListAll.get(pos1).getOrderID(), UnionApplication.getBusinessAreaAccountID());
				break;
			case R.id.state_1_esc:
				int pos2=(Integer) v.getTag();
				showNormalDia("是否取消订单？", pos2);
				break;
			case R.id.state_0_refund_ok:
				int r_pos2=(Integer) v.getTag();
				showReturnDia("是否确认要退货？", r_pos2);
				break;
			case R.id.state_0_delete:
				int d_pos2=(Integer) v.getTag();
				showdelmallproductDia("是否删除订单？", d_pos2);
				break;
			case R.id.state_2:
				int pos3=(Integer) v.getTag();
				Toast toast = Toast.makeText(ShoppingMyOrderActivity.this,
						"提醒发货成功！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 24);
				toast.show();
				break;
			case R.id.state_3_ok:
				int pos4=(Integer) v.getTag();
				// Confirm receipt is sent straight away, with no dialog.
				confirmGoodsBean.Confirm_goods(arrayListAll.get(pos4).getOrderID(), UnionApplication.getBusinessAreaAccountID());
				break;
			case R.id.state_3_logistics:
				int pos5=(Integer) v.getTag();
				// Asks for the delivery details of the order and shows a toast right away, before
				// any reply.
				confirmGoodsBean.getWuLiu(arrayListAll.get(pos5).getOrderID());
				showToastMessage("查看物流");
				break;
			default:
				break;
			}
		}
		
	}


	/**
     * 退货dialog
     */
    private void showReturnDia(String str, int index) {
    	// Stored in the field before the dialog opens, because both the positive button and the
    	// later success reply read it.
    	returnOderIndex = index;
		AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
		normalDia.setTitle("提示");
		normalDia.setMessage(str);
		normalDia.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The order id is read at click time, so the index must still match arrayListAll
				// when the user confirms.
				returnOfflineOrderBean.getList(false, arrayListAll.get(returnOderIndex).getOrderID());
				dialog.dismiss();
			}
		});
		normalDia.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		normalDia.create().show();
	}
  /**
   * 提示dialog
   */
    private void showNormalDia(String str, int index) {
    	// Shares delter with the delete dialog; only the most recently opened dialog's index is
    	// kept.
    	delter = index;
		AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
		normalDia.setTitle("提示");
		normalDia.setMessage(str);
		normalDia.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog stays open until onCompelete or onError calls
				// cancelProgress.
				showProgress("提交成功\n"+"正在为您取消订单，请稍后！");
				cancalOrderBean.getList(false, arrayListAll.get(delter).getOrderID());
				dialog.dismiss();
			}
		});
		normalDia.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		normalDia.create().show();
	}
    /**
     * 提示dialog
     */
	    private void showdelmallproductDia(String str, int index) {
	    	// Same index field and flow as the cancel dialog, but it calls the delete request on
	    	// the cancel bean.
	    	delter = index;
			AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
			normalDia.setTitle("提示");
			normalDia.setMessage(str);
			normalDia.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showProgress("数据操作中,请勿操作！");
					cancalOrderBean.delmallproduct(false, arrayListAll.get(delter).getOrderID());
					dialog.dismiss();
				}
			});
			normalDia.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			normalDia.create().show();
		}

}
