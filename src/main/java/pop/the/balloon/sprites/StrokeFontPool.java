/*
 * Lazily created shared pool holding a stroke font, a text list and engine references for timed
 * texts. recycle rejects a null item, then only decrements the inherited obtainedCount and logs an
 * error when it drops below zero.
 */
package pop.the.balloon.sprites;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

import pop.the.balloon.activities.GameLogic;
import pop.the.balloon.game.TimedText;

public final class StrokeFontPool extends pop.the.balloon.game.SpritePool {

    public static StrokeFontPool instance;

    public VertexBufferObjectManager vertexBufferObjectManager;
    public Context context;
    public GameLogic activity;
    public StrokeFont font;
    public LinkedList texts;

    public StrokeFontPool() {
        this((byte) 0);
    }

    private StrokeFontPool(final byte unused) {
        items = new ArrayList<>(0);
    }

    public static StrokeFontPool getInstance() {
        if (instance == null) {
            instance = new StrokeFontPool();
        }
        return instance;
    }

    /**
     * Synchronized, so decrements from different threads do not interleave. For example,
     * obtainedCount 0 becomes -1 after one recycle, which logs an error, yet the call still
     * returns normally.
     */
    public final synchronized void recycle(final TimedText pItem) {
        if (pItem == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
        }
        obtainedCount--;
        if (obtainedCount < 0) {
            Debug.e("More items recycled than obtained!");
        }
    }

}
