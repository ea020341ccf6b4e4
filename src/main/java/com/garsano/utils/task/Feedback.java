/*
 * Callback contract for showing a task's progress: start, updates, indeterminate mode, then
 * success, failure or cancel.
 */
package com.garsano.utils.task;

public interface Feedback {
	public boolean isAvailable();

	public void start(CharSequence message);

	public void update(Object msgObj);

	public void setIndeterminate(boolean indeterminate);

	public void failed(CharSequence message);

	public void success(CharSequence message);

	public void cancel(CharSequence message);
}
