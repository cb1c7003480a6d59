/*
 * A sprite for one balloon that carries its type, a score multiplier, an optional physics body and
 * a link to another balloon. It turns on dithering each time it draws.
 */
package pop.the.balloon.game;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.display.ColorUtil;

public class Balloon extends Sprite {

	public int scoreMultiplier;
	public final BalloonType type;
	
	public Body body;
	
	public Balloon pairedBalloon;
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
	
	public Balloon(float x, float y, BalloonType type,
			ITextureRegion texture, VertexBufferObjectManager vbom) {
		super(x, y, texture, vbom);
		
		this.scoreMultiplier = 1;
		this.type = type;
		
		// Only the four plain types can roll a double score, and every other type keeps multiplier
		// 1. randomInt(0, 100) yields 101 values, and 0 to 14 give 2, so the chance is 15 in 101.
		if ((type == BalloonType.DEFAULT1)
				|| (type == BalloonType.DEFAULT2)
				|| (type == BalloonType.DEFAULT3)
				|| (type == BalloonType.DEFAULT4)) {
			// about a 15% chance of a double-score balloon
			this.scoreMultiplier = (ColorUtil.randomInt(0, 100) < 15) ? 2 : 1;
			
		}
		
	}
	
}
