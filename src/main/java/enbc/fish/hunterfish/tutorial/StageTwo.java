package enbc.fish.hunterfish.tutorial;

import android.view.MotionEvent;

import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.StageController;

import javax.microedition.khronos.opengles.GL10;

/**
 * Step 2: switch the gun. The pointer sits on the "+" button; touches reach the HUD, then the
 * gun. Done once the gun is switched (the gun releases the step).
 */
public final class StageTwo extends Stage {

    public StageTwo(GameWorld world, StageController controller, HunterScene2 scene, FishData data) {
        super(world, controller, scene, data);
        index = 1;
    }

    @Override
    public final void enter() {
        super.enter();
        scene.onTouchEvent(this);
    }

    @Override
    public final int getMode() {
        return 1;
    }

    @Override
    public final int onTouch(float x, float y, MotionEvent event) {
        return 1;
    }

    @Override
    public final void draw(GL10 gl) {
        data.drawText(2, gl);
        data.drawPointer(this, gl);
    }
}
