// Stand-in for the circle-button library (not served here): a plain button showing its layout's text.
package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircleButton extends Button {
    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
