// Stand-in for the swipe-button library (not served here): told each time the switch flips.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
