/*
 * Stand-in for OkSpin's CloseButtonView (interactive ad SDK, not served here): a plain round
 * button with the word "Close" on it, dark grey, red while pressed; a click calls closeActivity()
 * of its listener.
 */
package com.jalvivik.ok.gp.code;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class CloseButtonView extends TextView {
    private ActivityCallback listener;

    public CloseButtonView(Context context) {
        super(context);
        setText("Close");
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(0xFFD32F2F));
        background.addState(new int[0], circle(0xE6424242));
        setBackground(background);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.closeActivity();
            }
        });
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }

    public void setListener(ActivityCallback listener) {
        this.listener = listener;
    }
}
