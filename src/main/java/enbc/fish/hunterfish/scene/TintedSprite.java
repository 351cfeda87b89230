/*
 * Sprite that passes its three constructor values to BaseSprite and renders its current frame
 * centred on the canvas.
 */
package enbc.fish.hunterfish.scene;

import enbc.fish.engine.display.Canvas;
import enbc.fish.hunterfish.display.sprite.Tintable;
import enbc.fish.hunterfish.display.sprite.base.BaseSprite;

/**
 * Decor sprite.
 */
public final class TintedSprite extends BaseSprite implements Tintable {
  /**
   * Creates the sprite.
   */
  public TintedSprite(final float s, final float r, final float g) {
    super(s, r, g);
  }

  /**
   * Render sprite.
   */
  @Override
  public void render(final Canvas canvas) {
    canvas.drawCenter(getFrame());
  }
}
