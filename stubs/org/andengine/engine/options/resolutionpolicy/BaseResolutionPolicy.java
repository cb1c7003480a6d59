// Stand-in for AndEngine's BaseResolutionPolicy (the engine is not served): measures the render view.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseResolutionPolicy {

    public abstract void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);

    protected static void throwOnNotMeasureSpecEXACTLY(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
        if (View.MeasureSpec.getMode(pWidthMeasureSpec) != View.MeasureSpec.EXACTLY
                || View.MeasureSpec.getMode(pHeightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("This IResolutionPolicy requires MeasureSpec.EXACTLY!");
        }
    }
}
