/*
 * Receives vertical fling directions, single taps, double taps and long presses.
 */
package com.bratelin.interfaces;

public interface VerticalSwipeInterface {
	void topToBottomSwipe();
	void bottomToTopSwipe();
	void onTap();
	void onDoubleTap();
	void onLongTap();
}
