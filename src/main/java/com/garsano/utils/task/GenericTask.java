/*
 * Adapts AsyncTask so a subclass writes only _doInBackground, while an optional TaskListener hears
 * each main-thread stage: pre-execute, progress, result and cancellation. The listener field is
 * read each time a callback fires. To receive onPreExecute, the listener must be set before
 * execute. It can be replaced or cleared later.
 */
package com.garsano.utils.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台任务：子类实现 _doInBackground，各阶段通知 TaskListener（未设置则不通知）
 */
public abstract class GenericTask extends AsyncTask<String, Object, TaskResult> {
	protected Context mContext;
	private TaskListener mListener = null;

	public GenericTask(Context context) {
		this.mContext = context;
	}

	public TaskListener getListener() {
		return mListener;
	}

	public void setListener(TaskListener listener) {
		this.mListener = listener;
	}

	protected abstract TaskResult _doInBackground(String... params);

	@Override
	protected TaskResult doInBackground(String... params) {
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
	protected void onPostExecute(TaskResult result) {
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
