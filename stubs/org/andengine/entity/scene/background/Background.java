// Stand-in for AndEngine's Background (the engine is not served): a plain colour behind a scene.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {

    final Color color;

    public Background(final Color pColor) {
        color = pColor;
    }
}
