package com.ixdetro.task;

import android.os.AsyncTask;

/**
 * The app's background task: doInBackground runs on a worker thread, onPreExecute,
 * onPostExecute and onCancelled on the UI thread; execute() starts it and cancel(boolean) stops it.
 */
public abstract class AsyncTaskNew<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
