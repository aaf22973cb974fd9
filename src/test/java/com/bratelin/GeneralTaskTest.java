/*
 * Checks that GeneralTask, started from its constructor, calls the three interface steps in order
 * and runs the middle one on a thread other than the main looper's.
 */
package com.bratelin;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.bratelin.interfaces.GeneralAsyncTaskInterface;
import com.bratelin.util.GeneralTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralTaskTest {
    @Test
    public void runsPreBackgroundAndPostInOrder() throws Exception {
        // Thread-safe because the background step writes to it from another thread.
        List<String> log = new CopyOnWriteArrayList<>();
        new GeneralTask(new GeneralAsyncTaskInterface() {
            public void onPreExecute() { log.add("pre"); }
            public void doTaskInBackground() {
                log.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "background");
            }
            public void onPostExecute() { log.add("post"); }
        });
        // The post step is delivered through the main looper, so it must be spun until "post"
        // appears.
        MainLooper.idleUntil(() -> log.contains("post"));
        assertEquals(List.of("pre", "background", "post"), log);
    }
}
