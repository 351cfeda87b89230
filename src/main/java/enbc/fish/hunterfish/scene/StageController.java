package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.engine.util.ActorList;
import enbc.fish.view.GameView;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.tutorial.FishData;
import enbc.fish.hunterfish.tutorial.Stage;
import enbc.fish.hunterfish.tutorial.StageOne;
import enbc.fish.hunterfish.tutorial.StageThree;
import enbc.fish.hunterfish.tutorial.StageTwo;

import javax.microedition.khronos.opengles.GL10;

/**
 * Tutorial controller.
 *
 * <p>Runs three tutorial stages one after another on top of the hunting
 * scene; once all are done the scene runs its normal frame update.</p>
 */
public final class StageController extends BaseScene {

    /**
     * Scene the tutorial runs on.
     */
    private HunterScene2 scene;
    /**
     * The tutorial stages, run in order.
     */
    private Stage[] stages;
    /**
     * Fish data shared by the stages.
     */
    private FishData fishData;
    public StageController(final GameWorld tmp, final HunterScene2 scene) {
        super(tmp, 12);
        this.scene = scene;
        this.fishData = new FishData(tmp);
        // All stages share one FishData, which activate resets before stage 0.
        this.stages = new Stage[]{new StageOne(tmp, this, scene, this.fishData), new StageTwo(tmp, this, scene, this.fishData), new StageThree(tmp, this, scene, this.fishData)};
    }

    /**
     * Lays out the scene and the fish data for the given screen size.
     */
    public final void onViewSize(final float width, final float height) {
        this.scene.drawScene(width, height);
        this.fishData.setViewSize(width, height);
    }

    @Override
    public final void tick(final long elapsed) {
        super.tick(elapsed);
        this.scene.tick(elapsed);
    }

    /**
     * Passes the hit table and list to the current stage.
     */
    public final void collectStage(final HitTable hitTable, final ActorList list) {
        if (stageIndex < stages.length) {
            stages[stageIndex].collect(hitTable, list);
        }
    }

    @Override
    public final void updateFrame(final GameWorld gameWorld) {
        if (stageIndex < stages.length) {
            stages[stageIndex].update((GameView) gameWorld);
            // Advances when the stage finishes, and enters the next stage only if one remains.
            // After the last stage, stageIndex equals stages.length.
            if (stages[stageIndex].isFinished() && ++stageIndex != stages.length) {
                ((GameWorld) world).updateSprites();
                stages[stageIndex].enter();
            }
        }
        // Checked again after advancing, so the frame in which the last stage finishes already
        // runs the normal update.
        if (!isAllDone()) {
            // stageIndex is in range here because isAllDone is false.
            this.scene.updateStage(gameWorld, this.stages[this.stageIndex].getMode(), this.stages[this.stageIndex]);
        } else {
            ((GameWorld) world).getSceneManager().leaveTutorial();
            this.scene.updateFrame(gameWorld);
            this.scene.stopFish();
            ((GameWorld) world).markHelpShown();
        }
    }

    /**
     * Draws the scene, then the current stage on top.
     */
    @Override
    public final void drawGl(final GL10 gl10) {
        this.scene.drawGl(gl10);
        if (stageIndex < stages.length) {
            stages[stageIndex].draw(gl10);
        }
    }
    /**
     * While a stage runs it decides the touch mode for the scene; afterwards
     * the scene handles touches itself.
     */
    @Override
    public final boolean onTouch(final float x, final float y, final MotionEvent motionEvent) {
        if (stageIndex < stages.length) {
            // The stage's touch result becomes the mode for onStageMotion.
            final int onTouch = stages[stageIndex].onTouch(x, y, motionEvent);
            this.scene.onStageMotion(x, y, motionEvent, onTouch, this.stages[this.stageIndex]);
        } else {
            this.scene.onTouch(x, y, motionEvent);
        }
        return true;
    }

    /**
     * Saves the scene state.
     */
    @Override
    public final void saveState() {
        this.scene.saveState();
    }

    @Override
    public final void onEnter() {
        ((GameWorld) this.world).updateSprites();
    }

    /**
     * Resets the fish data, hands itself to the scene and starts the first
     * stage.
     */
    @Override
    public final void activate() {
        super.activate();
        this.fishData.reset();
        // The scene passes this controller on to its mission runner.
        this.scene.setStage(this);
        // The index is reset here, not in rebuildStages.
        this.stageIndex = 0;
        this.stages[0].enter();
    }

    /**
     * Whether the tutorial has finished all three stages.
     */
    public final boolean isAllDone() {
        return this.stageIndex >= this.stages.length;
    }

    /**
     * Recreates the three tutorial stages.
     */
    public final void rebuildStages() {
        this.stages = new Stage[]{new StageOne((GameWorld) this.world, this, this.scene, this.fishData), new StageTwo((GameWorld) this.world, this, this.scene, this.fishData), new StageThree((GameWorld) this.world, this, this.scene, this.fishData)};
    }
    /**
     * Index of the current stage.
     */
    private int stageIndex;

}
