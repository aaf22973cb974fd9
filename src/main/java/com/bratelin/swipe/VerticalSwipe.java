/*
 * Recognises vertical flings, taps, double taps and long presses, routing each to its own
 * VerticalSwipeInterface method. This class implements those methods as empty hooks, so a subclass
 * overrides them to react.
 */
package com.bratelin.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratelin.interfaces.VerticalSwipeInterface;

public class VerticalSwipe extends GestureDetector.SimpleOnGestureListener implements VerticalSwipeInterface{

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    
	public VerticalSwipe() {
		
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// Rejects flings that drift more than 250 px sideways.
		if(Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH) 
			return false;
		
		try {
			
			// Screen y grows downward, so a fling from y=500 to y=350 is 150 px upward; that
			// exceeds 120, and with |velocityY| over 200 it counts as bottom-to-top.
			if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				
				bottomToTopSwipe();
				
			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

				topToBottomSwipe();
			}
		
		} catch (Exception e) {
			
		}
		
		return true;
	}
	
	public boolean onDoubleTap(MotionEvent e) {
		onDoubleTap();
		return true;
	}
	
	public void onLongPress(MotionEvent e) {
		onLongTap();
		
		// The hook runs before the superclass handler.
		super.onLongPress(e);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		onTap();
		return true;
	}

	/**
	 * Empty by default; subclasses override these hooks.
	 */
	@Override
	public void topToBottomSwipe() {
		
	}

	@Override
	public void bottomToTopSwipe() {
		
	}

	@Override
	public void onTap() {
		
	}

	@Override
	public void onDoubleTap() {
		
	}

	@Override
	public void onLongTap() {
		
	}

	
}
