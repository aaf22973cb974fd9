/*
 * Feeds synthetic MotionEvents into an Android GestureDetector whose listener is a HorozontalSwipe
 * or a VerticalSwipe, logging each callback. A fling is a down, move and up over 20 ms; a tap is a
 * down and up at one spot 50 ms apart. After each gesture the main looper is idled for a second,
 * which advances Robolectric's clock and lets delayed gesture messages fire. A diagonal fling with
 * equal horizontal and vertical travel must report nothing.
 */
package com.bratelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratelin.interfaces.HorizontalSwipeInterface;
import com.bratelin.swipe.HorozontalSwipe;
import com.bratelin.swipe.VerticalSwipe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    private final List<String> log = new ArrayList<>();
    private GestureDetector detector;

    private void send(long down, long time, int action, float x, float y) {
        // obtain takes down time, event time, action, x, y and meta state; reusing the down time
        // ties the events into one gesture.
        detector.onTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void fling(float x1, float y1, float x2, float y2) {
        // uptimeMillis follows Robolectric's clock, which idleFor advances, so each gesture starts
        // after the previous one ended.
        long t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, x1, y1);
        send(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        send(t, t + 20, MotionEvent.ACTION_UP, x2, y2);
        // A second of idle lets tap confirmation run and keeps the next down from being read as a
        // double tap.
        idle(1000);
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, 300, 300);
        send(t, t + 50, MotionEvent.ACTION_UP, 300, 300);
        idle(1000);
    }

    @Test
    public void horizontalSwipeReportsFlingsAndTaps() {
        detector = new GestureDetector(RuntimeEnvironment.getApplication(),
                new HorozontalSwipe(new HorizontalSwipeInterface() {
                    public void rightToLeftSwipe() { log.add("rightToLeft"); }
                    public void leftToRightSwipe() { log.add("leftToRight"); }
                    public void onTap() { log.add("tap"); }
                }));
        fling(500, 300, 200, 300);
        fling(200, 300, 500, 300);
        // 500,100 to 200,400 moves 300 in each axis, so this fling is neither horizontal nor
        // vertical and logs nothing.
        fling(500, 100, 200, 400);
        tap();
        assertEquals(List.of("rightToLeft", "leftToRight", "tap"), log);
    }

    @Test
    public void verticalSwipeReportsFlingsTapsAndPresses() {
        detector = new GestureDetector(RuntimeEnvironment.getApplication(), new VerticalSwipe() {
            public void bottomToTopSwipe() { log.add("bottomToTop"); }
            public void topToBottomSwipe() { log.add("topToBottom"); }
            public void onTap() { log.add("tap"); }
            public void onDoubleTap() { log.add("doubleTap"); }
            public void onLongTap() { log.add("longTap"); }
        });
        fling(300, 500, 300, 200);
        fling(300, 200, 300, 500);
        // 100,500 to 400,200 also moves 300 each way, so no vertical swipe is expected.
        fling(100, 500, 400, 200);
        tap();
        long t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, 300, 300);
        send(t, t + 50, MotionEvent.ACTION_UP, 300, 300);
        // The second down comes 150 ms after the first, inside GestureDetector's double-tap
        // timeout, so the pair logs one doubleTap and no taps.
        send(t + 150, t + 150, MotionEvent.ACTION_DOWN, 300, 300);
        send(t + 150, t + 200, MotionEvent.ACTION_UP, 300, 300);
        idle(1000);
        t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, 300, 300);
        // Holding the finger down for a second passes the long-press timeout, so longTap fires
        // before the up event arrives.
        idle(1000);
        send(t, t + 1000, MotionEvent.ACTION_UP, 300, 300);
        assertEquals(List.of("bottomToTop", "topToBottom", "tap", "doubleTap", "longTap"), log);
    }
}
