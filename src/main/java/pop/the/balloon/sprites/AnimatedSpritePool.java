/*
 * Keeps one process-wide AnimatedSpritePool, created lazily by getInstance. It carries the engine
 * buffer manager, context and game activity that sprite code reads, plus a sprite list. The
 * inherited items list starts empty.
 */
package pop.the.balloon.sprites;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.activities.GameLogic;

public final class AnimatedSpritePool extends pop.the.balloon.game.SpritePool {

    public static AnimatedSpritePool instance;

    public VertexBufferObjectManager vertexBufferObjectManager;
    public Context context;
    public GameLogic activity;

    public LinkedList sprites;

    public AnimatedSpritePool() {
        this((byte) 0);
    }

    private AnimatedSpritePool(final byte unused) {
        items = new ArrayList<>(0);
    }

    public static AnimatedSpritePool getInstance() {
        if (instance == null) {
            instance = new AnimatedSpritePool();
        }
        return instance;
    }

}
