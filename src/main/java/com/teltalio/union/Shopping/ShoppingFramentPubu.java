/*
 * Fragment that only inflates the activity_shopping_frament_pubu layout and adds no data,
 * listeners or state of its own.
 */
package com.teltalio.union.Shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalio.union.zy.R;

public class ShoppingFramentPubu extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_shopping_frament_pubu, container, false);
	}
}
