/*
 * One-shot timer callback that replaces MainActivity's splash with the main menu. Resources load,
 * the main scene is built, the splash sprite is removed and the scene is set, then music starts if
 * enabled.
 */
package pop.the.balloon.activities;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

import pop.the.balloon.game.Settings;

final class SceneTimerCallback implements ITimerCallback {
    final MainActivity activity;

    SceneTimerCallback(final MainActivity activity) {
        this.activity = activity;
    }

    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Removed before the work so the timer cannot repeat it.
        activity.getEngine().unregisterUpdateHandler(pTimerHandler);
        activity.loadResources();
        activity.createMainScene();
        activity.splashSprite.detachSelf();
        activity.getEngine().setScene(activity.mainScene);
        if (Settings.getInstance(this.activity).isMusicEnabled())
            activity.backgroundMusic.play();
    }
}
