/*
 * Lets the user pick a search keyword in one of three ways: by typing it and pressing Enter, by
 * tapping a preset keyword in the grid, or by scanning a QR code into the text box. Typed text is
 * returned trimmed by the Enter key and the back key, but untrimmed by the back button, and a grid
 * keyword is returned as listed. A clear button shows only while the box holds text. The store and
 * scan buttons open other screens without leaving this one.
 */
package com.teltalio.union.Shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxing.activity.CaptureActivity;
import com.teltalio.model.mall.ShoppingSearchBean;
import com.teltalio.union.ui.nearby.NearbyBaiDuMapActivity;
import com.teltalio.union.zy.R;
import com.teltalio.util.LogUtil;

import java.util.ArrayList;

/**
 * Search screen. Every exit returns the search text in the "SearchTAG" extra with result code
 * ShoppingActivity.SEARCH_RESULT.
 */
public class ShoppingSearchActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
    private ArrayList<String> arrayList = new ArrayList<String>();
    private GridviewAdapter adapter;
	private ImageView back;
	private EditText ed_search;
	private Context context;
	private GridView search_gridview;
	private ImageView searchstore;
	private String tag = "ShoppingSearchActivity";
	/**
	 * Starting text taken from the "tag" extra; the extra must be present, since onCreate reads
	 * its length.
	 */
	String tagString = "";
	private ImageView scanqrcode;
	private ImageView exinfo_fail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagString = getIntent().getStringExtra("tag");
		setContentView(R.layout.activity_shopping_search);
		context=  ShoppingSearchActivity.this;
		scanqrcode =(ImageView) findViewById(R.id.scanqrcode);
		scanqrcode.setOnClickListener(this);
		// Preset keywords for the grid; they replace the empty list created with the field.
		arrayList = ShoppingSearchBean.getShoppingSearchBeanList();
		search_gridview = (GridView)findViewById(R.id.search_gridview);
	
		adapter = new GridviewAdapter();
		search_gridview.setAdapter(adapter);
		search_gridview.setOnItemClickListener(this);
		searchstore = (ImageView)findViewById(R.id.searchstore);
		searchstore.setOnClickListener(this);
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);
		ed_search =(EditText)findViewById(R.id.ed_search);
		ed_search.setText(tagString);
		exinfo_fail=(ImageView)findViewById(R.id.exinfo_fail);
		exinfo_fail.setOnClickListener(this);
		// Shows the clear button only when there is text; the TextWatcher below keeps this in step
		// with later edits.
		if(tagString.length()>0){
			exinfo_fail.setVisibility(View.VISIBLE);
		}else{
			exinfo_fail.setVisibility(View.GONE);
		}
		ed_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					exinfo_fail.setVisibility(View.VISIBLE);
				}else{
					exinfo_fail.setVisibility(View.GONE);
				}
			}
		});
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isSend = false;
				// Only IME_NULL, as sent by the Enter key, submits. Any other editor action
				// returns false and is left to the default handling.
				if(actionId == EditorInfo.IME_NULL){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0); //强制隐藏键盘   	
					String SearchTAG = ed_search.getText().toString().trim();
					Intent intent = new Intent();
					intent.putExtra("SearchTAG", SearchTAG);	
					setResult(ShoppingActivity.SEARCH_RESULT,intent);
					finish();
					isSend = true;
				}
				return isSend;
			}
		});
		
	}
	
	/**
	 * Caches a grid cell's keyword TextView so that recycled cells skip findViewById.
	 */
	class HoldeView {
		TextView tv;
	}
	class GridviewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the keyword; onItemClick reads arrayList directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HoldeView holdeView;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.shopping_search_gridview_item, null);
				holdeView = new HoldeView();
				holdeView.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holdeView);
			} else {
				holdeView = (HoldeView) convertView.getTag();
			}
			holdeView.tv.setText(arrayList.get(position));
			return convertView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.log(tag, arrayList.get(position));
		// The keyword is returned exactly as listed, and the screen closes at once.
		ed_search.setText(arrayList.get(position));
		Intent intent = new Intent();
		intent.putExtra("SearchTAG", arrayList.get(position));	
		setResult(ShoppingActivity.SEARCH_RESULT,intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.back:
			// Unlike the Enter key and the back key, this path returns the text untrimmed.
			String SearchTAG = ed_search.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("SearchTAG", SearchTAG);	
			setResult(ShoppingActivity.SEARCH_RESULT,intent);
			finish();
			break;
		case R.id.exinfo_fail:
			// Setting empty text also fires the TextWatcher, which hides the button as well.
			ed_search.setText("");
			exinfo_fail.setVisibility(View.GONE);
			break;	
		case R.id.searchstore:
			// Opens the map screen on top; this screen stays open and sets no result.
			startActivity(new Intent(ShoppingSearchActivity.this,NearbyBaiDuMapActivity.class));
			break;
		case R.id.scanqrcode:
			// onActivityResult checks only the result code, not request code 0.
			startActivityForResult(new Intent(ShoppingSearchActivity.this,CaptureActivity.class), 0);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner returns its text as "data" with RESULT_OK, and it replaces the search text. A
		// cancelled scan leaves the text as it was.
		if (resultCode == RESULT_OK) {
			String result =  data.getStringExtra("data");
			ed_search.setText(result);
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the trimmed text just like submitting does.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			String SearchTAG = ed_search.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("SearchTAG", SearchTAG);	
			setResult(ShoppingActivity.SEARCH_RESULT,intent);
			finish();
		}
		// The super call still runs after finish, so the default key handling sees the event too.
		return super.onKeyDown(keyCode, event);
	}
	
}
