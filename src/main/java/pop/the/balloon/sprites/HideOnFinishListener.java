/*
 * Animation listener that hides its sprite once the animation finishes. The start, frame and loop
 * callbacks do nothing.
 */
package pop.the.balloon.sprites;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

public final class HideOnFinishListener implements IAnimationListener {

    final AnimatedSpritePool pool;
    final AnimatedSprite sprite;

    public HideOnFinishListener(final AnimatedSpritePool pool, final AnimatedSprite sprite) {
        this.pool = pool;
        this.sprite = sprite;
    }

    @Override
    public void onAnimationStarted(final AnimatedSprite animatedSprite, final int i) {
    }

    @Override
    public void onAnimationFrameChanged(final AnimatedSprite animatedSprite, final int i, final int i2) {
    }

    @Override
    public void onAnimationLoopFinished(final AnimatedSprite animatedSprite, final int i, final int i2) {
    }

    @Override
    public void onAnimationFinished(final AnimatedSprite animatedSprite) {
        // Hides the sprite given to the constructor, not the callback's animatedSprite argument,
        // so each listener is tied to one sprite.
        sprite.setVisible(false);
    }

}
