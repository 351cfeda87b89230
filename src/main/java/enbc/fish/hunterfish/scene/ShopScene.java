/*
 * Shop drawn over the game scene, with two tabs: tab 0 shows the buy tab with a close button, and
 * tab 1 shows the fish tab. The static arrays are parallel by item index: setPrices fills labels
 * from them, and purchase passes itemNames[index] to the activity and logs it. On every draw, a
 * store change applies the current item's level to the coin data, a coin change hides the game's
 * hint, and either change refreshes the sprites before the active tab is drawn. onEnter takes a
 * snapshot of item counts, and checkPurchases compares fresh counts against it.
 */
package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.touch.TouchHandler;
import enbc.fish.engine.touch.TouchListener;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.ui.ButtonEvent;
import enbc.fish.hunterfish.GameActivity;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.screen.ScoreLabel;
import enbc.fish.hunterfish.hud.shop.FishTab;
import enbc.fish.hunterfish.hud.ShopScreen;
import enbc.fish.hunterfish.hud.UiResources;
import enbc.fish.data.CoinData;
import enbc.fish.data.StateUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fishing shop.
 */
public final class ShopScene extends TimedScene implements TouchListener {
  /** Names of shop items, logged on purchase. */
  public final static String[] itemNames = {
      "fishing_7",
      "fishing_10",
      "fishing_8",
      "fishing_11",
      "fishing_9",
      "fishing_12"
  };

  /**
   * Entry j pairs with itemPrices[j] and itemNames[j]; for example, index 2 gives 8000 at 4.99.
   * setPrices reads six labels, one per entry.
   */
  public final static int[] itemCounts = {2000, 100, 8000, 400, 20000, 2500};
  public final static float[] itemPrices = {1.99f, 1.99f, 4.99f, 4.99f, 9.99f, 9.99f};

  private Frame background;
  private StateUtil purchases;

  private FishTab fishTab;

  private int[] counts;
  private ShopScreen buyTab;

  private HunterScene2 gameScene;

  private Button closeButton;
  private TouchHandler touchGroup;
  // 0 shows the buy tab, 1 the fish tab.
  private int tab = 0;
  private CoinData coinData;

  /**
   * Construct shop.
   */
  public ShopScene(final GameWorld game, final SceneListener sceneListener, final HunterScene2 gameScene) {
    super(game, 6, sceneListener);

    this.gameScene = gameScene;
    setNextScene(gameScene);

    purchases = game.getStore();
    coinData = game.getCoinData();
    background = game.loadFrame(558);
    fishTab = new FishTab(game, this);
    fishTab.setSize(background.getWidth(), background.getHeight());

    buyTab = new ShopScreen(game, this);

    closeButton = new Button(game.getFrameInfo(186), game.getFrameInfo(187),
        8);
    closeButton.setTouchPadding(15.0F);

    // The close button comes first, and onTouch passes a touch to the buy tab only when this group
    // does not consume it.
    final ArrayList children = new ArrayList();
    children.add(closeButton);
    children.add(buyTab.currentAction());

    touchGroup = new TouchHandler(children, this);

    counts = new int[3];

    game.drawAt(background, 0.5f, 0.5f, 0.5f, 0.5f, 0.0f, 20.0f);

    closeButton.setPosition(592.0f, 349.0f);
  }

  public static void setPrices(final ScoreLabel[] labels) {
    for (int j = 0; j < itemCounts.length; ++j) {
      labels[j].setValue(itemCounts[j], UiResources.formatMoney(itemPrices[j]));
    }
  }

  /**
   * Reset shop tabs.
   */
  @Override
  public void refresh() {
    final GameWorld game = (GameWorld) world;
    game.updateSprites();
    buyTab.markDirty();
    fishTab.reset();
  }

  @Override
  public void onButtonEvent(final ButtonEvent event) {
    switch (event.getType()) {
    case 8:
      ((GameWorld) world).playSound(1);
      // Purchases are compared with the onEnter snapshot before the superclass handles the close
      // event.
      checkPurchases();
      super.onButtonEvent(event);
      break;
    case 16:
      showShopTab();
      fishTab.reset();
      ((GameWorld) world).onReleased(4);
      break;
    }
  }

  @Override
  public void update(GameWorld game) {
  }

  /**
   * Purchase chosen shop item.
   */
  public void purchase(final ScoreLabel label) {
    final int index = label.getIndex();
    final GameWorld game = (GameWorld) world;
    ((GameActivity) game.getContext()).purchase(itemNames[index]);
    GameActivity.logEvent(itemNames[index]);
  }

  @Override
  public void draw(final GL10 gl) {
    drawNextScene(gl);

    boolean updated = false;

    // Both checks run on every frame, so a change from either source sets updated for the sprite
    // refresh and the buy-tab redraw.
    if (purchases.saveTo(this)) {
      coinData.applyStore(purchases.getCurrentItem().getLevel());
      updated = true;
    }

    if (coinData.saveTo(this)) {
      gameScene.hideHint();
      updated = true;
    }

    if (updated) {
      final GameWorld game = (GameWorld) world;
      game.updateSprites();
    }

    if (tab == 0) {
      background.bind(gl);
      background.render(gl);

      closeButton.draw(gl);

      buyTab.refresh(gl, updated);
      buyTab.draw(gl);
      gl.glPopMatrix();
    } else {
      background.bind(gl);
      background.render(gl);

      fishTab.draw(gl);
      gl.glPopMatrix();
    }

    if (finished) {
      finished = false;
      listener.onSceneFinished(this);
    }

    countFrame();
  }

  @Override
  public boolean onTouch(float x, float y, final MotionEvent event) {
    x = background.toLocalX(x);
    y = background.toLocalY(y);

    // Touches outside the background are still reported as consumed, because the method returns
    // true.
    if (x > 0.0F && x < background.getWidth() &&
        y > 0.0F && y < background.getHeight()) {
      if (tab == 0) {
        if ((touchGroup.onTouch(x, y, event)) == false) {
          buyTab.onTouch(x, y, event);
        }
      } else {
        // Only the fish tab returns its own handler's result.
        return fishTab.onTouch(x, y, event);
      }
    }
    return true;
  }

  @Override
  public void checkPurchases() {
    final GameWorld game = (GameWorld) world;
    if (game.checkStore()) {
      // This local array holds the fresh counts, and this.counts holds the snapshot from onEnter.
      // For example, if index 1 goes from 0 to 1, dif is 1, so it is marked purchased and
      // prepareAssets runs.
      int[] counts = new int[3];
      purchases.fill(counts);

      for (int i = 0; i < counts.length; ++i) {
        final int dif = counts[i] - this.counts[i];
        if (dif > 0) {
          purchases.markPurchased(i);
          switch (i) {
          case 0:
            GameWorld.resetAudio();
            break;
          case 1:
            GameWorld.prepareAssets();
            break;
          case 2:
            GameWorld.clearCache();
            break;
          }
        }
      }
    }
  }

  @Override
  public void onEnter() {
    super.onEnter();

    refresh();
    // This baseline is what checkPurchases later compares against.
    purchases.fill(counts);
    fishTab.setSize(background.getWidth(), background.getHeight());
  }

  public boolean isShopMode() {
    return tab == 1;
  }

  /**
   * This switches to tab 0, the buy tab, and showShopTab switches to tab 1.
   */
  public void showFishTab() {
    refresh();
    buyTab.markDirty();
    tab = 0;
  }

  public void showShopTab() {
    refresh();
    tab = 1;
    GameWorld game = (GameWorld) world;
    game.postMessage(2131099660);
  }
}
