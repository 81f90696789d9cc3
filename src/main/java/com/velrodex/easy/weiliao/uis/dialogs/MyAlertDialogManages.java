/*
 * Builds dialogs without layout files by stacking views in a vertical LinearLayout. The red packet
 * dialog shows a title, a large amount and a clickable image on a red background. The image click
 * is handed to the caller's listener, which decides what follows, and the dialog is returned
 * without being shown.
 */
package com.velrodex.easy.weiliao.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.weiliao.R;

/** Dialogs built in code. */
public class MyAlertDialogManages {

    /** Red packet dialog: title, amount and an "open" image that reports its click. */
    public static Dialog initShowRedPacket(Context context, String content, String title, String amount, String type,
                                           final OnAlertOkImage onAlertOkImage) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.rgb(0xD9, 0x3B, 0x2F));
        root.setPadding(40, 40, 40, 40);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        root.addView(tvTitle);
        TextView tvAmount = new TextView(context);
        tvAmount.setText(amount);
        tvAmount.setTextColor(Color.YELLOW);
        tvAmount.setTextSize(30);
        root.addView(tvAmount);
        final ImageView open = new ImageView(context);
        open.setImageResource(R.mipmap.logo);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog; the listener gets the image view and must
                // close the dialog itself if needed.
                onAlertOkImage.onOkImageClick(open);
            }
        });
        root.addView(open);
        dialog.setContentView(root);
        // The caller shows the dialog; no call here invokes show().
        return dialog;
    }

    public interface OnAlertOkImage {
        void onOkImageClick(ImageView imageView);
    }
}
