// Stand-in for AndEngine's Box2D extension PhysicsConnector (not served): puts an entity where its
// body is, centred on it, and turns it with the body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

public class PhysicsConnector {

    private final Entity entity;
    private final Body body;
    private final boolean updatePosition;
    private final boolean updateRotation;

    public PhysicsConnector(final Entity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        entity = pEntity;
        body = pBody;
        updatePosition = pUpdatePosition;
        updateRotation = pUpdateRotation;
    }

    void onUpdate() {
        if (updatePosition) {
            final Vector2 position = body.getPosition();
            entity.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO - entity.getWidth() / 2,
                    position.y * PhysicsFactory.PIXEL_TO_METER_RATIO - entity.getHeight() / 2);
        }
        if (updateRotation) entity.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
    }
}
