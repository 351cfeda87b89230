/*
 * Animates a fish built from body, head and tail frames while fish textures are uploaded one at a
 * time. reset(gl) creates the loader textures, fills fishFlags from the queued scene's type,
 * points fishSprite at texture 0 and starts the animator. load() reads the bitmap for fishSprite
 * and sets loaded, and the next draw() uploads that bitmap, recycles it and moves on to the next
 * flagged index. The volatile fields loaded, bitmap and fishSprite carry this hand-off between
 * load() and draw(). When no flagged index remains after fishIndex, draw() stops the animator,
 * draws the loader and reports the scene finished.
 */
package enbc.fish.hunterfish.scene;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import enbc.fish.engine.Animator;
import enbc.fish.engine.Drawable;
import enbc.fish.engine.GameConfig;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.engine.texture.Texture;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.LoadingScene;

import java.io.IOException;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * Displays animation of fish during loading.
 */
public final class FishPreviewScene extends TimedScene implements Drawable {
  private final static int FISH_COUNT = 44;

  private int fishIndex;
  private Frame bodySprite;
  private Frame headSprite;
  private Frame tailSprite;

  private Animator animator = new Animator(this);
  private float offsetX;
  private float minOffset;
  private float maxOffset;
  private LoadingScene loader;

  private volatile boolean loaded;
  private volatile Bitmap bitmap;
  private volatile Texture fishSprite;

  // 1 marks a fish texture that still has to be uploaded.
  private int[] fishFlags = new int[FISH_COUNT];

  /**
   * Constructor.
   */
  public FishPreviewScene(final GameWorld game, final SceneListener sceneListener) {
    super(game, 3, sceneListener);

    loader = new LoadingScene(game.getResources());
    // loadAssets must run before the frameSize calls below, because they read frame sizes from the
    // loader.
    loader.loadAssets();

    tailSprite = new Frame(frameSize(1));
    tailSprite.setDefaultPivot();

    headSprite = new Frame(frameSize(2));
    headSprite.setPivot(0.5F, 0.0F);

    bodySprite = new Frame(frameSize(0));
    bodySprite.setDefaultPivot();

    // The head slides between -0.4 and +0.4 tail widths, so with a 100-unit tail offsetX ranges
    // from -40 to 40.
    minOffset = -0.4F * tailSprite.getWidth();
    maxOffset = -minOffset;

    final int h = GameConfig.screenHeight;
    final int w = GameConfig.screenWidth;
    final float[] tab = game.toScreenPoint(0.5F, 0.2F);
    tailSprite.setPosition(tab[0], tab[1]);
    headSprite.setPosition(tab[0], tab[1]);

    GameWorld.fitFrame(bodySprite);
    game.drawCenter(bodySprite);

    Layout.attach(headSprite, 0.5F, 0.0F, tailSprite, 0.5F, 0.5F, 0.0F, -5.0F);
  }

  /**
   * Dimensions of sprite for loading labels.
   */
  private Size frameSize(final int index) {
    return loader.getFrameSize(index);
  }

  /**
   * Slides the head sprite towards its maximum offset.
   */
  @Override
  public void update(final GameWorld game) {
    // At 2 units per unit of delta, crossing the 80-unit range of a 100-unit tail takes 40 units
    // of delta. offsetX then stays at maxOffset until reset puts it back at minOffset.
    offsetX += 2.0f * game.getDelta();
    if (offsetX > maxOffset) {
      offsetX = maxOffset;
    }
  }

  /**
   * Renders fish animation for loading scene.
   */
  @Override
  public void draw(final GL10 gl) {
    bodySprite.draw(gl);

    // Only the head is drawn inside the pushed matrix, so the offsetX translation moves the head
    // and leaves the body and tail in place.
    gl.glPushMatrix();
    gl.glTranslatef(offsetX, 0.0f, 0.0f);

    headSprite.draw(gl);
    gl.glPopMatrix();

    tailSprite.draw(gl);
    final SpriteSheet assets = ((GameWorld) world).getAssets();
    final Texture[] textures = assets.getTextures();
    if (loaded) {
      final Texture sprite = fishSprite;
      if (sprite != null) {
        // Upload the loaded bitmap into the texture.
        assets.uploadBitmap(gl, sprite, bitmap);
        final Bitmap loadedBitmap = bitmap;
        if (loadedBitmap != null) {
          loadedBitmap.recycle();
        }
        // Queue the next flagged fish after the current one.
        for (int j = fishIndex + 1; j < FISH_COUNT; ++j) {
          if (fishFlags[j] == 1) {
            fishSprite = textures[j];
            loaded = false;
            fishIndex = j;
            bitmap = null;
            animator.restart();
            return;
          }
        }
      }
      // Reached when fishSprite is null or when no index after fishIndex has flag 1.
      animator.stop();
      loader.draw(gl);
      listener.onSceneFinished(this);
    }
  }

  /**
   * Loads fish bitmap from assets directory.
   */
  @Override
  public void load() {
    if (!loaded) {
      final Texture sprite = fishSprite;
      if (sprite != null) {
        try {
          AssetManager manager = ((GameWorld) world).getContext().getAssets();
          bitmap = LoadingScene.loadBitmap(manager, sprite);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // This is set even when reading fails, so draw() still moves on to the next fish.
      loaded = true;
    }
  }

  /**
   * Reset scene after showing loading screen.
   */
  public void reset(final GL10 gl) {
    final GameWorld game = (GameWorld) world;
    game.playSound(10);
    try {
      loader.createTextures(gl);
      loader.loadTextures(gl);

      // Reset fish flags.
      Arrays.fill(fishFlags, 0);

      // Initialize fish flags from queued scene.
      if (nextScene != null) {
        // Without a queued scene every flag stays 0, so only texture 0 is uploaded.
        LevelFlags.setFlags(nextScene.type, fishFlags);
      }

      // Texture 0 is loaded first, whatever its flag.
      fishSprite = game.getAssets().getTextures()[0];

      loaded = false;
      fishIndex = 0;

      animator.start();
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    finished = true;
    // Restarts the head slide from its leftmost offset.
    offsetX = minOffset;
  }

  public void pause() {
    animator.stop();
  }
}
