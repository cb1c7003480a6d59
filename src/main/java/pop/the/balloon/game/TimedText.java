/*
 * Text placed at x = 0 that stamps its creation time in wall-clock milliseconds, so its age can be
 * measured against System.currentTimeMillis().
 */
package pop.the.balloon.game;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class TimedText extends Text {

	public final long createdAt = System.currentTimeMillis();
	
	public TimedText(float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, pY, pFont, pText, pVertexBufferObjectManager);
	}

}
