// Stand-in for AndEngine's Sound (the engine is not served): a loaded effect, played through its
// manager.
package org.andengine.audio.sound;

public class Sound {

    private final SoundManager soundManager;
    private final String assetPath;

    Sound(final SoundManager pSoundManager, final String pAssetPath) {
        soundManager = pSoundManager;
        assetPath = pAssetPath;
    }

    public void play() {
        soundManager.played.add(assetPath);
    }
}
