// Stand-in for AndEngine's Scene (the engine is not served): the root entity, its background and
// its touch areas. A touch goes to the registered areas that contain it, in the order they were
// registered, until one takes it; then to the scene's touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    private final ArrayList<ITouchArea> touchAreas = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;
    private boolean touchAreaBindingOnActionDown;
    private ITouchArea boundTouchArea;
    private Background background;
    private boolean backgroundEnabled;

    public Scene() {
        super(0, 0, 0, 0);
    }

    public void registerTouchArea(final ITouchArea pTouchArea) { touchAreas.add(pTouchArea); }
    public void unregisterTouchArea(final ITouchArea pTouchArea) { touchAreas.remove(pTouchArea); }
    public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { onSceneTouchListener = pListener; }
    public void setBackground(final Background pBackground) { background = pBackground; }
    public void setBackgroundEnabled(final boolean pEnabled) { backgroundEnabled = pEnabled; }

    /** With binding on, the moves and the release after a taken press go to the area that took it. */
    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) { touchAreaBindingOnActionDown = pEnabled; }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final int action = pSceneTouchEvent.getAction();
        if (action == TouchEvent.ACTION_DOWN) boundTouchArea = null;
        if (boundTouchArea != null) {
            final ITouchArea bound = boundTouchArea;
            if (action == TouchEvent.ACTION_UP) boundTouchArea = null;
            return dispatch(bound, pSceneTouchEvent);
        }
        for (final ITouchArea area : new ArrayList<>(touchAreas)) {
            if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && dispatch(area, pSceneTouchEvent)) {
                if (touchAreaBindingOnActionDown && action == TouchEvent.ACTION_DOWN) boundTouchArea = area;
                return true;
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private static boolean dispatch(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
