/*
 * Same callbacks as TaskListener but for UpdateGenericTask, with completion reporting only a
 * ResultStatus.
 */
package com.garsano.utils.task;

public interface UpdateTaskListener {
	public String getName();
	
	public void onPreExecute(UpdateGenericTask task);

	public void onPostExecute(UpdateGenericTask task, ResultStatus result);

	public void onProgressUpdate(UpdateGenericTask task, Object param);

	public void onCancelled(UpdateGenericTask task);
}
