package enbc.fish.hunterfish.tutorial;

import android.view.MotionEvent;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.StageController;

import javax.microedition.khronos.opengles.GL10;

/**
 * Step 3: use a bomb. A shoal swims in the middle of the sea; the tool layer gives the step a
 * bomb and puts the pointer on it, and touches go to the tool layer. Done once the bomb hits.
 */
public final class StageThree extends Stage {

    public StageThree(GameWorld world, StageController controller, HunterScene2 scene, FishData data) {
        super(world, controller, scene, data);
        index = 2;
    }

    @Override
    public final void enter() {
        super.enter();
        scene.onTouchEvent(this);
    }

    @Override
    public final void collect(HitTable table, ActorList list) {
        if (!data.spawned) {
            data.spawned = true;
            for (int i = 0; i < 5; i++) {
                spawn(table, list, 1 + i % 3, 0.35f + 0.07f * i, 0.45f + 0.05f * (i % 2), i % 2 * 180.0f);
            }
        }
    }

    @Override
    public final int getMode() {
        return 2;
    }

    @Override
    public final int onTouch(float x, float y, MotionEvent event) {
        return 2;
    }

    @Override
    public final void draw(GL10 gl) {
        data.drawText(3, gl);
        data.drawPointer(this, gl);
    }
}
