// Stand-in for AndEngine's EngineOptions (the engine is not served): the camera, the resolution
// policy and whether the engine gets music and sound.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;

public class EngineOptions {

    private final BaseResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();

    /**
     * Fullscreen and orientation are dropped and have no getters, unlike AndEngine's
     * EngineOptions.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final BaseResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        resolutionPolicy = pResolutionPolicy;
        camera = pCamera;
    }

    public BaseResolutionPolicy getResolutionPolicy() { return resolutionPolicy; }
    public Camera getCamera() { return camera; }
    public AudioOptions getAudioOptions() { return audioOptions; }

    public static class AudioOptions {
        boolean needsMusic;
        boolean needsSound;
        private final SoundOptions soundOptions = new SoundOptions();

        public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
            needsMusic = pNeedsMusic;
            return this;
        }

        public AudioOptions setNeedsSound(final boolean pNeedsSound) {
            needsSound = pNeedsSound;
            return this;
        }

        public boolean needsMusic() { return needsMusic; }
        public boolean needsSound() { return needsSound; }
        public SoundOptions getSoundOptions() { return soundOptions; }
    }

    public static class SoundOptions {
        int maxSimultaneousStreams = 1;

        /**
         * The limit is only stored, whereas AndEngine builds its SoundManager with it.
         */
        public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
            maxSimultaneousStreams = pMaxSimultaneousStreams;
            return this;
        }
    }
}
