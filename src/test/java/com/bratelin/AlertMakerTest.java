/*
 * Checks AlertMaker's one- and two-button dialogs under Robolectric, picking up each shown dialog
 * through ShadowAlertDialog.getLatestAlertDialog. The one-button case checks title, message and
 * label, that back leaves the dialog open, and that the dialog is already gone when the callback
 * runs. The two-button case checks that each button calls only its own callback and that back
 * closes the dialog calling neither. Both cases record callbacks in a shared log and compare it at
 * the end.
 */
package com.bratelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.bratelin.interfaces.AlertInterface;
import com.bratelin.util.AlertMaker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertMakerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> log = new ArrayList<>();
    private AlertDialog dialog;

    /**
     * Idling the main looper after the click lets work the dialog posts, such as dismissal and the
     * callback, finish before any assertion.
     */
    private void click(int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneButtonAlertIgnoresBackAndClosesBeforeCallback() {
        // The callback logs whether the dialog is still showing, so the expected "showing false"
        // proves dismissal happens before the callback; dialog is read at click time, after it is
        // assigned below.
        AlertMaker.showAlertForActionWith1Button(activity, "Title", "Message", "OK",
                () -> log.add("pressed, showing " + dialog.isShowing()));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        // Back must not close this dialog, which leaves the button as the only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("pressed, showing false"), log);
    }

    private void showTwoButtons() {
        AlertMaker.showAlertForActionWith2Buttons(activity, "Title", "Message", "Yes", "No",
                new AlertInterface() {
                    public void button1Click() { log.add("1"); }
                    public void button2Click() { log.add("2"); }
                });
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void twoButtonAlertCallsEachButtonOnceAndBackCallsNeither() {
        showTwoButtons();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        showTwoButtons();
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        showTwoButtons();
        // Back closes the two-button dialog but must call neither callback, so the log holds only
        // the two clicks, "1" then "2".
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("1", "2"), log);
    }
}
