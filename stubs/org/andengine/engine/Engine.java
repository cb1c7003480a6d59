// Stand-in for AndEngine's Engine (the engine is not served): runs a frame every 1/60 s on the main
// looper once started. A frame runs the engine's update handlers, then the scene. Touches on the
// render view reach the scene in camera coordinates.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

    private static final long FRAME_MILLIS = 16;

    private final EngineOptions engineOptions;
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::onFrame;
    private Scene scene;
    private boolean running;
    private long lastFrameTime;

    public Engine(final EngineOptions pEngineOptions) {
        engineOptions = pEngineOptions;
    }

    public EngineOptions getEngineOptions() { return engineOptions; }
    public Scene getScene() { return scene; }
    public void setScene(final Scene pScene) { scene = pScene; }
    public TextureManager getTextureManager() { return textureManager; }
    public FontManager getFontManager() { return fontManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }

    public SoundManager getSoundManager() {
        if (!engineOptions.getAudioOptions().needsSound()) {
            throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
        }
        return soundManager;
    }

    public MusicManager getMusicManager() {
        if (!engineOptions.getAudioOptions().needsMusic()) {
            throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
        }
        return musicManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { updateHandlers.remove(pUpdateHandler); }

    public void start() {
        if (running) return;
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    /**
     * Frames run on the main looper at a fixed 16 ms delay, whereas AndEngine's Engine runs its
     * updates on a separate update thread.
     */
    private void onFrame() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        for (final IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) updateHandler.onUpdate(secondsElapsed);
        if (scene != null) scene.onUpdate(secondsElapsed);
        if (running) handler.postDelayed(frame, FRAME_MILLIS);
    }

    /**
     * The event reaches the scene unchanged, whereas AndEngine's Engine first converts a surface
     * touch to scene coordinates through the camera and offers it to the camera's HUD.
     */
    public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        return scene != null && scene.onSceneTouchEvent(pSceneTouchEvent);
    }
}
