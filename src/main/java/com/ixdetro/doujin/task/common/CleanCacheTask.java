/*
 * Clears the image cache behind a loading dialog. The dialog opens in onPreExecute,
 * GlideUtil.clearCache runs in doInBackground, and onPostExecute clears the in-memory cache, shows
 * a toast and closes the dialog.
 */
package com.ixdetro.doujin.task.common;

import android.content.Context;
import android.content.DialogInterface;

import com.ixdetro.doujin.R;
import com.ixdetro.task.AsyncTaskNew;
import com.ixdetro.util.GlideUtil;
import com.ixdetro.util.ToastUtil;
import com.ixdetro.view.dialog.CustomAlertDialog;

public class CleanCacheTask extends AsyncTaskNew<Void, Void, Void> {

	private Context mContext;
	private CustomAlertDialog mDialog;

	/**
	 * A null context is ignored and no task starts.
	 */
	public static void cleanCache(Context context) {
		if (context != null) {
			new CleanCacheTask(context).execute();
		}
	}

	public CleanCacheTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
		builder.setIsLoadingDialog(true);
		builder.setCancelable(false);
		builder.setCancelWithTouchOutside(false);
		builder.setTitle(R.string.notice);
		builder.setMessage(R.string.clear_cache_ing);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling with interruption stops the background clear early; the dialog has to
				// be closed here by hand.
				cancel(true);
				dialog.dismiss();
			}
		});
		try {
			mDialog = builder.show();
		} catch (Exception e) {
			e.printStackTrace();
			mDialog = null;
		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			GlideUtil.clearCache(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		try {
			// Runs in onPostExecute, so on the main thread, while clearCache above ran in the
			// background.
			GlideUtil.cleanCacheMemory(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ToastUtil.showToast(mContext, R.string.clear_cached);

		if (null != mDialog) {
			mDialog.dismiss();
		}
	}
}
