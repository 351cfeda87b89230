package enbc.fish.hunterfish.tutorial;

import android.view.MotionEvent;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.StageController;
import enbc.fish.view.GameView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Step 1: catch a fish. One slow fish swims in the sea with the pointer on it; touches go to the
 * gun only. After the first shot the text warns that fish can escape the net. Done once the fish
 * is caught.
 */
public final class StageOne extends Stage {
    private Actor fish;
    private boolean shot;

    public StageOne(GameWorld world, StageController controller, HunterScene2 scene, FishData data) {
        super(world, controller, scene, data);
    }

    @Override
    public final void enter() {
        super.enter();
        fish = null;
        shot = false;
    }

    @Override
    public final void collect(HitTable table, ActorList list) {
        // A fish that swam out uncaught is replaced.
        if (fish == null || (!fish.visible && !fish.isHooked())) {
            fish = spawn(table, list, 2, 0.25f, 0.55f, 0.0f);
        }
    }

    @Override
    public final void update(GameView view) {
        if (fish != null) {
            setPoint(fish.x, fish.y);
            if (fish.isHooked()) {
                release();
            }
        }
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final int onTouch(float x, float y, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            shot = true;
        }
        return 3;
    }

    @Override
    public final void draw(GL10 gl) {
        data.drawText(shot ? 1 : 0, gl);
        if (fish != null) {
            data.drawPointer(this, gl);
        }
    }
}
