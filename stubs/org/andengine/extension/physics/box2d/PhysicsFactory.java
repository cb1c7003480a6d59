// Stand-in for AndEngine's Box2D extension PhysicsFactory (not served): fixture definitions, and
// box bodies as large as an entity and centred on it, at 32 pixels a metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.Entity;

/**
 * Bodies are centred on the entity at 32 pixels a metre, so a 64-pixel-wide entity at x 0 sits at
 * 1 metre. The entity's rotation is ignored, unlike AndEngine.
 */
public class PhysicsFactory {

    public static final float PIXEL_TO_METER_RATIO = 32;

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Entity pEntity, final BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pEntity.getX() + pEntity.getWidth() / 2) / PIXEL_TO_METER_RATIO,
                (pEntity.getY() + pEntity.getHeight() / 2) / PIXEL_TO_METER_RATIO);
        final Body body = pPhysicsWorld.createBody(bodyDef);
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pEntity.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO, pEntity.getHeightScaled() / 2 / PIXEL_TO_METER_RATIO);
        pFixtureDef.shape = box;
        body.createFixture(pFixtureDef);
        box.dispose();
        return body;
    }
}
