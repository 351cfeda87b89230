/*
 * A HUD row with a sign, an icon and a number, laid out from left to right. updateScore chooses
 * between frame size 554 with the group's value and frame size 555 with its offset, depending on
 * whether the group is primary. It then places the three sprites and recomputes the row's width
 * and height. Positions and size are set only in updateScore, and drawContent draws whatever
 * layout it last produced.
 */
package enbc.fish.hunterfish.score;

import enbc.fish.engine.texture.Size;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Group;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.items.ItemGroup;
import enbc.fish.hunterfish.hud.UiResources;

import javax.microedition.khronos.opengles.GL10;

public final class ScoreDisplay extends Group {
   private GameWorld game;
   private Frame iconSprite;
   private TextSprite valueText;
   private TextSprite signSprite;

   public ScoreDisplay(GameWorld gameWorld) {
      this.game = gameWorld;
      // The icon is loaded from frame 554, the same frame whose size the primary branch of
      // updateScore applies.
      this.iconSprite = gameWorld.loadFrame(554);
      this.valueText = gameWorld.loadLevelSprite(1);
      // The horizontal anchor 0 and vertical anchor 0.5 match the 0 and 0.5 anchors that
      // Layout.place is given for the icon and value.
      this.valueText.setAnchor(0.0F, 0.5F);
      this.signSprite = gameWorld.loadSprite(1, UiResources.getString(15));
      this.signSprite.setAnchor(0.0F, 0.5F);
   }

   public final void updateScore(ItemGroup itemGroup) {
      if (itemGroup.isPrimary()) {
         int value = itemGroup.getValue();
         Size size = this.game.getFrameInfo(554);
         this.iconSprite.setSize(size);
         this.valueText.setText(Integer.toString(value));
      } else {
         int offset = itemGroup.getOffset();
         Size size = this.game.getFrameInfo(555);
         this.iconSprite.setSize(size);
         this.valueText.setText(Integer.toString(offset));
      }

      // The sign is placed first because the icon sits 1 unit past the sign's width, and the value
      // sits 5 units past the icon's right edge.
      this.signSprite.setPosition(0.0F, 0.0F);
      // For example, a sign 20 wide puts the icon at x = 21, and an icon whose right edge is then
      // at 41 puts the value at x = 46.
      Layout.place(this.iconSprite, 0.0F, 0.5F, this.signSprite.scaledWidth(1.0F) + 1.0F, 0.0F);
      Layout.place(this.valueText, 0.0F, 0.5F, 5.0F + this.iconSprite.getXAt(1.0F), 0.0F);
      float width = this.valueText.getXAt(1.0F);
      // The width reaches the value text's right edge.
      this.width = width;
      // The height is the taller of the icon and the value text, the sign is not included, and
      // halfHeight is kept as half of it.
      float extent = Math.max(this.iconSprite.getExtent(), this.valueText.getExtent());
      this.height = extent;
      this.halfHeight = this.height * 0.5F;
   }

   @Override
   protected final void drawContent(GL10 gl10) {
      // The sprites are drawn in the same left-to-right order used for the layout.
      this.signSprite.draw(gl10);
      this.iconSprite.draw(gl10);
      this.valueText.draw(gl10);
   }
}
