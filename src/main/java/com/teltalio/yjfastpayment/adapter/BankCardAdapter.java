/*
 * Shows bank cards as list rows with the bank name, the card's last digits, a rotating icon and a
 * delete icon. getView reuses recycled rows and tags both the row and its delete icon with the
 * BankCard. A single listener, set through setDeleteItemClickListener, serves every delete icon
 * and reads the card from that tag.
 */
package com.teltalio.yjfastpayment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalio.model.fastpayment.BankCard;
import com.teltalio.util.StringUtil;
import com.teltalio.yjfastpayment.R;

import java.util.List;

public class BankCardAdapter extends Adapter {
	private View.OnClickListener deleteItemClickListener;
	private LayoutInflater inflater;
	
	public BankCardAdapter(Context context) {
		super(context);
	}

	public BankCardAdapter(Context context, List<Object> datas) {
		super(context, datas);
	}
	
	/**
	 * getView reads this field each time it runs, so rows that are already bound keep the old
	 * listener until they are redrawn.
	 */
	public void setDeleteItemClickListener(View.OnClickListener deleteItemClickListener){
		this.deleteItemClickListener = deleteItemClickListener;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflater is created on first use and reused for every later row.
			if (inflater == null) {
				inflater = LayoutInflater.from(mContext);
			}
			convertView = inflater.inflate(R.layout.yj_userbindbankcard_item,null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		ImageView ivDelete = (ImageView) convertView.findViewById(R.id.delete);

		BankCard bankCard = (BankCard) getItem(position);
		convertView.setTag(bankCard);
		String cardNumber = bankCard.getCardNumber();
		int cardNumberLength = 0;
		// A null or empty number becomes "", so the label shows "(尾号)". Numbers shorter than four
		// characters, such as "123", are shown whole.
		if (!StringUtil.isEmpty(cardNumber)) {
			cardNumberLength = cardNumber.length();
		} else {
			cardNumber = "";
		}
		// Show only the last four digits when the number is long enough
		if (cardNumberLength >= 4) {
			cardNumber = cardNumber.substring(cardNumberLength - 4, cardNumberLength);
		}
		
		name.setText(bankCard.getBankName()+"(尾号"+ cardNumber + ")");
		// The icon follows the position, not the bank: positions 0, 4 and 8 all get yj_icon_bank0.
		// setBounds is required because setCompoundDrawables draws using the drawable's existing
		// bounds.
		Drawable icon = mContext.getResources().getDrawable(getIconId(position));
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        name.setCompoundDrawables(icon, null, null, null);
        
        ivDelete.setTag(bankCard);
        ivDelete.setOnClickListener(deleteItemClickListener);
        
		return convertView;
	}
	
	private int getIconId(int position){
        int iconId;
        
        // Java's % keeps the sign, so a negative position falls to the default case.
        switch(position%4){
		case 0:
			iconId = R.drawable.yj_icon_bank0;
			break;
		case 1:
			iconId = R.drawable.yj_icon_bank1;
			break;
		case 2:
			iconId = R.drawable.yj_icon_bank2;
			break;
		case 3:
			iconId = R.drawable.yj_icon_bank3;
			break;
		default:
			iconId = R.drawable.yj_icon_bank3;
			break;
        }
		return iconId;
	}
}
