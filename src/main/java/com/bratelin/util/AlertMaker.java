/*
 * Builds and shows Android alert dialogs whose buttons close the dialog and then report the press
 * through a caller-supplied callback. Both methods create the dialog from the given Context, set
 * its title and message, attach listeners that cancel before calling back, and show it
 * immediately.
 */
package com.bratelin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bratelin.interfaces.AlertButtonEvent;
import com.bratelin.interfaces.AlertInterface;

public class AlertMaker {
    public static void showAlertForActionWith1Button(Context context, String title,
            String messageStr, String buttonTextString, final AlertButtonEvent alertButtonEvent){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(messageStr);
        alertDialog.setIcon(null);
        // Turning off cancelling stops the back key from dismissing the dialog, so leaving it goes
        // through the button and buttonPressed runs.
        alertDialog.setCancelable(false);

        alertDialog.setButton(buttonTextString,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cancelled before the callback runs, so the callback sees
                        // it already closed.
                        alertDialog.cancel();
                        alertButtonEvent.buttonPressed();
                    }
                });

        alertDialog.show();
    }
    /**
     * Cancelable and icon keep their defaults here, so dismissing with the back key closes the
     * dialog without calling either callback.
     */
    public static void showAlertForActionWith2Buttons(Context context, String title,
            String messageStr,String button1Title, String button2Title, final AlertInterface alertInterface){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(messageStr);

        alertDialog.setButton(button1Title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                        alertInterface.button1Click();
                    }
                });
        // setButton fills the positive slot and setButton2 the negative slot.
        alertDialog.setButton2(button2Title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                        alertInterface.button2Click();
                    }
                });

        alertDialog.show();
    }

}
