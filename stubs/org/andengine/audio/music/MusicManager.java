// Stand-in for AndEngine's MusicManager (the engine is not served).
package org.andengine.audio.music;

public class MusicManager {
}
