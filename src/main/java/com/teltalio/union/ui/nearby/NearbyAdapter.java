/*
 * Binds a list of nearby customers to a ListView, with one extra location row placed above them.
 * Row 0 shows the current location text and a refresh image that triggers the ReAddressListener
 * callback. Every later row shows one customer: logo, bold name, intro, type, distance, and two
 * percentage badges. The row count comes from the cached size field, not from the list itself.
 * Callers must therefore call uplist or updataListSize after supplying data before the customers
 * appear.
 */
package com.teltalio.union.ui.nearby;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.model.Customer;
import com.teltalio.union.application.UnionApplication;
import com.teltalio.union.zy.R;
import com.teltalio.util.ImageUtils;
import com.teltalio.util.LogUtil;
import com.teltalio.util.StringUtil;

import java.util.List;

public class NearbyAdapter extends BaseAdapter {
	    
	/**
	 * Called when the refresh image on the location row is clicked; getView calls it without a
	 * null check, so a listener must be passed to the constructor.
	 */
	public interface ReAddressListener{
		/**
		 * 重定位
		 */
		void reAddress();
	}

	/**
	 * Cached customer count; getCount adds one to it for the location row.
	 */
	int size = 0;
	
	private List<Customer> customers;
		
	ReAddressListener reAddressListener;
	
	/**
	 * size is not set here, so until uplist or updataListSize runs, getCount returns 1 and only
	 * the location row shows.
	 */
	public NearbyAdapter(Context context,String locString,List<Customer> customers,ReAddressListener reAddressListener) {
		this.context = context;
		this.locString = locString;
		this.customers = customers;
		this.reAddressListener = reAddressListener;
		
	}
		
	/**
	 * Only stores the text; the location row shows it the next time getView draws position 0.
	 */
	public void updata(String locString){
		this.locString = locString;
	}
		
	/**
	 * A null list sets size to 0, leaving just the location row.
	 */
	public void uplist(List<Customer> customers){
		this.customers = customers;
		if(this.customers != null){
			size = this.customers.size();
		}else{
			size = 0;
		}
	}

	private Context context=null;

	String locString = "未知";

	/**
	 * For example, 3 customers give 4 rows: row 0 is the location and rows 1 to 3 map to customers
	 * 0 to 2.
	 */
	@Override
	public int getCount() {
		return size+1;
	}
	
	/**
	 * Reads customers.size() directly, so a list must already be set.
	 */
	public void updataListSize(boolean isend, int nowPage) {
		size = customers.size();
	}

	/**
	 * Returns the position, not a Customer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	ViewHolderOne viewHolderOne = null;
	
	/**
	 * The location row view is inflated once and kept here, then returned for position 0 whatever
	 * convertView is passed in.
	 */
	private View viewHold = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position==0){
			if(viewHold == null){
				viewHolderOne = new ViewHolderOne();
				viewHold = LayoutInflater.from(context).inflate(R.layout.nearby_item_one, null);
				viewHolderOne.item_dingwei_tv = (TextView)viewHold.findViewById(R.id.item_dingwei_tv);
				viewHolderOne.img_nearby_refresh = (ImageView)viewHold.findViewById(R.id.img_nearby_refresh);
				viewHold.setTag(viewHolderOne);
			}
				viewHolderOne = (ViewHolderOne) viewHold.getTag();
				// The click listener is reattached on every draw; it just forwards to
				// reAddressListener.
				viewHolderOne.img_nearby_refresh.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reAddressListener.reAddress();
					}
				});
			
			viewHolderOne.item_dingwei_tv.setText(locString);
			return viewHold;
		}else{//如果非定位
			ViewHolderTwo holder;
			// A recycled view is reused only when its tag is a ViewHolderTwo; any other tag forces
			// a fresh inflate.
			if (convertView != null) {
				if (convertView.getTag() instanceof ViewHolderTwo) {
					holder = (ViewHolderTwo) convertView.getTag();
				} else {
					convertView = null;
				}
			}
			
			if (convertView == null) {
				holder = new ViewHolderTwo();
				
				convertView = LayoutInflater.from(context).inflate(
						R.layout.content_fragment_list_item, null);
				holder.imgico = (ImageView) convertView.findViewById(R.id.item_ico);
				holder.imgyouhui = (ImageView) convertView.findViewById(R.id.youhui);
				holder.imgcuxiao = (ImageView) convertView.findViewById(R.id.cuxiao);
				holder.title = (TextView) convertView.findViewById(R.id.item_name);
				holder.content = (TextView) convertView.findViewById(R.id.item_conten);
				holder.type = (TextView) convertView.findViewById(R.id.item_type);
				holder.item_distance = (TextView) convertView.findViewById(R.id.item_distance);
				holder.shopBoday = (LinearLayout) convertView.findViewById(R.id.shopBoday);
				holder.cashBoday = (LinearLayout) convertView.findViewById(R.id.cashBoday);
				holder.shopIntegarl = (TextView) convertView.findViewById(R.id.shopping);
				holder.cashIntegarl = (TextView) convertView.findViewById(R.id.cash);
				convertView.setTag(convertView);
			} else {
				holder = (ViewHolderTwo) convertView.getTag();
			}
			// Shifts past the location row so the position indexes into customers.
			position = position-1;
			LogUtil.log("idindex", "index:"+customers.get(position).getLogoAndFacePhotoPath()+UnionApplication.getImgSize(1)+ customers.get(position).getLogo());
			ImageUtils.getInstace(context).display(holder.imgico, customers.get(position).getLogoAndFacePhotoPath() + UnionApplication.getImgSize(1) + customers.get(position).getLogo(), R.drawable.default_brands, R.drawable.default_brands);
            // 处理title
            holder.title.setText((customers.get(position).getCustomerName()));
            TextPaint tp = holder.title.getPaint(); 
            tp.setFakeBoldText(true);
            //处理简介
            if(StringUtil.isEmpty(customers.get(position).getIntro())){
            	holder.content.setText("店主很忙，啥都没有留下！");
            }else{
            	holder.content.setText(customers.get(position).getIntro());
            }
            //处理本行业的名字
            holder.type.setText(customers.get(position).getTypeName());
            //处理距离
            holder.item_distance.setVisibility(View.VISIBLE);
            holder.item_distance.setText(customers.get(position).getDistance());
            
            //处理返现
            if("0.00".equals(customers.get(position).getSoloCreditPercent()) || "0".equals(customers.get(position).getSoloCreditPercent())){
            	holder.shopBoday.setVisibility(View.GONE);
            }else{
            	holder.shopIntegarl.setText(customers.get(position).getSoloCreditPercent()+"%");
            }
            //处理现金积分
            if("0".equals(customers.get(position).getReturnCredit())||"0.00".equals(customers.get(position).getReturnCredit())){
            	holder.cashBoday.setVisibility(View.GONE);
            }else{
            	holder.cashIntegarl.setText(customers.get(position).getReturnCredit()+"%");
            }
			
            // An empty string counts as 0; any other text is parsed as a float, and it must be
            // numeric for that parse to succeed.
            float huodong1 = customers.get(position).getReturnCredit().equals("") ? 0 : Float.parseFloat(customers.get(position).getReturnCredit());
			
            float huodong2 = customers.get(position).getSoloCreditPercent().equals("") ? 0 :  Float.parseFloat(customers.get(position).getSoloCreditPercent());
			
    		
            // The promotion icon shows only for a positive SoloCreditPercent, and the discount
            // icon below only for a positive ReturnCredit; for example, "-1" or "0" hides it.
            if(huodong2 <= 0){       
                holder.imgcuxiao.setVisibility(View.GONE);
            }else{
                holder.imgcuxiao.setVisibility(View.VISIBLE);
            }
            if(huodong1 <= 0){
                holder.imgyouhui.setVisibility(View.GONE);
            }else{
                holder.imgyouhui.setVisibility(View.VISIBLE);
            }
			
		}
		
		return convertView;
	}

	class ViewHolderTwo {
		public ImageView imgico;
		public TextView title;
		public TextView content;
		public TextView type;
		public TextView item_distance;
		public ImageView imgyouhui;
		public ImageView imgcuxiao;
		public Button bt;
		
		public LinearLayout shopBoday;
		public LinearLayout cashBoday;
		public TextView shopIntegarl;
		public TextView cashIntegarl;
	}
	
	class ViewHolderOne{
		TextView item_dingwei_tv;
		ImageView img_nearby_refresh;
	}

}
