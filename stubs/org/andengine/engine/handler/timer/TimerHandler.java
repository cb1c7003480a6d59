// Stand-in for AndEngine's TimerHandler (the engine is not served): calls its callback once, when
// the frames have added up to its seconds.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

    private final float timerSeconds;
    private final ITimerCallback timerCallback;
    private float secondsElapsed;
    private boolean timerCallbackTriggered;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        timerSeconds = pTimerSeconds;
        timerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (timerCallbackTriggered) return;
        secondsElapsed += pSecondsElapsed;
        if (secondsElapsed >= timerSeconds) {
            timerCallbackTriggered = true;
            timerCallback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        timerCallbackTriggered = false;
        secondsElapsed = 0;
    }
}
