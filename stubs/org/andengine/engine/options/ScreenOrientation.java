// Stand-in for AndEngine's ScreenOrientation (the engine is not served).
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_SENSOR
}
