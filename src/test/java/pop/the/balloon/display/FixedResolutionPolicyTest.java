/*
 * Checks that the render view keeps a fixed 3:4 width-to-height ratio, growing past the screen on
 * one side, and that the policy sets a margin only on that side.
 */
package pop.the.balloon.display;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import pop.the.balloon.GameTestRunner;

@RunWith(GameTestRunner.class)
public class FixedResolutionPolicyTest {

    private static int exactly(final int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void viewKeepsTheSceneRatioAndMarginsTakeTheOverflow() {
        final FixedResolutionPolicy policy = new FixedResolutionPolicy();
        final RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
        // At 1080x1920 the height fits and the width becomes 1920 × 3/4 = 1440, which is 360 px
        // wider than the screen, so only the horizontal margin is nonzero.
        policy.onMeasure(view, exactly(1080), exactly(1920));
        assertEquals(1440, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());
        assertEquals(192, policy.marginHorizontal, 1e-3);
        assertEquals(0, policy.marginVertical, 0);

        // At 1600x1200 the width fits and the height becomes 1600 × 4/3 = 2133 after truncation,
        // so the vertical margin is set.
        policy.onMeasure(view, exactly(1600), exactly(1200));
        assertEquals(1600, view.getMeasuredWidth());
        assertEquals(2133, view.getMeasuredHeight());
        assertEquals(448, policy.marginVertical, 1e-3);
    }
}
