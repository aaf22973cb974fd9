/*
 * Turns horizontal flings and confirmed single taps into calls on a HorizontalSwipeInterface.
 */
package com.bratelin.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratelin.interfaces.HorizontalSwipeInterface;

public class HorozontalSwipe extends GestureDetector.SimpleOnGestureListener  {
	
    /**
     * Distances are in pixels and the velocity threshold in pixels per second, as GestureDetector
     * reports them.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MAX_OFF_PATH = 200;
    private static final int SWIPE_THRESHOLD_VELOCITY = 150;

    HorizontalSwipeInterface horizontalSwipeInterface;
	
	/**
	 * Leaves the callback unset.
	 */
	public HorozontalSwipe() {
		
	}
	
	public HorozontalSwipe(HorizontalSwipeInterface horizontalSwipeInterface) {
		this.horizontalSwipeInterface = horizontalSwipeInterface;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// ignore flings that drift too far off the horizontal axis
		if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) 
			return false;
		
		try {
			
			// A fling from x=400 to x=250 moves 150 px left, over the 100 px minimum; with
			// velocityX at -300, whose magnitude exceeds 150, it reports right-to-left.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				
				horizontalSwipeInterface.rightToLeftSwipe();
			} 
			else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				
				horizontalSwipeInterface.leftToRightSwipe();
			}
		
		} catch (Exception e) {
			
		}
		// Returns true even when neither direction matched, so any fling that passes the off-path
		// check counts as consumed.
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		horizontalSwipeInterface.onTap();
		return true;
	}
}
