// Stand-in for AndEngine's SpriteBackground (the engine is not served): a sprite behind a scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class SpriteBackground extends Background {

    final Sprite sprite;

    public SpriteBackground(final Sprite pSprite) {
        super(Color.BLACK);
        sprite = pSprite;
    }
}
