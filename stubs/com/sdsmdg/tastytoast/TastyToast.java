// Stand-in for the tasty-toast library (not served here): a plain Toast with the given text; the
// type (success, warning, error...) is not drawn.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length);
    }
}
