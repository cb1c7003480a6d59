// Stand-in for AndEngine's BoundCamera (the engine is not served): a camera with bounds that can
// be switched off. The camera here never moves, so the bounds hold nothing back.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {

    private boolean boundsEnabled = true;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight,
            final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) { boundsEnabled = pBoundsEnabled; }
}
