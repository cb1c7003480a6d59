// Stand-in for AndEngine's VertexBufferObjectManager (the engine is not served): nothing is drawn,
// so there are no buffers to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
