// Stand-in for AndEngine's Box2D extension PhysicsWorld (not served): an update handler that steps
// the served libGDX Box2D world by each frame's seconds, then moves the connected entities.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

    private final World world;
    private final ArrayList<PhysicsConnector> physicsConnectors = new ArrayList<>();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        world = new World(pGravity, pAllowSleep);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        world.step(pSecondsElapsed, 8, 8);
        for (final PhysicsConnector connector : physicsConnectors) connector.onUpdate();
    }

    @Override
    public void reset() {
    }

    public void setGravity(final Vector2 pGravity) { world.setGravity(pGravity); }
    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { physicsConnectors.add(pPhysicsConnector); }

    Body createBody(final BodyDef pBodyDef) { return world.createBody(pBodyDef); }
}
