// Stand-in for AndEngine's Entity (the engine is not served): the scene tree, with position, size,
// scale, rotation, colour, visibility and z-order, and its update handlers. It draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    private float scaleX = 1;
    private float scaleY = 1;
    private Float scaleCenterX;
    private Float scaleCenterY;
    private float rotation;
    private float alpha = 1;
    private Color color = Color.WHITE;
    private boolean visible = true;
    private boolean ignoreUpdate;
    private int zIndex;
    private Entity parent;
    private final ArrayList<Entity> children = new ArrayList<>();
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setX(final float pX) { mX = pX; }
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public float getWidthScaled() { return mWidth * scaleX; }
    public float getHeightScaled() { return mHeight * scaleY; }

    public void setScale(final float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }
    /** Until set, the scale centre is the middle of the entity. */
    public void setScaleCenter(final float pX, final float pY) {
        scaleCenterX = pX;
        scaleCenterY = pY;
    }
    public void setRotation(final float pRotation) { rotation = pRotation; }
    public void setAlpha(final float pAlpha) { alpha = pAlpha; }
    public void setColor(final Color pColor) { color = pColor; }
    public void setVisible(final boolean pVisible) { visible = pVisible; }
    public boolean isVisible() { return visible; }
    public void setZIndex(final int pZIndex) { zIndex = pZIndex; }
    public Entity getParent() { return parent; }
    public int getChildCount() { return children.size(); }
    public Entity getChildByIndex(final int pIndex) { return children.get(pIndex); }

    public void attachChild(final IEntity pEntity) {
        // The cast means only an Entity can be attached here, and no onAttached callback runs,
        // whereas AndEngine's attachChild takes any IEntity and calls its onAttached.
        final Entity child = (Entity) pEntity;
        if (child.parent != null) {
            throw new IllegalStateException("pEntity '" + child.getClass().getSimpleName() + "' already has a parent!");
        }
        child.parent = this;
        children.add(child);
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!children.remove(pEntity)) return false;
        ((Entity) pEntity).parent = null;
        return true;
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    /** Orders the children by z-index; children with the same index keep their order. */
    public void sortChildren() {
        children.sort(Comparator.comparingInt(child -> child.zIndex));
    }

    /** There are no GL buffers to free. */
    public void dispose() {
    }

    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) { ignoreUpdate = pIgnoreUpdate; }

    /** One frame: the entity's own update handlers, then its children, unless updates are ignored. */
    public void onUpdate(final float pSecondsElapsed) {
        if (ignoreUpdate) return;
        onManagedUpdate(pSecondsElapsed);
    }

    /**
     * AndEngine's Entity also runs its entity modifiers in this step, and this stub has none.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : new ArrayList<>(updateHandlers)) handler.onUpdate(pSecondsElapsed);
        for (final Entity child : new ArrayList<>(children)) child.onUpdate(pSecondsElapsed);
    }

    /** Local coordinates are scaled about the scale centre, rotated about the middle, then moved by x, y. */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float cx = mWidth / 2, cy = mHeight / 2;
        final float sx = scaleCenterX == null ? cx : scaleCenterX, sy = scaleCenterY == null ? cy : scaleCenterY;
        float x = sx + (pX - sx) * scaleX, y = sy + (pY - sy) * scaleY;
        final double angle = Math.toRadians(rotation);
        // Rotation is always about the middle here, with no skew, whereas AndEngine's Entity also
        // has a settable rotation centre and skew in its transformation.
        final float rx = cx + (float) ((x - cx) * Math.cos(angle) - (y - cy) * Math.sin(angle));
        final float ry = cy + (float) ((x - cx) * Math.sin(angle) + (y - cy) * Math.cos(angle));
        return parent == null ? new float[]{rx + mX, ry + mY} : parent.convertLocalToSceneCoordinates(rx + mX, ry + mY);
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] inParent = parent == null ? new float[]{pX, pY} : parent.convertSceneToLocalCoordinates(pX, pY);
        final float cx = mWidth / 2, cy = mHeight / 2;
        final float x = inParent[0] - mX - cx, y = inParent[1] - mY - cy;
        final double angle = Math.toRadians(-rotation);
        final float rx = cx + (float) (x * Math.cos(angle) - y * Math.sin(angle));
        final float ry = cy + (float) (x * Math.sin(angle) + y * Math.cos(angle));
        final float sx = scaleCenterX == null ? cx : scaleCenterX, sy = scaleCenterY == null ? cy : scaleCenterY;
        return new float[]{sx + (rx - sx) / scaleX, sy + (ry - sy) / scaleY};
    }
}
