/*
 * Shared balloon pool. getInstance lazily creates one instance holding the context and game
 * activity that PoppableBalloon reads on each touch. hasHealthBalloon scans the balloons list for
 * a HEALTH balloon.
 */
package pop.the.balloon.sprites;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.activities.GameLogic;
import pop.the.balloon.game.BalloonType;

public final class BalloonManager extends pop.the.balloon.game.SpritePool {

    public static BalloonManager instance;

    public VertexBufferObjectManager vertexBufferObjectManager;
    public Context context;
    public GameLogic activity;

    public LinkedList balloons;

    public BalloonManager() {
        this((byte) 0);
    }

    private BalloonManager(final byte unused) {
        items = new ArrayList<>(0);
    }

    public static BalloonManager getInstance() {
        if (instance == null) {
            instance = new BalloonManager();
        }
        return instance;
    }

    /**
     * Returns true at the first HEALTH balloon and false for an empty list. The balloons field
     * must be assigned first, since iterating a null list throws.
     */
    public final boolean hasHealthBalloon() {
        for (final pop.the.balloon.game.Balloon balloon : (LinkedList<pop.the.balloon.game.Balloon>) balloons) {
            if (balloon.type == BalloonType.HEALTH) return true;
        }
        return false;
    }

}
