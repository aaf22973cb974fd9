/*
 * Three task steps: before, on a background thread, then after.
 */
package com.bratelin.interfaces;

public interface GeneralAsyncTaskInterface {
	void onPreExecute();
	void doTaskInBackground();
	void onPostExecute();
}
