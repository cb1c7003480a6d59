/*
 * Holds the rules that run when a balloon pops and when a game ends. It acts entirely on the
 * shared fields of the GameActivity it was built with: score, lives, gravityY, texts, sounds and
 * the scene. onBalloonPopped applies a type-specific effect and then scores the balloon. gameOver
 * saves the high score, clears balloons, shows the game-over overlay and sends an analytics event.
 * The remaining methods expose texture regions and config margins.
 */
package pop.the.balloon.activities;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.andengine.opengl.texture.region.TiledTextureRegion;

import pop.the.balloon.PoptheBalloon;
import pop.the.balloon.display.ColorUtil;
import pop.the.balloon.game.Balloon;
import pop.the.balloon.game.BalloonType;
import pop.the.balloon.game.GameDataStore;

public final class GameLogic {
    public final GameActivity activity;

    public final TiledTextureRegion getRegion(int i) {
        TiledTextureRegion tiledtextureregion = null;
        // Index 0 gives popSpriteRegion and 1 gives explosionRegion. Any other value returns null,
        // which callers have to handle.
        switch (i) {
            case 0:
                tiledtextureregion = activity.popSpriteRegion;
                break;
            case 1:
                tiledtextureregion = activity.explosionRegion;
                break;
        }
        return tiledtextureregion;
    }

    public final void gameOver() {
        // Does nothing when gameOver is already set.
        if (!activity.gameOver) {
            GameDataStore gamedatastore = GameDataStore.getInstance(activity);
            gamedatastore.updateHighscore(activity.score);
            activity.updateHighScoreText();
            GameActivity.clearBalloons(activity);
            activity.sounds.play("game_over", false);
            GameActivity.markGameOver(activity);
            activity.scoreText.setText("Score: " + activity.score);
            // The text is set before its width is read, so the centring uses the new string. For
            // example, a 480-wide background and 200-wide text give x = 240 - 100 = 140, with y
            // fixed at 300.
            activity.scoreText.setPosition((activity.gameOverBackground.getWidth() / 2.0F) - (activity.scoreText.getWidth() / 2.0F), 300F);
            if (activity.backgroundMusic != null && activity.backgroundMusic.isPlaying()) {
                activity.backgroundMusic.pause();
            }
            activity.scene.attachChild(activity.gameOverBackground);
            // A z-index change only takes effect after sortChildren, so the overlay is sorted to
            // draw above the other scene children.
            activity.gameOverBackground.setZIndex(10);
            activity.scene.sortChildren();
            (new DelayThread(activity)).start();
            Tracker tracker = PoptheBalloon.getTracker();
            HitBuilders.EventBuilder eventBuilder = (new HitBuilders.EventBuilder()).setCategory("gameplay").setAction("game_over");
            // The score is sent as the event's value.
            eventBuilder.setValue(activity.score);
            tracker.send(eventBuilder.build());
        }
    }

    public final void onBalloonPopped(Balloon balloon) {
        BalloonType balloontype;
        GameDataStore gamedatastore;
        balloontype = balloon.type;
        // A HEALTH balloon grants a life only while lives is above zero. With zero lives it falls
        // through to the last branch and is treated like a plain balloon.
        if (balloontype == BalloonType.HEALTH && GameActivity.getLives(this.activity) > 0) {
            if (GameActivity.getLives(this.activity) > 0) {
                activity.lives = activity.lives + 1;
            }
            // For example, going from 3 to 4 lives shows "x4".
            activity.livesText.setText((new StringBuilder("x")).append(GameActivity.getLives(this.activity)).toString());
            activity.sounds.play("life", false);
            this.activity.showFloatingText(balloon, "+1 LIFE");
        } else if (balloontype == BalloonType.STAR) {
            activity.sounds.play("star", false);
            gamedatastore = GameDataStore.getInstance(this.activity);
            // Stars are incremented straight in the shared preferences, and commit writes
            // synchronously before the label is refreshed.
            gamedatastore.getPreferences().edit().putLong("stars", gamedatastore.getStars() + 1L).commit();
            this.activity.updateStarsText();
        } else if (balloontype == BalloonType.DANGER) {
            activity.showExplosion(balloon, true);
            activity.sounds.play("explode", false);
            this.activity.showFloatingText(balloon, "-100");
        } else if (balloontype == BalloonType.HELIUM) {
            // A more negative gravityY means faster play, as the FASTER and SLOWER labels show.
            // For example, -10 becomes -11, with no limit on this side.
            activity.gravityY = activity.gravityY - 1.0F;
            activity.updateGravity();
            activity.sounds.play("speed_up", false);
            this.activity.showFloatingText(balloon, "FASTER");
        } else if (balloontype == BalloonType.NITROGEN) {
            // Adds 1 but never rises above -4. For example, -10 becomes -9, while -4.5 would reach
            // -3.5 and is clamped to -4. A value already above -4 is pulled back to -4.
            if (activity.gravityY + 1.0F < -4F) {
                activity.gravityY = activity.gravityY + 1.0F;
            } else {
                activity.gravityY = -4F;
            }
            activity.updateGravity();
            activity.sounds.play("speed_down", false);
            this.activity.showFloatingText(balloon, "SLOWER");
        } else {
            activity.showExplosion(balloon, false);
            // plain balloons speed the game up slowly, down to a limit
            if (balloon.scoreMultiplier <= 0 && activity.gravityY > -25F) {
                if (activity.score <= 5000) {
                    activity.gravityY = activity.gravityY - 0.030F;
                } else {
                    activity.gravityY = activity.gravityY - 0.015F;
                }
                activity.updateGravity();
            }
            activity.sounds.play((new StringBuilder("boom")).append(ColorUtil.randomInt(1, 2)).toString(), false);
        }
        // Reached after every branch, so each popped balloon is scored whatever its type.
        GameActivity.scoreBalloon(activity, balloon);
    }

    public final float getMarginHorizontal() {
        // Margins are read live from config on each call, so later changes to config show up at
        // once.
        return activity.config.marginHorizontal;
    }

    public final float getMarginVertical() {
        return activity.config.marginVertical;
    }

    public GameLogic(GameActivity gameactivity) {
        activity = gameactivity;
    }
}
