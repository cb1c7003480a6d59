// Stand-in for AndEngine's GLState (the engine is not served): nothing is drawn, so there is no GL
// state to change.
package org.andengine.opengl.util;

public class GLState {

    public void enableDither() {
    }
}
