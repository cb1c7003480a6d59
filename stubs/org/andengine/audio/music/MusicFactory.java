// Stand-in for AndEngine's MusicFactory (the engine is not served): opens the asset, so a missing
// file fails with an IOException as on a device.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
            final String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        return new Music();
    }
}
