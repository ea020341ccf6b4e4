/*
 * Runs a subclass's doJob inside a StandardTask. execute() creates the task, gives it the current
 * listener and starts it, and the inner task's _doInBackground calls back into the enclosing
 * instance's doJob. Subclasses share the default HttpHandler held in the field.
 */
package com.garsano.api;

import android.content.Context;

import com.garsano.http.HttpHandler;
import com.garsano.http.HttpMessage;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

public abstract class BaseApi {

	public TaskListener getTaskListener() {
		return this.mTaskListener;
	}

	public void setTaskListener(TaskListener mTaskListener) {
		this.mTaskListener = mTaskListener;
	}

	/**
	 * Result code that subclasses compare with a response's code to tell success.
	 */
	protected static final int SUCCESS = 0;

	private TaskListener mTaskListener;

	protected HttpHandler httpHandler = HttpHandler.getDefaultHttpHandler();

	/**
	 * The listener is read when this is called, so setTaskListener must come first to affect this
	 * run; the task gets a null Context and one empty-string parameter.
	 */
	public void execute() {
		StandardTask standardTask = new StandardTask(null);
		standardTask.setListener(this.mTaskListener);
		standardTask.execute("");
	}

	/**
	 * 调用该方法启动请求,传入http消息参数
	 */
	public void execute(HttpMessage msg) {
	}

	/**
	 * 实现该方法进行请求
	 */
	protected abstract TaskResult doJob();

	public class StandardTask extends GenericTask {

		public StandardTask(Context context) {
			super(context);
		}

		@Override
		protected TaskResult _doInBackground(String... params) {
			return BaseApi.this.doJob();
		}
	}
}
