// Stand-in for AndEngine's SoundManager (the engine is not served): no device plays here, so it
// keeps the asset path of each sound it is asked to play, in order.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

    public final List<String> played = new ArrayList<>();
}
