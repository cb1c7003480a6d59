/*
 * Base for sprite pools that count how many items are out. recycle disposes and detaches a sprite
 * and lowers obtainedCount.
 */
package pop.the.balloon.game;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;

public abstract class SpritePool {

    public ArrayList items;
    public int obtainedCount = 0;

    public final synchronized void recycle(final Sprite pManagedUpdateHandler) {
        if(pManagedUpdateHandler == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
        }
        
        // If dispose throws, detach is skipped. Either error is swallowed and the count still
        // drops.
        try {
        	pManagedUpdateHandler.dispose();
        	pManagedUpdateHandler.detachSelf();
        } catch(final Exception ex) {
        	// failures while disposing are ignored
        }
        
                
        this.obtainedCount--;
        // A negative count is only logged; it is neither clamped nor rejected.
        if(this.obtainedCount < 0) {
            Debug.e("More items recycled than obtained!");
        }
    }

}
