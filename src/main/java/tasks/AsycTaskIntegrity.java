/*
 * Runs an empty background task that tells a HomeActivity when it starts and ends. Completion is
 * replayed to any activity attached through setActivity after the task has finished.
 */
package tasks;

import android.os.AsyncTask;

import app.dralalix.HomeActivity;

public class AsycTaskIntegrity extends AsyncTask<Void, Void, Void> {
	
	private HomeActivity activity;
	private boolean completed;

	public AsycTaskIntegrity(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// This call runs on the background thread, so onTaskStarted is not invoked on the UI
		// thread.
		notifyActivityTaskStarted();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Set before notifying so that setActivity can replay the completion later.
		completed=true;
		notifyActivityTaskCompleted();
	}

	public void setActivity(HomeActivity activity) {
		this.activity = activity;
		if (completed)
			notifyActivityTaskCompleted();
	}

	public void notifyActivityTaskStarted() {
		if (activity != null) {
			activity.onTaskStarted();
		}
	}

	public void notifyActivityTaskCompleted() {
		if (activity != null) {
			activity.onTaskCompleted();
		}
	}

}
