/*
 * Inflates the subclass layout and keeps the view so that initView and findViewById can reach its
 * controls.
 */
package com.teltalio.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 子类给出布局 getLayoutId(), 在 initView() 里找控件 */
public abstract class BaseFragment extends Fragment {

	protected Activity activity;
	private View view;

	protected abstract int getLayoutId();

	protected abstract void initView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before initView so subclasses can use activity inside it.
		activity = getActivity();
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(getLayoutId(), container, false);
		initView();
		return view;
	}

	public View findViewById(int id) {
		// view is null until onCreateView has run, so calling this earlier throws.
		return view.findViewById(id);
	}
}
