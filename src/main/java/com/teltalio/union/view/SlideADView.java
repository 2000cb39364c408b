/*
 * Shows a carousel of ad images in a ViewPager, with a row of dots below it and a city button and
 * a map button over it. setImageUris is the entry point: it stores the status bar height and the
 * starting index, and rebuilds the layout through initUI. It then creates one ImageView per
 * entity, plus one dot each when there are two or more, attaches the adapter and page listener,
 * and starts the timer. The timer is a Handler loop: startPlay posts a message carrying the next
 * index five seconds ahead, and handleMessage shows that page, updates the dots and calls
 * startPlay again. Taps are passed to the ViewPagerItemClick set by setItemClick.
 */
package com.teltalio.union.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltalio.model.mall.ADKey;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.enity.SlideADEnity;
import com.teltalio.union.ui.UnionActivity;
import com.teltalio.union.zy.R;
import com.teltalio.util.ImageUtils;
import com.teltalio.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 *	轮播广告控件
 */
@SuppressLint("ClickableViewAccessibility")
public class SlideADView extends FrameLayout {

	private static final String TAG = "SlideADView";
	
	private ViewPager mViewPager;//图片载体

	private LinearLayout mLinearLayout;//圆点栏
	
	private LinearLayout dwLL;//定位栏
	
	private RelativeLayout zuobiao;//坐标地图栏
	
	public TextView dingwei;
	
	/**
	 * Static, so every SlideADView shares one current index. setImageUris overwrites it, and the
	 * handler (when it turns the page) and SlideShowTask advance it and copy it into
	 * UnionActivity.adIndex.
	 */
	public static int adIndex = 0;
	
	private MyPagerAdapter myPagerAdapter;

	private List<ImageView> dotViewsList;//圆点

	private ScheduledExecutorService scheduledExecutorService;

	// 轮播banner的数据
	private List<SlideADEnity> slideADEnities;
	
	private List<ImageView> imageViewsList;// 图片
	
	private ViewPagerItemClick mItemClick;

	private boolean isAutoPlay = true;// 自动轮播启用开关
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs this view and runs handleMessage there. msg.what carries the page index to
	 * show, e.g. 0 after the last of three pages.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adIndex = msg.what;
			UnionActivity.adIndex = adIndex;
			setTableIndex(msg.what);
			// Rescheduling here keeps the cycle going: each handled message posts the next one, so
			// a single pending message drives the carousel.
			startPlay();
		}
	};
	
	/**
	 * Set by setImageUris and added to the 15 top margin of both title buttons so they sit below
	 * the status bar, e.g. 50 gives a top margin of 65.
	 */
	private int statusBarHeight;
	
	public SlideADView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SlideADView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Delegates to the two-argument constructor with no attributes; the content is built only when
	 * setImageUris runs.
	 */
	public SlideADView(Context context, List<ADKey> adList, String service_url) {
		this(context, null);
	}

	/**
	 * itemClick receives the entity behind the tapped image, and headClick gets true from the map
	 * button and false from the city button.
	 */
	public interface ViewPagerItemClick{
		void itemClick(SlideADEnity slideADEnity);
		
		void headClick(boolean arrow);
		
	}
	
	/**
	 * Resets the image and entity lists, replaces this view's content with a fresh layout_slidead
	 * and builds its title buttons. The buttons read statusBarHeight, so it must be set before this
	 * runs.
	 */
	private void initUI(Context context) {
		myPagerAdapter = new MyPagerAdapter();
		
		if (imageViewsList == null) {
			imageViewsList = new ArrayList<>();
		}
		if (dotViewsList == null) {
			dotViewsList = new ArrayList<>();
		}
		
		if (imageViewsList != null ) {
			imageViewsList.clear();
		}
		if (slideADEnities == null) {
			slideADEnities = new ArrayList<>();
		}
		if (slideADEnities != null) {
			slideADEnities.clear();
		}
		
		// Clearing the children first means a repeated setImageUris call replaces the old layout
		// instead of stacking a second copy.
		removeAllViews();
		LayoutInflater.from(context).inflate(R.layout.layout_slidead, this, true);
			
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		
		RelativeLayout title = (RelativeLayout)findViewById(R.id.title);
		
		mLinearLayout = (LinearLayout) findViewById(R.id.dot);
		if (mLinearLayout != null) {
			mLinearLayout.removeAllViews();
		}
		
		// Both buttons go into the title bar of the layout just inflated, and their listeners call
		// mItemClick when tapped.
		initButtonView(title, context);
		
		initMapButtonView(title, context);
	}

	private int pageChangeValue = -1;
	
	/**
	 * Adds a right-aligned map button to the title bar, with the same top offset (statusBarHeight
	 * + 15) as the city button so the two line up; a tap calls headClick(true).
	 */
	@SuppressLint("NewApi")
	private void initMapButtonView(RelativeLayout title,Context context) {
		// 获取屏幕宽，并减去边距10dp
		int mapLeftPadding = UnionApplication.SCREEN_WIDTH - 10;
		// 创建地图按钮相对布局
		RelativeLayout map = new RelativeLayout(context);
		// 设置相对布局的布局属性
		MarginLayoutParams cellLayoutSetting = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置地图按钮坐标，距顶部15dp+statusBarHeight(通知栏高度)，距右边10dp
		cellLayoutSetting.setMargins(0, statusBarHeight + 15, 10, 0);
		// 创建相对布局参数，根据父布局设置相对布局参数
		RelativeLayout.LayoutParams relativeLayoutSetting = new RelativeLayout.LayoutParams(cellLayoutSetting);
		// 设置地图按钮靠右布局
		relativeLayoutSetting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 将相对布局参数设置到相对布局地图按钮
		map.setLayoutParams(relativeLayoutSetting);
		// 创建图片控件
		ImageView mapMiddle = new ImageView(context);
		// 创建相对布局参数，图片宽高自适应内容
		RelativeLayout.LayoutParams mapMiddleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 将布局参数设置到图片控件
		mapMiddle.setLayoutParams(mapMiddleLayoutParams);
		// 添加地图图片背景
		mapMiddle.setBackground(context.getResources().getDrawable(R.drawable.home_topright_map));
		// 设置图片边距为0
		mapMiddle.setPadding(0, 0, 0, 0);
		// 添加图片控件到相对布局
		map.addView(mapMiddle);
		// 添加地图按钮到标题栏
		title.addView(map);
		// 设置地图按钮点击事件
		map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemClick.headClick(true);
			}
		});
	}

	/**
	 * 轮播图上按钮的容器 容纳左右按钮
	 */
	private void initButtonView(RelativeLayout title,Context context){
		
		// The label is the city of the application's current location; an empty or null city falls
		// back to 未知. The empty check can come first because calling equals on the literal is
		// null-safe.
		String city = UnionApplication.onGetLocationAdrress().getCity();
		
		if ("".equals(city)||city == null) {
			city = "未知";
		}
		
		//创建容纳按钮的布局
		RelativeLayout left = new RelativeLayout(context);
		// 设置左按钮坐标，坐标距左10dp，距上15dp+statusBarHeight(通知栏高度)
		MarginLayoutParams cellLayoutSetting = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cellLayoutSetting.setMargins(10, statusBarHeight + 15, 0, 0);
		RelativeLayout.LayoutParams relativeLayoutSetting = new RelativeLayout.LayoutParams(cellLayoutSetting);
		left.setLayoutParams(relativeLayoutSetting);
		left.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_topleft_button));
		// 创建文字控件
		TextView cityTv = new TextView(context);
		// 设置布局属性为居中
		RelativeLayout.LayoutParams cityTvSetting = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cityTvSetting.addRule(RelativeLayout.CENTER_IN_PARENT);
		cityTv.setLayoutParams(cityTvSetting);
		// 设置文字右边的图片
		Drawable drawable = context.getResources().getDrawable(R.drawable.home_triangle);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// 设置图片位置为右侧
		cityTv.setCompoundDrawables(null, null, drawable, null);
		// 设置间隔
		cityTv.setCompoundDrawablePadding(3);
		// 设置边距
		cityTv.setPadding(5, 5, 5, 5);
		cityTv.setText(city);
		cityTv.setTextSize(12);
		cityTv.setTextColor(Color.BLACK);
		// 添加TextView左按钮
		left.addView(cityTv);
		// 添加左按钮
		title.addView(left);
		// 设置监听事件
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemClick.headClick(false);
			}
		});
		
		
	}
	
	/**
	 * Must be called before the user taps a title button or an image, since those listeners call
	 * mItemClick without a null check.
	 */
	public void setItemClick(ViewPagerItemClick itemClick){
		mItemClick = itemClick;
	}
	
	/**
	 *	设置轮播图片
	 * @param imageuris 轮播数据
	 * @param statusBarHeight 通知栏高度
	 * @param index 当前选中的索引
	 */
	public void setImageUris(List<SlideADEnity> imageuris, int statusBarHeight, int index){
		// Both values are stored before the null check, so a null list still changes
		// statusBarHeight and adIndex, but it rebuilds nothing and does not touch the timer.
		this.statusBarHeight = statusBarHeight;
		adIndex = index;
		if(imageuris!= null){
			initUI(getContext());
				
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mParams.setMargins(10, 0, 0, 0);
			
			// initUI does not clear dotViewsList, so it is emptied here before the new dots are
			// added.
			if (dotViewsList != null) dotViewsList.clear();
			
			//添加容器
			for (int i = 0; i < imageuris.size(); i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// A bitmap already held by the entity is shown directly; otherwise ImageUtils
				// loads the image from photoPath into the view.
				if (imageuris.get(i).getBitmap() != null ) {
					imageView.setImageBitmap(imageuris.get(i).getBitmap());
				}else {
					ImageUtils.getInstace(getContext()).display(imageView, imageuris.get(i).getPhotoPath(), imageView.getWidth(), imageView.getHeight(),
							R.drawable.default_brands,
							R.drawable.default_brands);
				}
				
				// The two lists are filled in step, so a page position is also the index of its
				// entity, which the adapter's click listener relies on.
				imageViewsList.add(imageView);
				slideADEnities.add(imageuris.get(i));
				// A single image gets no dot, leaving dotViewsList empty.
				if (imageuris.size() > 1 ) {
					ImageView viewDot = new ImageView(getContext());
					viewDot.setLayoutParams(mParams);
					// The dot matching the caller's index is highlighted. startPlay turns to the
					// next page 5 seconds later, e.g. 3 images with index 2 go to (2 + 1) % 3 = 0.
					if ( i == adIndex ) {
						viewDot.setBackgroundResource(R.drawable.ellipse_yellow);
					}else {
						viewDot.setBackgroundResource(R.drawable.circular_white);
					}
					
					dotViewsList.add(viewDot);
					LogUtil.log(TAG, "dotViewsList.size:" + dotViewsList.size());
					mLinearLayout.addView(viewDot);
				}
			}
			
			mViewPager.setFocusable(true);
			mViewPager.setAdapter(myPagerAdapter);
			mViewPager.setOnPageChangeListener(new MyPageChangeListener());
			mViewPager.setCurrentItem(adIndex);
			if (isAutoPlay) {
				startPlay();
			}
		}
	}
	
	/**
	 * 开始轮播
	 */
	private void startPlay(){
		
		// Removing every pending message before posting keeps only one tick in flight, so
		// startPlay calls from setImageUris and from each handled message never speed up the
		// rotation. Example: adIndex 2 with 3 images posts index 0 after 5000 ms.
		synchronized (handler) {
			if ( isAutoPlay && !imageViewsList.isEmpty()) {
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessageDelayed((adIndex + 1) % imageViewsList.size(), 5000);
			}
		}
		
	}
	
	/**
	 * 停止轮播
	 */
	private void stopPlay(){
		// Takes the same lock as startPlay. With isAutoPlay false, startPlay posts nothing, so the
		// loop ends after any message that is already queued.
		synchronized (handler) {
			isAutoPlay = false;
		}
	}
	
	/**
	 *	设置选中的tab的背景
	 * @param selectItems 
	 */
	private void setImageBackground(int selectItems){
		
		// Highlights the dot at selectItems and resets all the others; with no dots, as for a
		// single image, the loop does nothing.
		for (int i = 0; i < dotViewsList.size(); i++) {
			if (i == selectItems) {
				dotViewsList.get(i).setBackgroundResource(R.drawable.ellipse_yellow);
			}else {
				dotViewsList.get(i).setBackgroundResource(R.drawable.circular_white);
			}
		}
	}
	
	/**
	 *	设置当前显示tab的索引
	 * @param index 
	 */
	private void setTableIndex(int index){
		// The modulo divides by the image count, so imageViewsList must not be empty when this
		// runs.
		setImageBackground(index % imageViewsList.size());
		mViewPager.setCurrentItem(index);
	}
	
	/**
	 *	销毁Bitmap
	 */
	private void destoryBitmaps(){
		
		// Detaches each drawable from its callback so it no longer holds a reference to its
		// ImageView; the bitmaps themselves are not recycled.
		for (int i = 0; i < imageViewsList.size(); i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
	}
	
	
	/**
	 *	异步轮播
	 */
	private class SlideShowTask implements Runnable{

		@Override
		public void run() {
			// Advances the shared index with wrap-around (2 of 3 becomes 0), mirrors it into
			// UnionActivity, and hands it to the handler at once, which shows that page and
			// schedules the next timed turn.
			synchronized (mViewPager) {
				adIndex = (adIndex + 1) % imageViewsList.size();
				UnionActivity.adIndex = adIndex;
				LogUtil.log(TAG, "adIndex-------" + adIndex);
						handler.sendEmptyMessage(adIndex);
			}
		}
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		/**
		 * This field is separate from the view's isAutoPlay. It only records whether the last drag
		 * went on to settle, which tells a page change apart from a drag that ended without one.
		 */
		boolean isAutoPlay = false;  
		  
		@Override  
		public void onPageScrollStateChanged(int state) {  
		 switch (state) {  
		 case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中  
		  isAutoPlay = false;  
		  break;  
		 case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中  
		  isAutoPlay = true;  
		  break;  
		 // Reaching idle straight after a drag, with no settling in between, wraps the last page
		 // to the first and the first page to the last.
		 case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕  
		  // 当前为最后一张，此时从右向左滑，则切换到第一张  
		  if (mViewPager.getCurrentItem() == mViewPager.getAdapter() .getCount() - 1 && !isAutoPlay) {  
		   mViewPager.setCurrentItem(0);  
		  }  
		  // 当前为第一张，此时从左向右滑，则切换到最后一张  
		  else if (mViewPager.getCurrentItem() == 0 && !isAutoPlay) {  
		   mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);  
		  }  
		  break;  
		 }  
		}  
		  
		@Override  
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
		  
		}  
		  
		@Override  
		public void onPageSelected(int pos) {  
		 // Runs for manual swipes and for pages set by the timer, keeping the dots in step; it
		 // does not change adIndex.
		 setTableIndex(pos);  
		}
	
	}
	
	/**
	 * Serves the ImageViews prebuilt in setImageUris rather than creating new ones:
	 * instantiateItem adds the stored view to the pager and returns it as the page key, which is
	 * why isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView iv = imageViewsList.get(position);
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The entity is looked up by position at tap time, so the tap gets whatever
					// slideADEnities holds then.
					SlideADEnity slideADEnity = slideADEnities.get(position);
					LogUtil.log(TAG, "index:" + position);
					if (slideADEnity != null && !slideADEnity.equals("")) {
						mItemClick.itemClick(slideADEnity);
					}
				}
			});
			((ViewPager) container).addView(iv);
			return iv;
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {  
		         
		    }  
		       
		    @Override  
		    public Parcelable saveState() {  
		        // Returning null means the pager saves no adapter state, and restoreState ignores
		        // what it is given.
		        return null;  
		    }  
		    @Override  
		    public void startUpdate(View container) {  
		    }  
	}
}
