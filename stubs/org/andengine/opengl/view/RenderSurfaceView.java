// Stand-in for AndEngine's RenderSurfaceView (the engine is not served): a plain View that renders
// nothing. The resolution policy measures it, and its touches go to the engine in camera
// coordinates.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

    private Engine engine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public void setRenderer(final Engine pEngine) { engine = pEngine; }

    @Override
    protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
        engine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
    }

    public void setMeasuredDimensionProxy(final int pMeasuredWidth, final int pMeasuredHeight) {
        setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        final float[] scene = engine.getEngineOptions().getCamera().toScene(pEvent.getX(), pEvent.getY(), getWidth(), getHeight());
        return engine.onTouchEvent(new TouchEvent(scene[0], scene[1], pEvent.getActionMasked()));
    }
}
