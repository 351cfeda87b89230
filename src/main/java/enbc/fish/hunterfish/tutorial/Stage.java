package enbc.fish.hunterfish.tutorial;

import android.view.MotionEvent;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.control.TouchState;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.StageController;
import enbc.fish.view.GameView;

import javax.microedition.khronos.opengles.GL10;

/**
 * One guided step of the first-play tutorial. Its point (index 0/1: the gun buttons, 2: the tool
 * layer) is where the pointer shows; it is done once released, i.e. once the player did the step.
 * getMode tells the scene how gun and tools take part in the frame (0, 1, 2), onTouch how a
 * touch is routed (1 HUD then gun, 2 tool layer, 3 gun only).
 */
public abstract class Stage extends TouchState {
    protected final GameWorld world;
    protected final HunterScene2 scene;
    protected final FishData data;

    protected Stage(GameWorld world, StageController controller, HunterScene2 scene, FishData data) {
        this.world = world;
        this.scene = scene;
        this.data = data;
    }

    public void enter() {
        released = false;
        data.spawned = false;
    }

    public void update(GameView view) {
    }

    public boolean isFinished() {
        return released;
    }

    public abstract int getMode();

    public abstract int onTouch(float x, float y, MotionEvent event);

    public abstract void draw(GL10 gl);

    /** Puts the step's fish into play. */
    public void collect(HitTable table, ActorList list) {
    }

    /** A slow fish of kind at view point (col, row), heading right (0) or left (180). */
    protected final Actor spawn(HitTable table, ActorList list, int kind, float col, float row, float angle) {
        final Actor fish = table.obtain(kind);
        final float[] p = world.toScreenPoint(col, row);
        fish.x = p[0];
        fish.y = p[1];
        fish.angle = angle;
        fish.setSpeedScale(1.0f);
        list.add(fish);
        return fish;
    }
}
