// Stand-in for AndEngine's AnimatedSprite (the engine is not served): steps through its tiles by
// their frame durations on each update, and tells its listener when a non-looping run finishes.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps through tiles by elapsed time modulo the summed durations: durations {100, 100} at 250 ms
 * give 50 ms, so tile 0. The listener only ever gets onAnimationFinished, unlike AndEngine, which
 * also reports starts, frame changes and loops.
 */
public class AnimatedSprite extends TiledSprite {

    private long[] frameDurations;
    private boolean looping;
    private IAnimationListener listener;
    private long elapsedMillis;
    private boolean running;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /** One duration per tile, looping. */
    public void animate(final long[] pFrameDurations) {
        start(pFrameDurations, true, null);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        final long[] durations = new long[tileCount];
        java.util.Arrays.fill(durations, pFrameDurationEach);
        start(durations, pLoop, pAnimationListener);
    }

    private void start(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
        frameDurations = pFrameDurations;
        looping = pLoop;
        listener = pAnimationListener;
        elapsedMillis = 0;
        running = true;
        setCurrentTileIndex(0);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!running) return;
        long total = 0;
        for (final long duration : frameDurations) total += duration;
        elapsedMillis += (long) (pSecondsElapsed * 1000);
        if (!looping && elapsedMillis >= total) {
            running = false;
            if (listener != null) listener.onAnimationFinished(this);
            return;
        }
        long time = elapsedMillis % total;
        int frame = 0;
        while (time >= frameDurations[frame]) time -= frameDurations[frame++];
        setCurrentTileIndex(frame);
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
