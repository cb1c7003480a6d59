// Stand-in for AndEngine's IGameInterface (the engine is not served): the steps a game activity
// goes through, each ended through its callback.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {

    EngineOptions onCreateEngineOptions();
    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback);
    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback);
    void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback);
    void onResumeGame();

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
