/*
 * Sizes the render surface to the fixed 1536 by 2048 design ratio of 0.75 and records a margin, in
 * design units, on the side where the device shape differs. For a 1080 by 1920 view the ratio is
 * 0.5625, which is narrower, so the measured width becomes (int)(0.75 * 1920) = 1440 and
 * marginHorizontal becomes (1536 - 2048 * 0.5625) / 2 = 192.
 */
package pop.the.balloon.display;

import android.view.View;

import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;

public final class FixedResolutionPolicy extends BaseResolutionPolicy {

	private int viewWidth;
	private int viewHeight;
	
	private float aspectRatio;
	
	private final float baseWidth = 1536;
	private final float baseHeight = 2048;

	public float marginVertical;
	public float marginHorizontal;

	public FixedResolutionPolicy() {
		marginVertical = 0;
		marginHorizontal = 0;
	}
	
	@Override
	public final void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {

		throwOnNotMeasureSpecEXACTLY(pWidthMeasureSpec, pHeightMeasureSpec);
		
		viewWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);
		
		final float baseRatio = baseWidth / baseHeight;
		
		// Taken from the unadjusted view size, before either dimension is rewritten below, so the
		// margins reflect the device's real shape.
		aspectRatio = (float)viewWidth / (float)viewHeight;
		
		if ((float)viewWidth / (float)viewHeight < baseRatio) {
			// restrict on width
			viewWidth = (int) (baseRatio * viewHeight);
			
			marginHorizontal = (baseWidth - baseHeight * aspectRatio) / 2;
		} else {
			// restrict on height
			viewHeight = (int) (viewWidth / baseRatio);
			// Each call assigns only one margin, and the other keeps its previous value. For 1600
			// by 1200 the ratio is 1.333, the height becomes 2133 and the margin is (2048 - 1152)
			// / 2 = 448.
			marginVertical = (baseHeight - baseWidth / aspectRatio) / 2;
		}

		pRenderSurfaceView.setMeasuredDimensionProxy(viewWidth, viewHeight);
	}
	
}
