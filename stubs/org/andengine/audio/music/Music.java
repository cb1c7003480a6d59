// Stand-in for AndEngine's Music (the engine is not served): no device plays here, so it keeps
// whether it is playing, its looping and its volume.
package org.andengine.audio.music;

public class Music {

    private boolean playing;
    private boolean looping;
    private float volume = 1;

    Music() {
    }

    public void play() { playing = true; }
    public void pause() { playing = false; }
    public boolean isPlaying() { return playing; }
    public void setLooping(final boolean pLooping) { looping = pLooping; }
    public void setVolume(final float pVolume) { volume = pVolume; }
}
