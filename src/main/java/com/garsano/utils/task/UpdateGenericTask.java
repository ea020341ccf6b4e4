/*
 * Same adapter pattern as GenericTask, with ResultStatus as the result type and its own listener
 * field, so each task type accepts only its own listener type. Subclasses implement only
 * _doInBackground.
 */
package com.garsano.utils.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台任务：与 GenericTask 相同，只向 UpdateTaskListener 报告 ResultStatus
 */
public abstract class UpdateGenericTask extends AsyncTask<String, Object, ResultStatus> {
	protected Context mContext;
	private UpdateTaskListener mListener = null;

	public UpdateGenericTask(Context context) {
		this.mContext = context;
	}

	public UpdateTaskListener getListener() {
		return mListener;
	}

	public void setListener(UpdateTaskListener listener) {
		this.mListener = listener;
	}

	protected abstract ResultStatus _doInBackground(String... params);

	@Override
	protected ResultStatus doInBackground(String... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(ResultStatus result) {
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (mListener != null) {
			mListener.onProgressUpdate(this,
					values != null && values.length > 0 ? values[0] : null);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mListener != null) {
			mListener.onCancelled(this);
		}
	}
}
