/*
 * Shows an AlertDialog asking whether to cancel the recharge. The positive button calls ok on the
 * listener set by setListener, and the negative button calls cancel.
 */
package com.teltalio.fastpayment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** 询问是否取消充值 */
public class CancelDialog extends DialogFragment {

	public interface MallCancelDialogListener {
		void ok();

		void cancel();
	}

	/**
	 * Must be set before either button is pressed, because both click handlers call it directly.
	 */
	private MallCancelDialogListener mListener;

	public void setListener(MallCancelDialogListener l) {
		mListener = l;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("提示")
				.setMessage("确定取消充值吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.ok();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.cancel();
					}
				}).create();
	}
}
