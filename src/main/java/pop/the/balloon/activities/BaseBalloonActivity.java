/*
 * Shared base for the game's AndEngine activities. It builds the camera, resolution policy and
 * audio options, creates the SoundPlayer once the engine's sound manager exists, loads four bitmap
 * fonts on request and starts the engine on the first resume. Its protected fields are filled by
 * these callbacks, so onCreateEngineOptions must run before getPlayWidth, and onCreateResources
 * must run before sounds is used.
 */
package pop.the.balloon.activities;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

import pop.the.balloon.audio.SoundPlayer;
import pop.the.balloon.display.FixedResolutionPolicy;

public abstract class BaseBalloonActivity extends BaseGameActivity
{
  protected BoundCamera camera;
  protected FixedResolutionPolicy config;
  protected SoundPlayer sounds;

  protected BitmapFont greenSmallFont;
  protected BitmapFont orangeBigFont;
  protected BitmapFont whiteFont;
  protected BitmapFont whiteBigFont;

  public final void loadFonts()
  {
    this.whiteFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/white.fnt");
    this.whiteFont.load();
    this.whiteBigFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/white-big.fnt");
    this.whiteBigFont.load();
    this.greenSmallFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/green-small.fnt");
    this.greenSmallFont.load();
    this.orangeBigFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/orange-big.fnt");
    this.orangeBigFont.load();
    this.greenSmallFont.load();
    this.whiteFont.load();
  }

  /**
   * Width of the 1536-unit design frame minus a margin on each side; with marginHorizontal 128 it
   * gives 1536 - 256 = 1280.
   */
  public final float getPlayWidth()
  {
    return 1536.0F - 2.0F * this.config.marginHorizontal;
  }

  private boolean started;

  public BaseBalloonActivity()
  {
  	this.started = false;
  }

  public EngineOptions onCreateEngineOptions()
  {
    // Shows a 1536 by 2048 area; the wider bounds are switched off on the next line.
    this.camera = new BoundCamera(0.0F, 0.0F, 1536.0F, 2048.0F, 0.0F, 7680.0F, 0.0F, 10240.0F);
    this.camera.setBoundsEnabled(false);
    this.config = new FixedResolutionPolicy();
    EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, this.config, this.camera);
    engineOptions.getAudioOptions().setNeedsMusic(true);
    engineOptions.getAudioOptions().setNeedsSound(true);
    engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(5);
    return engineOptions;
  }

  public void onCreateResources(IGameInterface.OnCreateResourcesCallback paramOnCreateResourcesCallback)
  {
    this.sounds = new SoundPlayer(this.mEngine.getSoundManager(), this);
  }

  public synchronized void onResumeGame()
  {
  	// Starts the engine only on the first call; later resumes leave it as it is.
  	if (!this.started)
  	{
  		this.mEngine.start();
  		this.started = true;
  	}
  }
}
