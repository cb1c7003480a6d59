// Stand-in for AndEngine's SoundFactory (the engine is not served): opens the asset, so a missing
// file fails with an IOException as on a device.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
            final String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        return new Sound(pSoundManager, pAssetPath);
    }
}
