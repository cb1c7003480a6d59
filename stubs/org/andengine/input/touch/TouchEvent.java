// Stand-in for AndEngine's TouchEvent (the engine is not served): a touch in scene coordinates,
// with MotionEvent's action values.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final float x;
    private final float y;
    private final int action;

    public TouchEvent(final float pX, final float pY, final int pAction) {
        x = pX;
        y = pY;
        action = pAction;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getAction() { return action; }
}
