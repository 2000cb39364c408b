/*
 * Shows a list of text options as radio-button rows in a popup as wide as a given title view. The
 * constructor inflates the ListView and sizes the window. setData supplies the strings and the
 * checked row, creating the adapter on the first call and refreshing it afterwards. Each row gets
 * the caller's click listener and a tag holding its position, so the listener can tell which row
 * was tapped. The checked row moves only when setData is called again with a new index.
 */
package com.teltalio.union.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.teltalio.union.zy.R;

import java.util.List;

public class SortPopupWindow extends PopupWindow {

	private LayoutInflater inflater;

	private View.OnClickListener listener;
	private ListView contentView;
	private Context mContext;
	private List<String> datas;
	private int selectIndex = 0;
	private Adapter adapter;
	
	public SortPopupWindow(Context context,View title,View.OnClickListener l) {
		super(context);
		mContext = context;
		listener = l;
		inflater = LayoutInflater.from(mContext);
		contentView = (ListView) inflater.inflate(R.layout.pop_conditions,null);
		setContentView(contentView);
		
		// getWidth is 0 until the title view has been laid out, so the popup must be built after
		// that for its width to match.
		int width = title.getWidth();
		
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background is fully transparent, so only the list's own layout shows.
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
		setBackgroundDrawable(cd);
		setOutsideTouchable(false);
	}

	public void setData(List<String>ls,int index){
		// A null list is ignored: the rows, the index and the adapter are left as they were.
		if (ls != null) {
			datas = ls;
			selectIndex = index;
			if (adapter == null) {
				adapter = new Adapter();
				contentView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	private class Adapter extends BaseAdapter{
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
			// Rows are recycled: the listener is attached only when a row is first inflated, while
			// the text, the checked state and the position tag are rebound on every call, so a
			// recycled row never keeps a stale tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.pop_conditions_item,null);
				convertView.setOnClickListener(listener);
			}
			
			((RadioButton)convertView).setText(getItem(position).toString());
			
			// Only the row at selectIndex is checked; an index outside the list checks none.
			if (position == selectIndex) {
				((RadioButton)convertView).setChecked(true);
			}else {
				((RadioButton)convertView).setChecked(false);
			}
			convertView.setTag(position);
			return convertView;
		}
	}
}
