/*
 * Receives horizontal fling directions and single taps from a gesture listener.
 */
package com.bratelin.interfaces;

public interface HorizontalSwipeInterface {
	void rightToLeftSwipe();
	void leftToRightSwipe();
	void onTap();
}
