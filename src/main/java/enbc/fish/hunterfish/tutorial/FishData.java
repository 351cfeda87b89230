package enbc.fish.hunterfish.tutorial;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;
import enbc.fish.view.sprite.TextSprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the three tutorial steps share: their guide texts (UiResources strings 20 to 23), the
 * pointer (frame 103, a chosen index) and the view layout.
 */
public final class FishData {
    private final GameWorld world;
    private final TextSprite[] texts = new TextSprite[4];
    private final Frame pointer;
    /** Whether the current step has put its fish into play. */
    boolean spawned;

    public FishData(GameWorld world) {
        this.world = world;
        for (int i = 0; i < texts.length; i++) {
            texts[i] = world.loadSprite(11, UiResources.getString(20 + i));
        }
        pointer = world.loadFrame(103);
        pointer.setPivot(0.5f, 0.0f);
        setViewSize(0.0f, 0.0f);
    }

    public final void reset() {
        spawned = false;
    }

    /** The texts sit in the upper middle of the sea. */
    public final void setViewSize(float width, float height) {
        for (TextSprite text : texts) {
            world.drawAt(text, 0.5f, 0.5f, 0.5f, 0.7f, 0.0f, 0.0f);
        }
    }

    /** Guide text i (string 20 + i). */
    final void drawText(int i, GL10 gl) {
        texts[i].draw(gl);
    }

    /** The pointer, just above the point the step guides to. */
    final void drawPointer(Stage stage, GL10 gl) {
        pointer.setPosition(stage.x, stage.y + 10.0f);
        pointer.draw(gl);
    }
}
