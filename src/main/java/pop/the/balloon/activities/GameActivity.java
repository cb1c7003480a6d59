/*
 * Runs one balloon-popping session on an AndEngine scene backed by a Box2D physics world.
 * onCreateScene first shows a splash scene. loadGameResources must then run before createScene,
 * because createScene reads the fonts, texture regions, button pack and pools that it fills. Once
 * the scene is live, onUpdate spawns rising balloons at a rate and cap that grow with the score,
 * removes balloons that float off the top (charging lives for regular ones), and recycles finished
 * explosions and expired floating texts. Static helpers take the activity as an argument and
 * change the shared fields score, lives, maxLives, paused and gameOver, which the pause overlay,
 * the game-over dialog and the extra buttons all depend on.
 */
package pop.the.balloon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

import pop.the.balloon.PoptheBalloon;
import pop.the.balloon.display.ColorUtil;
import pop.the.balloon.game.Balloon;
import pop.the.balloon.game.BalloonType;
import pop.the.balloon.game.ExtraItem;
import pop.the.balloon.game.ExtrasCatalog;
import pop.the.balloon.game.GameDataStore;
import pop.the.balloon.game.Settings;
import pop.the.balloon.game.TimedText;
import pop.the.balloon.sprites.BalloonManager;
import pop.the.balloon.sprites.HideOnFinishListener;
import pop.the.balloon.sprites.AnimatedSpritePool;
import pop.the.balloon.sprites.PoppableBalloon;
import pop.the.balloon.sprites.StrokeFontPool;

public class GameActivity extends BaseBalloonActivity implements IUpdateHandler, IOnSceneTouchListener {
	/**
	 * Replaced in loadGameResources with the runtime simple class name, which is then sent to the
	 * analytics tracker as the screen name.
	 */
	static String logTag = "GameActivity";
	/**
	 * Shared by every spawned balloon body: density 1, elasticity 0.1, friction 0, in the argument
	 * order of PhysicsFactory.createFixtureDef.
	 */
	public static final FixtureDef balloonFixtureDef = PhysicsFactory
			.createFixtureDef(1.0f, 0.1f, 0.0f);
	/**
	 * Negative because the scene's y axis points down, so this gravity pulls bodies toward the top
	 * edge. restartGame resets it to -4, and updateGravity copies it into the physics world.
	 */
	float gravityY = -4;
	/**
	 * Kept at zero or above by the clamp in awardPoints. It also selects the spawn interval and
	 * the balloon cap in onUpdate.
	 */
	int score = 0;

	/**
	 * Lowered in onUpdate when a regular balloon escapes. At zero, spawning and scoring stop and
	 * the game-over path runs.
	 */
	int lives = 5;
	/**
	 * Raised by one with each use of extra 1, up to 99, and passed to BalloonType.randomType.
	 * restartGame resets lives to 5 but leaves this value unchanged.
	 */
	int maxLives = 5;
	boolean paused = false;
	boolean gameOver = false;

    TiledTextureRegion popSpriteRegion;
    TiledTextureRegion explosionRegion;
	Music backgroundMusic = null;

    /**
     * Parent of the pause title, buttons and labels. setPaused attaches it to the scene and
     * detaches it again.
     */
    private Sprite pauseOverlay;

    /**
     * Maps an asset file name to its index in bitmapRegions. Only the non-buildable textures from
     * textureSpecs are entered here, and createScene looks sprites up by these names.
     */
    Map textureIndexByName = new HashMap();
	/**
	 * asset name, width, height
	 */
	private final String[][] textureSpecs = {{"bg_game.png", "1536", "2048" },
			{"lifes.png", "369", "155" } , {"bg_menu.png", "1318", "1192" } ,
			 {"bg_pause.png", "1318", "939" } , {"stars.png", "148", "150" } };
	/**
	 * Next free slot in bitmapAtlases and bitmapRegions, taken in textureSpecs order: bg_game.png
	 * 0, lifes.png 1, bg_menu.png 2, bg_pause.png 3, stars.png 4.
	 */
	int atlasIndex = 0;


	/**
	 * Next free slot in buildableAtlases and buildableRegions, advanced once per balloon type.
	 * onUpdate reads buildableRegions.get(type.index), so each type's index must equal its
	 * position in BalloonType.values().
	 */
	int buildableAtlasIndex = 0;

	/**
	 * Parallel lists: the region at position i lives in the atlas at position i.
	 */
	ArrayList bitmapAtlases = new ArrayList();
	ArrayList bitmapRegions = new ArrayList();
	private BitmapTextureAtlas menuAtlas;

    /**
     * Parallel lists for balloon images. buildableRegions is public and is read by type index when
     * balloons are spawned.
     */
    ArrayList buildableAtlases = new ArrayList();
	public ArrayList buildableRegions = new ArrayList();

	/**
	 * Creates one atlas per image and one region covering it. With buildable set, the image goes
	 * through a BuildableBitmapTextureAtlas and the index argument is ignored. Otherwise it goes
	 * into a plain atlas at the given index and is recorded by name.
	 */
	private void loadTexture(int index, String asset, int width, int height,
			boolean buildable) {
		if (buildable) {
			
			// Slots are taken in call order, so a balloon image's slot is the number of buildable
			// images loaded before it.
			int index2 = buildableAtlasIndex++;
			buildableAtlases.add(index2, new BuildableBitmapTextureAtlas(
					getTextureManager(), width, height));
			buildableRegions.add(index2, BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(((BuildableBitmapTextureAtlas) buildableAtlases
							.get(index2)), this, "gfx/" + asset));
			// Packs the single source with border spacing 0, source spacing 1 and padding 1, then
			// loads the atlas. A failure is only logged, and the region entry stays in the list.
			try {
				((BuildableBitmapTextureAtlas) buildableAtlases.get(index2))
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
								0, 1, 1));
				((BuildableBitmapTextureAtlas) buildableAtlases.get(index2))
						.load();
			} catch (Exception e) {
				Debug.e(e);
			}
		} else {

			// Each plain atlas is exactly the image size and the region is placed at 0,0.
			// ArrayList.add(index, …) needs index to be no larger than the current size, which
			// holds because atlasIndex counts up from 0.
			bitmapAtlases.add(index, new BitmapTextureAtlas(
					getTextureManager(), width, height,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			bitmapRegions
					.add(index, BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(((BitmapTextureAtlas) bitmapAtlases
									.get(index)), this, "gfx/" + asset,
									0, 0));

			((BitmapTextureAtlas) bitmapAtlases.get(index)).load();

textureIndexByName.put(asset, index);
		}
	}
	/**
	 * Loads every balloon type into a 350x350 buildable atlas first, then each textureSpecs entry
	 * into a plain atlas sized by its width and height strings.
	 */
	private void loadTextures() {
		
		for (BalloonType bt : BalloonType.values()) {
			loadTexture(bt.index, bt.imageName, 350, 350, true);
		}

		for (String[] s : textureSpecs) {
			loadTexture(atlasIndex++, s[0], Integer.valueOf(s[1]), Integer.valueOf(s[2]), false);
		}
	}
	/**
	 * Handed to BalloonManager, AnimatedSpritePool and StrokeFontPool as their activity in
	 * loadGameResources. Those pools reach game state through its activity field.
	 */
	GameLogic sceneContext = new GameLogic(this);
	/**
	 * Four parallel lists with one entry per extra from ExtrasCatalog, in catalog order: button
	 * sprite, stored icon name, badge sprite and count text. useExtra addresses them by the same
	 * index.
	 */
	ArrayList extraSprites = new ArrayList();
	ArrayList extraNames = new ArrayList();
	ArrayList extraBadges = new ArrayList();
	ArrayList extraCounts = new ArrayList();
	Scene scene;

	private PhysicsWorld physicsWorld;
	private Text pointsText;
	private Text highScoreText;
	Text livesText;
	private Text gameOverTitle;
	Text scoreText;
	private Text againLabel;
    private Text menuLabel;
    private Text shareLabel;

	/**
	 * Has no effect once the game is over, so the game-over dialog can't be covered by the pause
	 * overlay.
	 */
	static void togglePause(GameActivity activity) {
		if (!activity.gameOver) {
			activity.setPaused(!activity.paused);
		}
	}

	/**
	 * Extra 0 pops the regular balloons on screen, extra 1 adds a life.
	 */
	static void useExtra(GameActivity activity, int index) {
		// Set only when the extra had an effect. Only then is one unit consumed, the phone
		// vibrated for 80 ms, and the new count saved.
		boolean used;
		switch (index) {
			case 0: {
				// Removal goes through the iterator while looping, so the list can be changed
				// safely during the walk.
				Iterator iter = BalloonManager.getInstance().balloons.iterator();
				int popped = 0;
				while (iter.hasNext()) {
					Balloon b = (Balloon) iter.next();
					// Only visible DEFAULT1 to DEFAULT4 balloons qualify, and only once they have
					// risen above 2048 - marginVertical - 87.
					if (b.isVisible() && b.getY() < 2048.0f - activity.config.marginVertical - 87.0f
							&& (b.type == BalloonType.DEFAULT1 || b.type == BalloonType.DEFAULT2
							|| b.type == BalloonType.DEFAULT3 || b.type == BalloonType.DEFAULT4)) {
						// Each qualifying balloon gets the big explosion and the explode sound, is
						// hidden, removed from the list and recycled before it is scored.
						activity.showExplosion(b, true);
						activity.sounds.play("explode", false);
						b.setVisible(false);
						iter.remove();
						BalloonManager.getInstance().recycle(b);
						activity.awardPoints(b);
						// Double-multiplier balloons are scored twice, so a type worth p points
						// adds 2p, subject to the lives check in awardPoints.
						if (b.scoreMultiplier == 2) {
							activity.awardPoints(b);
						}
						popped++;
					}
				}
				// If no balloon qualified, the extra is kept and nothing is vibrated or saved.
				used = popped > 0;
				break;
			}
			case 1:
				// At 99 or more, control falls through into default, so used is false and the
				// extra is not spent.
				if (activity.maxLives < 99) {
					activity.maxLives++;
					activity.lives++;
					activity.updateLivesText();
					used = true;
					break;
				}
			default:
				used = false;
				break;
		}
		if (used) {
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(80L);
			// The remaining count is read back from the label's text, so the label holds the
			// in-memory count. A label showing 3 gives a count of 2.
			int count = Integer.parseInt((String) ((Text) activity.extraCounts.get(index)).getText()) - 1;
			// At zero the button is detached and its touch area unregistered, so it can't be
			// pressed again. The label is not updated.
			if (count <= 0) {
				((TiledSprite) activity.extraSprites.get(index)).detachSelf();
				activity.scene.unregisterTouchArea((ITouchArea) activity.extraSprites.get(index));
			} else {
				((Text) activity.extraCounts.get(index)).setText(String.valueOf(count));
				((Text) activity.extraCounts.get(index))
						.setPosition((count < 10 ? -5 : 0) + (((Sprite) activity.extraBadges.get(index)).getWidth() / 2.0f
								- ((Text) activity.extraCounts.get(index)).getWidth() / 2.0f - 1.0f),
								((Sprite) activity.extraBadges.get(index)).getHeight() / 2.0f
								- ((Text) activity.extraCounts.get(index)).getHeight() / 2.0f + 8.0f);
			}
			// Saved under the extra's icon name, which is also the key createScene uses to read
			// the count back.
			GameDataStore.getInstance(activity).setExtrasCount((String) activity.extraNames.get(index), count);
		}
	}

	/**
	 * Scores a balloon through awardPoints, so the lives and clamp rules below apply.
	 */
	static void scoreBalloon(GameActivity activity, Balloon balloon) {
		activity.awardPoints(balloon);
	}

	static void pauseGame(GameActivity activity, boolean pause) {
		activity.setPaused(pause);
	}

	private void awardPoints(Balloon balloon) {
		/*
		 * We should not increase the score in case we run out of lives
		 */
		if (lives > 0) {
			// A negative point value can't take the score below zero. For example, score 3 with a
			// type worth -5 becomes 0, not -2.
			if (score + balloon.type.points < 0) {
				score = 0;
			} else {
				score += balloon.type.points;
			}
			updatePointsText();
		}
	}

	/**
	 * Hides, unlists and recycles every visible balloon, each with the small explosion. When play
	 * is set, a sound named "boom" plus a random number from ColorUtil.randomInt(1, 2) is also
	 * played. Balloons that are already invisible stay in the list.
	 */
	private void popAllVisible(boolean play) {
		Balloon b;
		Iterator iter = BalloonManager.getInstance().balloons.iterator();
		while (iter.hasNext()) {
			b = (Balloon) iter.next();
			if (b.isVisible()) {
				showExplosion(b, false);
				if (play) {
					sounds.play("boom"
							+ ColorUtil.randomInt(
									1, 2), false);
				}
				b.setVisible(false);
				iter.remove();
				BalloonManager.getInstance().recycle(b);

			}
		}
	}

	/**
	 * Resets score, lives, gameOver and gravity, refreshes the HUD texts and pushes the new
	 * gravity into the physics world. It then clears the balloons with sound and unpauses only
	 * when resume is set. maxLives and lastSpawnTime keep their values. A play_again event is
	 * always sent.
	 */
	static void restartGame(GameActivity activity, boolean resume) {
		activity.score = 0;
		activity.lives = 5;
		activity.gameOver = false;
		activity.gravityY = -4.0f;
		activity.updatePointsText();
		activity.updateLivesText();
		activity.updateGravity();
		activity.popAllVisible(true);
		if (resume) {
			activity.setPaused(false);
		}
		PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setAction("play_again").setLabel("touch").build());
	}

	/**
	 * Pausing stops the music if it is playing and attaches the overlay at z 10, level with the
	 * extra buttons and above balloons (3) and explosions (2). scene.setIgnoreUpdate then freezes
	 * the scene's update handlers, including the physics world and onUpdate. Callers such as
	 * onKeyDown and onStop check paused first, because the overlay must not be attached twice.
	 * Unpausing plays the music whether or not it was playing before, and detaches the overlay.
	 */
	private void setPaused(boolean p) {
		paused = p;
		if (paused) {
			if (backgroundMusic != null && backgroundMusic.isPlaying()) {
				backgroundMusic.pause();
			}

			scene.attachChild(pauseOverlay);
			
			pauseOverlay.setZIndex(10);
		} else {
			if (backgroundMusic != null) {
			backgroundMusic.play();
			}
			scene.detachChild(pauseOverlay);
		}
		// Both sorts are needed so the new z index takes effect in draw order.
		pauseOverlay.sortChildren();
		scene.sortChildren();
		scene.setIgnoreUpdate(paused);
	}
	/**
	 * Public accessor for callers that only hold the activity.
	 */
	public static boolean isPaused(GameActivity activity) {
		return activity.paused;
	}

	/**
	 * Starts the menu activity with FLAG_ACTIVITY_NO_HISTORY and finishes this activity, which
	 * ends the session.
	 */
	static void openMenu(GameActivity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivity(intent);
		activity.finish();
	}
	
	private Text starsText;
	/**
	 * Taken from the sprite_buttons texture pack by fixed index in loadGameResources. createScene
	 * assigns them to the pause and game-over buttons.
	 */
	private ITextureRegion buttonRegionE;
	private TexturePackTextureRegion buttonRegionA;

	private TexturePackTextureRegion buttonRegionD;
	private TexturePackTextureRegion buttonRegionB;
	private TexturePackTextureRegion buttonRegionC;
    private Text playText;
    private Text menuText;
    private Text againText;
    private Sprite playButton;
    private Sprite againButton;
    private Sprite menuButton;

	private Sprite hudButton;
    private TexturePackTextureRegion buttonRegionF;
    private Sprite gameOverShareButton;
    private Sprite gameOverAgainButton;
    Sprite gameOverBackground;
	private Sprite gameOverMenuButton;

	/**
	 * Logs in first when there is no session, handing FacebookLoginListener the activity.
	 * Otherwise it shares straight away. The share_facebook event is sent in either case, whatever
	 * the outcome.
	 */
	static void shareOnFacebook(GameActivity activity) {
		if (!activity.facebook.isLogin()) {
			activity.facebook.login(new FacebookLoginListener(activity));
		} else {
			activity.shareScore();
		}
		PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setAction("share_facebook").setLabel("touch").build());
	}

	public static int getLives(GameActivity activity) {
		return activity.lives;
	}

    private StrokeFont strokeFont;


		/**
		 * Recentres the score at x = 768 - width / 2 each time, because the width changes with the
		 * number of digits. A text 120 wide lands at x = 648, 20 below the vertical margin.
		 */
		final void updatePointsText() {
		pointsText.setText("" + score);
		pointsText.setPosition(1536.0f  / 2.0f
				- pointsText.getWidth() / 2.0f, config.marginVertical + 20.0f);
	}

	/**
	 * Shows the stored high score from GameDataStore, centred like the points text and placed 95
	 * below it.
	 */
	final void updateHighScoreText() {
		highScoreText.setText("" + GameDataStore.getInstance(this).getHighscore());
		highScoreText.setPosition(1536.0f / 2.0f 
				- highScoreText.getWidth() / 2.0f, config.marginVertical + 115.0f);
	}
	/**
	 * Only the text changes. Its position inside the heart sprite is set once in createScene.
	 */
	final void updateLivesText() {
		livesText.setText("x" + lives);
	}
	final void updateStarsText() {
		starsText.setText("" + GameDataStore.getInstance(this)
				.getStars());
	}

	/**
	 * Builds a feed post whose name comes from the post_name string resource formatted with the
	 * current score, adds caption, description, picture and link, and publishes it with
	 * FacebookPublishListener.
	 */
	final void shareScore() {
		String name = String.format(getString(pop.the.balloon.R.string.post_name), score);
		String caption = getString(pop.the.balloon.R.string.post_caption);
		String description = getString(pop.the.balloon.R.string.post_description);
		String link = "http://game.example/";

		String picture = "http://game.example/icon.png";

	Feed feed = new Feed.Builder()
		    .setName(name)
		    .setCaption(caption)
		    .setDescription(description)
		    .setPicture(picture)
		    .setLink(link)
		    .build();

		facebook.publish(feed, true, new FacebookPublishListener(this));
	}

	/**
	 * Sets the flag that stops the escape check in onUpdate and blocks pausing, and always returns
	 * true.
	 */
	static boolean markGameOver(GameActivity activity) {
		activity.gameOver = true;
		return true;
	}

	/**
	 * Same as popAllVisible but without sounds.
	 */
	static void clearBalloons(GameActivity activity) {
		activity.popAllVisible(false);
	}

	/**
	 * The text starts 200 above the balloon, centred on it, and is clamped 20 inside the side margins.
	 * With a margin of 100 and a text 300 wide, x stays within 120 to 1116. Types
	 * without a case below keep the font's colour.
	 */
	public final void showFloatingText(Balloon balloon, String text) {
		TimedText timedText;

		{
			StrokeFontPool pool = StrokeFontPool.instance;
			// The text is built from the shared stroke font, then clamped horizontally as
			// described in the Javadoc.
			timedText = new TimedText(balloon.getY() - 200,
					pool.font, text, pool.vertexBufferObjectManager);
			float x = balloon.getX() + balloon.getWidth() / 2 - timedText.getWidth() / 2;
			float minX = pool.activity.getMarginHorizontal() + 20;
			float maxX = 1536 - pool.activity.getMarginHorizontal() -
			timedText.getWidth() - 20;

			if (x < minX) {
				x = minX;
			} else if (x > maxX) {
				x = maxX;
			}

			timedText.setX(x);
			// Registering the text in the pool lets onUpdate remove it once it is older than 500
			// ms.
			pool.obtainedCount++;
			pool.texts.add(timedText);

		}
		if (balloon.type == BalloonType.DANGER) {
			timedText.setColor(ColorUtil
					.createColor(255, 0, 0));
		} else if (balloon.type == BalloonType.HEALTH) {
			timedText.setColor(ColorUtil
					.createColor(148, 255, 9));
		} else if (balloon.type == BalloonType.HELIUM) {
			timedText.setColor(ColorUtil.createColor(253, 235, 31));
		} else if (balloon.type == BalloonType.NITROGEN) {
			timedText.setColor(ColorUtil
					.createColor(134, 235, 255));
		}

		scene.attachChild(timedText);
	}
	/**
	 * Places an explosion animation centred on the balloon. Big ones use region 1 drawn 636x450 at
	 * 50 ms per frame. Small ones use region 0 drawn 430x430 at 35 ms per frame. These sizes match
	 * one tile of the 3x3 explosion sheet and of the 3x1 pop sheet loaded in loadGameResources.
	 */
	public final void showExplosion(Balloon balloon, boolean big) {
		AnimatedSprite sprite;
		int x, y, w, h, dur;

		TiledTextureRegion region;

		// Double-multiplier balloons are drawn at 0.8 scale, so the centre is taken at 0.8/3 of
		// the height rather than half. For a balloon 350 high at y 1000, the centre is y 1093
		// instead of 1175.
		if (balloon.scoreMultiplier == 2) {
			x = (int) (balloon.getX() + balloon.getWidth() / 2);
			y = (int) (balloon.getY() + balloon.getHeight() * 0.8f / 3.0f);
		} else {
		x = (int) (balloon.getX() + balloon.getWidth() / 2);
		y = (int) (balloon.getY() + balloon.getHeight() / 2);
		}
		AnimatedSpritePool pool = AnimatedSpritePool.getInstance();
		if (big) {
            region = pool.activity.getRegion(1);
			w = 636;
			h = 450;
			dur = 50;
		} else {
            region = pool.activity.getRegion(0);
			h = w = 430;
			dur = 35;
		}

		// Offsetting by half of w and h centres the box on the point. For a big explosion at x
		// 700, the sprite starts at 382.
		sprite = new AnimatedSprite(x - w / 2, y - h / 2, region,
				pool.vertexBufferObjectManager);
		sprite.animate(dur, false, new HideOnFinishListener(pool,
				sprite));

		// Pooled and played once without looping. onUpdate recycles the sprite after it becomes
		// invisible.
		pool.obtainedCount++;
		pool.sprites.add(sprite);

		scene.attachChild(sprite);

		// Z 2 keeps explosions below balloons (3) and below the overlays (10).
		sprite.setZIndex(2);
		scene.sortChildren();
	}

        TexturePackTextureRegionLibrary textureLibrary;

	/**
	 * Loads everything createScene needs, in this order: fonts, analytics screen name, Facebook
	 * configuration, the stroke font, pool wiring, textures and sprite sheets, music, sounds and
	 * the button texture pack. It must finish before createScene, which reads all of these.
	 */
	public final void loadGameResources() {
		loadFonts();

		logTag = getClass().getSimpleName();
		PoptheBalloon.getTracker().setScreenName(

				logTag);


facebook = SimpleFacebook.getInstance(this);
com.sromku.simple.fb.SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
.setAppId(getString(
pop.the.balloon.R.string.app_id))
.setPermissions(facebookPermissions)
.build();

com.sromku.simple.fb.SimpleFacebook.setConfiguration(configuration);


        // A 512x512 atlas that holds the glyphs of the 130-size stroke font: white fill with a
        // 4-wide stroke in the ColorUtil colour (21, 151, 185).
        menuAtlas = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR);

this.strokeFont = FontFactory.createStrokeFromAsset(getFontManager(), menuAtlas, this.getAssets(), "fonts/BlocC-Regular-TrueCyrillic.ttf",
    130, true, ColorUtil.createColor(255,255,255).getABGRPackedInt(), 4, ColorUtil.createColor(21,151,185).getABGRPackedInt());
this.strokeFont.load();
// Each singleton pool gets the vertex buffer manager, sceneContext and a new empty list. Because
// the pools are singletons, this replaces whatever an earlier session left in them.
BalloonManager mgr = BalloonManager.getInstance();


mgr.vertexBufferObjectManager = getVertexBufferObjectManager();
mgr.activity = sceneContext;
mgr.context = mgr.activity.activity;
mgr.balloons = new LinkedList();

AnimatedSpritePool spritePool = AnimatedSpritePool.getInstance();

spritePool.vertexBufferObjectManager = getVertexBufferObjectManager();
spritePool.activity = sceneContext;
spritePool.context = spritePool.activity.activity;

spritePool.sprites = new LinkedList();

StrokeFontPool strokeFontPool = StrokeFontPool.getInstance();

strokeFontPool.vertexBufferObjectManager = getVertexBufferObjectManager();
strokeFontPool.activity = sceneContext;
strokeFontPool.context = strokeFontPool.activity.activity;

strokeFontPool.texts = new LinkedList();
strokeFontPool.font = strokeFont;

		loadTextures();
		

		// 1290x430 split into 3 columns and 1 row gives three 430x430 frames.
		BitmapTextureAtlas popSpriteTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1290, 430, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                popSpriteRegion = BitmapTextureAtlasTextureRegionFactory
                                .createTiledFromAsset(popSpriteTextureAtlas, this.getAssets(),
						"gfx/sprite_pop.png", 0, 0, 3, 1);

		popSpriteTextureAtlas.load();

		// 1908x1350 split into 3 by 3 gives nine 636x450 frames.
		BitmapTextureAtlas explosionTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1908, 1350, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                explosionRegion = BitmapTextureAtlasTextureRegionFactory
                                .createTiledFromAsset(explosionTextureAtlas, this.getAssets(),
						"gfx/sprite_explosion.png", 0, 0, 3, 3);

		explosionTextureAtlas.load();

		// Music is only created when enabled. On an IOException backgroundMusic stays null, and
		// every later use checks for null.
		if (Settings.getInstance(this).isMusicEnabled()) {
			try {
				this.backgroundMusic = MusicFactory.createMusicFromAsset(
						mEngine.getMusicManager(), this, "mfx/background.ogg");
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		}

		sounds.loadSounds(null);


// The button atlas and its region library come from an XML texture-pack description under gfx. A
// parse failure is only logged.
try {
	final TexturePackLoader texturePackLoader = new TexturePackLoader(getAssets(), getTextureManager());
	
	final TexturePack texturePack = texturePackLoader.loadFromAsset("gfx/sprite_buttons.xml", "gfx/");
	texturePack.loadTexture();
	textureLibrary = texturePack.getTexturePackTextureRegionLibrary();
} catch (final TexturePackParseException e) {
	Debug.e(e);
}

// Regions are picked by their position in the pack. createScene hands them to the pause, game-over
// and HUD buttons.
buttonRegionE = textureLibrary.get(0);
buttonRegionA = textureLibrary.get(8);
buttonRegionB = textureLibrary.get(13);
buttonRegionC = textureLibrary.get(10);
buttonRegionD = textureLibrary.get(1);
buttonRegionF = textureLibrary.get(7);
	}

	/**
	 * Builds the playing scene: HUD texts and sprites, the pause overlay, the game-over dialog,
	 * invisible side walls, the background, music and the extra buttons. The game-over dialog is
	 * assembled here but not attached to the scene.
	 */
	final public void createScene() {
		scene = new Scene();
		scene.setBackgroundEnabled(true);
		scene.setOnSceneTouchListener(this);
		this.physicsWorld = new PhysicsWorld(new Vector2(0,
				gravityY), false);

		// Each Text's initial string sets how many characters it can hold later, so the points and
		// high score texts can show up to ten characters and the lives text three.
		pointsText = new Text(0, 0, whiteFont, "0123456789",
				getVertexBufferObjectManager());
		highScoreText = new Text(0, 0, greenSmallFont, "0123456789",
				getVertexBufferObjectManager());
		livesText = new Text(0, 0, whiteFont, "x99",
				getVertexBufferObjectManager());
		Sprite heartSprite = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get((Integer) textureIndexByName.get("lifes.png")),
				getVertexBufferObjectManager());

		starsText = new Text(0, 0, whiteFont, "99999999",
				getVertexBufferObjectManager());

		Sprite starsSprite = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get((Integer) textureIndexByName.get("stars.png")),
				getVertexBufferObjectManager());

		hudButton = new PauseButtonSprite(this, buttonRegionC, getVertexBufferObjectManager());
        playButton = new PausePlaySprite(this, buttonRegionB, getVertexBufferObjectManager());
        againButton = new PauseAgainSprite(this, buttonRegionE, getVertexBufferObjectManager());
        menuButton = new PauseMenuSprite(this, buttonRegionA, getVertexBufferObjectManager());



        pauseOverlay = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get((Integer) textureIndexByName.get("bg_pause.png")),
                getVertexBufferObjectManager());

        // The overlay is scaled to 80% of the play width about its own centre. The position uses
        // the unscaled size, so the overlay stays centred on 768, 1024.
        pauseOverlay.setScale((getPlayWidth() * 0.8f) / pauseOverlay.getWidth());
        pauseOverlay.setPosition(1536.0f / 2.0f - pauseOverlay.getWidth() / 2.0f, 2048.0f / 2.0f - pauseOverlay.getHeight() / 2.0f);

        pausedText = new Text(0,  0,orangeBigFont, "Paused", getVertexBufferObjectManager());
        playText = new Text(0,  0,whiteFont, "PLAY", getVertexBufferObjectManager());
        againText = new Text(0,  0,whiteFont, "AGAIN", getVertexBufferObjectManager());
        menuText = new Text(0,  0,whiteFont, "MENU", getVertexBufferObjectManager());

        // Children are laid out in the overlay's unscaled local coordinates and scale with it, so
        // this row sits at 40% of the image height.
        float menuLabelY = (float) (pauseOverlay.getHeight() / 2.5);

        pausedText.setPosition(pauseOverlay.getWidth() / 2.0f - pausedText.getWidth() / 2.0f, 80.0f);
        // Buttons are centred on one quarter, one half and three quarters of the width. All three
        // use playButton's width, so the layout assumes the three buttons are the same width.
        playButton.setPosition(pauseOverlay.getWidth() / 4.0f - playButton.getWidth() / 2.0f, menuLabelY);
        againButton.setPosition(pauseOverlay.getWidth() / 2.0f - playButton.getWidth() / 2.0f, menuLabelY);
        menuButton.setPosition(pauseOverlay.getWidth() - pauseOverlay.getWidth() / 4.0f - playButton.getWidth() / 2.0f, menuLabelY);

        // Each label is centred under the bottom edge of its button.
        playText.setPosition(playButton.getX() + (playButton.getWidth() - playText.getWidth()) / 2.0f, playButton.getY() + playButton.getHeight());
        againText.setPosition(againButton.getX() + (againButton.getWidth() - againText.getWidth()) / 2.0f, againButton.getY() + againButton.getHeight());
        menuText.setPosition(menuButton.getX() + (menuButton.getWidth() - menuText.getWidth()) / 2.0f, menuButton.getY() + menuButton.getHeight());


        playText.setScale(0.9f);
        againText.setScale(0.9f);
        menuText.setScale(0.9f);



        pauseOverlay.attachChild(pausedText);
        pauseOverlay.attachChild(playButton);
        pauseOverlay.attachChild(againButton);
        pauseOverlay.attachChild(menuButton);

        pauseOverlay.attachChild(playText);
        pauseOverlay.attachChild(againText);
        pauseOverlay.attachChild(menuText);




        // Registered once here. setPaused only attaches and detaches the overlay and never changes
        // these registrations.
        scene.registerTouchArea(playButton);
        scene.registerTouchArea(againButton);
        scene.registerTouchArea(menuButton);


        // game over dialog
        gameOverMenuButton = new GameOverMenuSprite(this, buttonRegionA, getVertexBufferObjectManager());
        gameOverAgainButton = new GameOverAgainSprite(this, buttonRegionD, getVertexBufferObjectManager());
        gameOverShareButton = new ShareSprite(this, buttonRegionF, getVertexBufferObjectManager());



        gameOverBackground = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get((Integer) textureIndexByName.get("bg_menu.png")),
                getVertexBufferObjectManager());

        gameOverBackground.setScale((getPlayWidth() * 0.8f) / gameOverBackground.getWidth());
        gameOverBackground.setPosition(1536.0f / 2.0f - gameOverBackground.getWidth() / 2.0f, 2048.0f / 2.0f - gameOverBackground.getHeight() / 2.0f);

        gameOverTitle = new Text(0,  0,orangeBigFont, "Game Over", getVertexBufferObjectManager());

        scoreText = new Text(0,  0,whiteBigFont, "Score: 999 999", getVertexBufferObjectManager());
        againLabel = new Text(0,  0,whiteFont, "AGAIN", getVertexBufferObjectManager());
        menuLabel = new Text(0,  0,whiteFont, "MENU", getVertexBufferObjectManager());
        shareLabel = new Text(0,  0,whiteFont, "SHARE", getVertexBufferObjectManager());





        // The button row sits at 1/1.8 of the dialog's unscaled height. The dialog is scaled and
        // centred the same way as the pause overlay.
        float gameOverButtonY = gameOverBackground.getHeight() / 1.8f;

        gameOverTitle.setPosition(gameOverBackground.getWidth() / 2.0f - gameOverTitle.getWidth() / 2.0f, 100.0f);
        gameOverAgainButton.setPosition(gameOverBackground.getWidth() / 4.0f - gameOverAgainButton.getWidth() / 2.0f, gameOverButtonY);
        gameOverMenuButton.setPosition(gameOverBackground.getWidth() / 2.0f - gameOverMenuButton.getWidth() / 2.0f, gameOverButtonY);
        // Centred on three quarters of the width, offset by gameOverAgainButton's width.
        gameOverShareButton.setPosition(gameOverBackground.getWidth() - gameOverBackground.getWidth() / 4.0f - gameOverAgainButton.getWidth() / 2.0f, gameOverButtonY);


        againLabel.setPosition(gameOverAgainButton.getX() + (gameOverAgainButton.getWidth() - againLabel.getWidth()) / 2.0f, gameOverAgainButton.getY() + gameOverAgainButton.getHeight());
        menuLabel.setPosition(gameOverMenuButton.getX() + (gameOverMenuButton.getWidth() - menuLabel.getWidth()) / 2.0f, gameOverMenuButton.getY() + gameOverMenuButton.getHeight());
        shareLabel.setPosition(gameOverShareButton.getX() + (gameOverShareButton.getWidth() - shareLabel.getWidth()) / 2.0f, gameOverShareButton.getY() + gameOverShareButton.getHeight());

        againLabel.setScale(0.9f);
        menuLabel.setScale(0.9f);
        shareLabel.setScale(0.9f);


        gameOverBackground.attachChild(gameOverTitle);
        gameOverBackground.attachChild(scoreText);
        gameOverBackground.attachChild(gameOverAgainButton);
        gameOverBackground.attachChild(gameOverMenuButton);
        gameOverBackground.attachChild(gameOverShareButton);

        gameOverBackground.attachChild(againLabel);
        gameOverBackground.attachChild(menuLabel);
        gameOverBackground.attachChild(shareLabel);

        scene.registerTouchArea(gameOverAgainButton);
        scene.registerTouchArea(gameOverMenuButton);
        scene.registerTouchArea(gameOverShareButton);






		// The heart sits 25 inside the top-right margins. livesText is its child, so the 30 and
		// the right-aligned x are in heart coordinates: the text ends 15 before the heart's right
		// edge.
		heartSprite.setPosition(1536- config.marginHorizontal
				- heartSprite.getWidth() - 25,
				config.marginVertical + 25);

		livesText.setPosition(heartSprite.getWidth()
				- livesText.getWidth() - 15, 30);

		// Stars sit 15 inside the left margin and 30 above the bottom margin. starsText is a child
		// placed just right of the image.
		starsSprite.setPosition(config.marginHorizontal + 15, 2048 - config.marginVertical -
        starsSprite.getHeight() - 30);
		starsText.setPosition(starsSprite.getWidth() + 15, 30);

		// The texts are filled before they are attached, so the first frame shows current values.
		hudButton.setPosition(config.marginHorizontal + 20.0f, config.marginVertical + 20.0f);
		updatePointsText();
		updateHighScoreText();
		updateLivesText();
		updateStarsText();

		scene.attachChild(pointsText);
		scene.attachChild(highScoreText);
		scene.attachChild(hudButton);
		scene.attachChild(heartSprite);
		scene.attachChild(starsSprite);

		heartSprite.attachChild(livesText);
		starsSprite.attachChild(starsText);

		// create the walls
		Rectangle left = new Rectangle(config.marginHorizontal - 87, 0, 2,
				4096, getVertexBufferObjectManager());
		Rectangle right = new Rectangle((1536 - config.marginHorizontal) + 87,
				0, 2, 4096, getVertexBufferObjectManager());

		left.setColor(Color.TRANSPARENT);
		right.setColor(Color.TRANSPARENT);
		final FixtureDef wallFixtureDef = PhysicsFactory
				.createFixtureDef(1.0f, 3.0f, 0.0f);
		PhysicsFactory.createBoxBody(this.physicsWorld, left,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.physicsWorld, right,
				BodyType.StaticBody, wallFixtureDef);

		scene.attachChild(left);
		scene.attachChild(right);

		// A touch that starts on an area keeps reporting to that area even if the finger moves off
		// it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		scene.registerUpdateHandler(physicsWorld);


		scene.registerUpdateHandler(this);
		scene.setBackgroundEnabled(true);

		DitherBackground bg = new DitherBackground(this, (ITextureRegion) bitmapRegions.get((Integer) textureIndexByName.get("bg_game.png")),
				getVertexBufferObjectManager());
		SpriteBackground bg2 = new SpriteBackground(bg);

		scene.setBackground(bg2);


		// Looped at half volume from the moment the scene is built.
		if (backgroundMusic != null) {
			backgroundMusic.setLooping(true);
			backgroundMusic.setVolume(0.5f);
			backgroundMusic.play();
		}

		scene.registerTouchArea(hudButton);
		scene.registerTouchArea(heartSprite);

		// extras
		ArrayList extraList = ExtrasCatalog.getExtras();
		// 806x420 split into 2 columns gives two 403x420 tiles, one for each of the first two
		// extras.
		extrasAtlas = new BitmapTextureAtlas(getTextureManager(), 806, 420,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

                extrasRegion = BitmapTextureAtlasTextureRegionFactory
                                .createTiledFromAsset(extrasAtlas, this.getAssets(),
						"gfx/extras.png", 0, 0, 2, 1);

		extrasAtlas.load();

		int count;


		// Extra i uses tile i of the two-tile extras sheet. Buttons run right to left from the
		// right edge: x = 1536 - marginHorizontal - (scaled width + 10) × (i + 1) - 30. The scale
		// centre of 0,0 makes the scaled size the real footprint.
		for (int i = 0; i < extraList.size(); i++) {
			// At 0.6 scale a tile covers about 241.8 by 252. With a margin of 0, extra 0 sits at x
			// ≈ 1254.2 and extra 1 at x ≈ 1002.4, both at y = 2048 - 252 - 30 = 1766.
			extraSprites.add(new GameButton(this, extrasRegion, getVertexBufferObjectManager(), i));
			extraNames.add(((ExtraItem) extraList.get(i)).iconName);
			count = (int) GameDataStore.getInstance(this).getExtrasCount((String) extraNames.get(i));
			((TiledSprite) extraSprites.get(i)).setCurrentTileIndex(i);
			((TiledSprite) extraSprites.get(i)).setScaleCenter(0, 0);
			((TiledSprite) extraSprites.get(i)).setScale(0.6f);
			((TiledSprite) extraSprites.get(i)).setPosition(
					(1536 - config.marginHorizontal) -
					(((TiledSprite) extraSprites.get(i)).getWidthScaled() + 10)
							* (i + 1) - 30,

					2048 - config.marginVertical - ((TiledSprite) extraSprites.get(i)).getHeightScaled() -
					30);

            // Every extra uses the same badge region from the pack.
            badgeRegion = textureLibrary.get(15);

			extraBadges.add(new Sprite(0.0f, 0.0f, badgeRegion,  getVertexBufferObjectManager()));

			((Sprite) extraBadges.get(i))
					.setPosition(
							((TiledSprite) extraSprites.get(i)).getWidth()
									- ((Sprite) extraBadges.get(i)).getWidth()
									- 40,
							((TiledSprite) extraSprites.get(i)).getHeight()
									- ((Sprite) extraBadges.get(i)).getHeight()
									- 40);

			((Sprite) extraBadges.get(i)).setScale(1.8f);

			// The "XX" template gives the count label room for two characters. The label is
			// centred on the badge and shrunk to 0.35.
			extraCounts.add(new Text(0, 0, whiteBigFont, "XX", getVertexBufferObjectManager()));

			((Text) extraCounts.get(i)).setText(Integer.toString(count));

			((Text) extraCounts.get(i))
					.setPosition(
							((Sprite) extraBadges.get(i)).getWidth() / 2
									- ((Text) extraCounts.get(i)).getWidth() / 2
									- 1
									+ (count < 10 ? -5 : 0),
							((Sprite) extraBadges.get(i)).getHeight() / 2
									- ((Text) extraCounts.get(i)).getHeight()
									/ 2 + 8);

			((Text) extraCounts.get(i)).setScale(0.35f);

			((TiledSprite) extraSprites.get(i)).attachChild((IEntity) extraBadges
					.get(i));
			((Sprite) extraBadges.get(i)).attachChild((IEntity) extraCounts
					.get(i));

			// Only extras with a stored count above zero are attached and made touchable. All four
			// lists still get an entry for every extra, so indexes stay aligned with useExtra.
			if (GameDataStore.getInstance(this).getExtrasCount(
					(String) extraNames.get(i)) > 0) {
				scene.attachChild((IEntity) extraSprites.get(i));
				scene.registerTouchArea((ITouchArea) extraSprites.get(i));
				((TiledSprite) extraSprites.get(i)).setZIndex(10);
				scene.sortChildren();
			}
		}
	}

	/**
	 * Copies gravityY into the physics world, which reads its gravity from here and not from the
	 * field.
	 */
	public final void updateGravity() {
		physicsWorld.setGravity(new Vector2(0, gravityY));
	}

	/**
	 * UI LIFECYCLE
	 */
		private UiLifecycleHelper facebookLifecycle;

	private Permission[] facebookPermissions = new Permission[] {
		    Permission.EMAIL, Permission.USER_FRIENDS
		};
/**
 * Set in loadGameResources. shareOnFacebook and shareScore use it.
 */
com.sromku.simple.fb.SimpleFacebook facebook;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);
	// Forwarded so that results from Facebook login screens reach FacebookCallback.
	facebookLifecycle.onActivityResult(requestCode, resultCode, intent,
			new FacebookCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebookLifecycle = new UiLifecycleHelper(this, null);
		facebookLifecycle.onCreate(savedInstanceState);

	// The interstitial is built from the application context with AdListener attached, and a load
	// is requested right away.
	adInterstitial = new InterstitialAd(this.getApplication());
	adInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	
	adInterstitial.setAdListener(new AdListener(this));
	
	loadInterstitial();
	}

	/**
	 * Posts AdLoader to the UI thread, so this can be called from the game's update thread.
	 */
	public final void loadInterstitial() {
		runOnUiThread(new AdLoader(this));
	}
	


	InterstitialAd adInterstitial;
	


	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback cb) {
		// Only the splash logo texture is loaded here. The game assets are loaded later, in
		// loadGameResources.
		super.onCreateResources(cb);
		splashAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				800, 216, TextureOptions.DEFAULT);
                splashRegion = BitmapTextureAtlasTextureRegionFactory
                                .createFromAsset(this.splashAtlas, this,
						"gfx/logo_protech.png", 0, 0);

		this.splashAtlas.load();
		cb.onCreateResourcesFinished();
	}
	

	private BitmapTextureAtlas splashAtlas;
	private TextureRegion splashRegion;
	private BitmapTextureAtlas extrasAtlas;
	private Text pausedText;
    Sprite splashLogo;
	private TiledTextureRegion extrasRegion;
	private TexturePackTextureRegion badgeRegion;

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback cb) {
		// The logo is scaled to 60% of the play width about its centre and placed at 768, 1024 on
		// a dark grey background.
		this.splashScene = new Scene();
		this.splashScene.setBackgroundEnabled(true);
		splashLogo = new DitherSprite(this, splashRegion, getVertexBufferObjectManager());

        splashLogo.setScale((getPlayWidth() * 0.6f) / splashLogo.getWidth());

        splashLogo.setPosition(1536.0f / 2.0f - splashLogo.getWidth() / 2.0f, 2048.0f / 2.0f - splashLogo.getHeight() / 2.0f);

		this.splashScene.setBackground(new Background(ColorUtil.createColor(45, 45, 45)));
		this.splashScene.attachChild(splashLogo);

		cb.onCreateSceneFinished(this.splashScene);
	}

	private Scene splashScene;

        @Override
        public void onDestroy() {
                super.onDestroy();
                facebookLifecycle.onDestroy();
        }

@Override
public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        // Back is always consumed, so it never leaves the game. It only pauses a running game, and
        // a paused or finished game ignores it.
        if (pKeyCode == KeyEvent.KEYCODE_BACK
                        && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (!gameOver && !paused) {
                        setPaused(true);
                }

                return true;
        } else {
                return super.onKeyDown(pKeyCode, pEvent);
        }
}
	
	@Override
	public void onPause() {
		super.onPause();
		facebookLifecycle.onPause();
	}

	@Override
	public void onPopulateScene(Scene scene, IGameInterface.OnPopulateSceneCallback cb) {

		// A one-shot one-second timer on the engine runs GameSceneTimerCallback with this
		// activity. The splash scene passed in gets nothing more.
		this.mEngine.registerUpdateHandler(new TimerHandler(1f,
				new GameSceneTimerCallback(this)));
		cb.onPopulateSceneFinished();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Pausing on stop keeps the music halted, and the overlay is showing on return. During the
		// splash there is no game scene to pause yet.
		if (!paused && !gameOver && scene != null) {
			setPaused(true);
		}
	}

	@Override
	protected void onResume() {
	super.onResume();
	facebookLifecycle.onResume();
    // Sends a screen view each time the activity returns to the foreground.
    PoptheBalloon.getTracker().send(
        new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	facebookLifecycle.onSaveInstanceState(outState);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves touches that miss every registered area unhandled.
		return false;
	}

	/**
	 * Wall-clock milliseconds of the last spawn. It starts at 0, so the first update spawns at
	 * once.
	 */
	long lastSpawnTime = 0;

	@Override
	public void onUpdate(float elapsed) {
		int totalInterval;

		if (lives > 0) {
			// Spawn interval by score: below 5 it is 1500 ms, below 50 it is 500, below 100 it is
			// 400, then 300. A score of 60 spawns at most one balloon every 400 ms. The timestamp
			// is updated even when the cap below blocks the spawn.
			if (System.currentTimeMillis() > (lastSpawnTime + (totalInterval =
					score < 5 ? 1500 :
					score < 50 ? 500 : score < 100 ? 400 : 300))) {
				lastSpawnTime = System.currentTimeMillis();
								int currentCount;
				// The cap on listed balloons grows from 5 to 20 with the score. A score of 75
				// allows 10, and 1000 or more allows 20.
				if ((currentCount =
					BalloonManager.getInstance().balloons.size()) < (score < 5 ? 5 :
				score < 10 ? 6 :
				score < 50 ? 7 : score < 70 ? 8 : score < 100 ? 10 : score < 300
				? 12 : score < 500 ? 14 : score < 700 ? 16 : score < 1000 ? 18 : 20)) {

					BalloonManager mgr = BalloonManager.getInstance();
					// X is drawn between 102 and 1084. Y is 350 to 1050 below the bottom edge at
					// 2048, so balloons enter from below and rise into view.
					int spawnX = ColorUtil.randomInt(102, 1086 - 2);
					int spawnY = ColorUtil.randomInt(350, 1050) + 2048;
					// The type depends on current and maximum lives and on whether a health
					// balloon is already out.
					BalloonType type = BalloonType.randomType(mgr.activity.activity.lives,
							mgr.activity.activity.maxLives, mgr.hasHealthBalloon());
					Balloon b = new PoppableBalloon(mgr, spawnX, spawnY, type,
							(ITextureRegion) mgr.activity.activity.buildableRegions.get(type.index),
							mgr.vertexBufferObjectManager);
					// A dynamic box body with fixed rotation keeps the balloon upright. The
					// connector copies the body's position and rotation to the sprite each physics
					// step.
					Body body = PhysicsFactory.createBoxBody(mgr.activity.activity.physicsWorld, b,
							BodyType.DynamicBody, balloonFixtureDef);
					body.setFixedRotation(true);
					mgr.activity.activity.physicsWorld.registerPhysicsConnector(
							new PhysicsConnector(b, body, true, true));
					b.body = body;
					// Listing the balloon in the manager makes it visible to the escape check,
					// popAllVisible and extra 0.
					mgr.obtainedCount++;
					mgr.balloons.add(b);

					// double-score regular balloons get a translucent, larger copy attached
					if (b.type.points == BalloonType.DEFAULT1.points && b.scoreMultiplier == 2) {
						// The 0.8 child scale times the 1.25 overlay scale gives the overlay full
						// size, drawn at alpha 0.7 over the shrunken balloon.
						b.setScale(0.8f);
						b.setAlpha(0.9f);
						Balloon overlay = new Balloon(0, 0, b.type,
								(ITextureRegion) buildableRegions.get(b.type.index),
								getVertexBufferObjectManager());
						overlay.setAlpha(0.7f);
						overlay.setScale(1.25f);
						b.attachChild(overlay);
						b.pairedBalloon = overlay;
					}
					
scene.attachChild(b);
scene.registerTouchArea(b);
// Z 3 draws balloons above explosions (2) and below the overlays (10).
b.setZIndex(3);


scene.sortChildren();

// A random sideways impulse from -150 to 150, with no vertical part, spreads the balloons as they
// rise.
b.body.applyLinearImpulse(ColorUtil.randomInt(-150, 150), 0, b.body.getLocalCenter().x,
b.body.getLocalCenter().y, true);
				}
			}
		}
		if (!gameOver) {
			// balloons that floated off the screen; missed regular ones cost a life
			BalloonManager mgr = BalloonManager.getInstance();
			synchronized (mgr) {
				Iterator iter = mgr.balloons.iterator();
				while (iter.hasNext()) {
					Balloon b = (Balloon) iter.next();
					// A balloon counts as escaped once its y is at or above -350 plus the vertical
					// margin. With a margin of 100 that is y ≤ -250. Only visible balloons of the
					// regular types cost a life, and only while lives remain.
					if (b.getY() <= -350.0f + mgr.activity.getMarginVertical()) {
						if (b.isVisible() && mgr.activity.activity.lives > 0
								&& b.type != BalloonType.HEALTH && b.type != BalloonType.HELIUM
								&& b.type != BalloonType.NITROGEN && b.type != BalloonType.DANGER
								&& b.type != BalloonType.STAR) {
							mgr.activity.activity.lives--;
							mgr.activity.activity.updateLivesText();
							// Losing the last life calls gameOver on sceneContext and ends the
							// loop. The balloon that ended the game and any after it stay in the
							// list.
							if (mgr.activity.activity.lives == 0) {
								mgr.activity.gameOver();
								break;
							}
						}
						// Escaped balloons are recycled and unlisted whether or not they cost a
						// life.
						BalloonManager.getInstance().recycle(b);
						iter.remove();
					}
				}
			}
		}
		AnimatedSpritePool spritePool = AnimatedSpritePool.getInstance();
		// Explosions that have become invisible are returned to their pool and dropped from the
		// list.
		synchronized (spritePool) {
			Iterator iter = spritePool.sprites.iterator();
			while (iter.hasNext()) {
				AnimatedSprite sprite = (AnimatedSprite) iter.next();
				if (!sprite.isVisible()) {
					AnimatedSpritePool.getInstance().recycle(sprite);
					iter.remove();
				}
			}
		}
		StrokeFontPool textPool = StrokeFontPool.getInstance();
		synchronized (textPool) {
			Iterator iter = textPool.texts.iterator();
			while (iter.hasNext()) {
				TimedText text = (TimedText) iter.next();
				// A floating text lives 500 ms from its createdAt. It is then recycled, unlisted,
				// detached and disposed.
				if (System.currentTimeMillis() - text.createdAt > 500L) {
					StrokeFontPool.getInstance().recycle(text);
					iter.remove();
					text.detachSelf();
					text.dispose();
				}
			}
		}
	}

	/**
	 * Required by IUpdateHandler. No state is reset here.
	 */
	@Override
	public void reset() {
	}

}
