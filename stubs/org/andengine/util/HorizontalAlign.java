// Stand-in for AndEngine's HorizontalAlign (the engine is not served).
package org.andengine.util;

public enum HorizontalAlign {
    CENTER
}
