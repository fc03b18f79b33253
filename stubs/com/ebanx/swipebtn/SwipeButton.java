// Stand-in for the swipe-button library (not served here): a switch that starts on; a tap stands
// for the swipe. Each flip, by the user or by toggleState(), tells the listener.
package com.ebanx.swipebtn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class SwipeButton extends TextView {
    private boolean active = true;
    private OnStateChangeListener listener;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        show();
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toggleState();
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void toggleState() {
        active = !active;
        show();
        if (listener != null) {
            listener.onStateChange(active);
        }
    }

    private void show() {
        setText(active ? "ON" : "OFF");
        setTextColor(active ? Color.WHITE : Color.BLACK);
        setBackgroundColor(active ? Color.parseColor("#2E7D32") : Color.LTGRAY);
    }
}
