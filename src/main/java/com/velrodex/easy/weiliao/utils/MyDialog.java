/*
 * Shows a titled AlertDialog list and passes the tapped item's text, looked up from the same
 * array, to the listener.
 */
package com.velrodex.easy.weiliao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A list dialog whose picked item text goes back to the listener. */
public class MyDialog {

    public interface DialogItemClickListener {
        void confirm(String result);
    }

    public static void ShowDialog(Context context, String title, final String[] items, final DialogItemClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index into items; a tap on a list item also closes the
                // dialog.
                listener.confirm(items[which]);
            }
        }).show();
    }
}
