/*
 * One-shot timer callback that swaps GameActivity's splash for the game scene. It loads resources,
 * builds the scene, removes the splash logo, shows the scene and starts music if enabled.
 */
package pop.the.balloon.activities;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

import pop.the.balloon.game.Settings;

final class GameSceneTimerCallback implements ITimerCallback {
    final GameActivity activity;

    GameSceneTimerCallback(final GameActivity activity) {
        this.activity = activity;
    }

    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Unregistering first keeps the timer from firing this setup again.
        this.activity.getEngine().unregisterUpdateHandler(pTimerHandler);
        this.activity.loadGameResources();
        this.activity.createScene();
        this.activity.splashLogo.detachSelf();
        this.activity.getEngine().setScene(activity.scene);
        if (Settings.getInstance(this.activity).isMusicEnabled()) {
            activity.backgroundMusic.play();
        }
    }
}
