package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;

/* Stand-in for the Flyco material dialog: content text above a row of btnNum buttons; every button closes it. */
public class MaterialDialog extends Dialog {

    private int btnNum = 2;
    private String content;
    private String[] btnTexts = {};
    private int[] btnColors = {};
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public MaterialDialog btnTextColor(int... colors) {
        btnColors = colors;
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView text = new TextView(getContext());
        text.setText(content);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < btnNum; i++) {
            Button b = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            if (i < btnTexts.length) {
                b.setText(btnTexts[i]);
            }
            if (i < btnColors.length) {
                b.setTextColor(btnColors[i]);
            }
            // Every button only closes the dialog in this stub. In Flyco, a button closes the
            // dialog only when no listener was set for it with setOnBtnClickL; otherwise it calls
            // that listener instead.
            b.setOnClickListener(v -> dismiss());
            buttons.addView(b);
        }
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        if (showAnim != null) {
            showAnim.playOn(getWindow().getDecorView(), null);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim != null && isShowing()) {
            dismissAnim.playOn(getWindow().getDecorView(), super::dismiss);
        } else {
            super.dismiss();
        }
    }
}
