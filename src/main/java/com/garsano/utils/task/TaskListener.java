/*
 * Callbacks around a GenericTask's run: before it, progress, cancellation, and completion with its
 * TaskResult.
 */
package com.garsano.utils.task;

public interface TaskListener {
	public String getName();
		
	public void onPreExecute(GenericTask task);
			
	public void onPostExecute(GenericTask task, TaskResult result);
	
	public void onProgressUpdate(GenericTask task, Object param);
	
	public void onCancelled(GenericTask task);
}
