/*
 * Called before a web request, then with its response or null.
 */
package com.bratelin.interfaces;

public interface ServiceHitInterface {
	void beforeExecute();
	void afterExecute(String result);
}
