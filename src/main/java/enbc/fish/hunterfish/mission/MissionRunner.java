package enbc.fish.hunterfish.mission;

import enbc.fish.engine.GameConfig;
import enbc.fish.engine.display.sprite.ParallaxLayer;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.Effect;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.collision.EffectList;
import enbc.fish.hunterfish.scene.DropList;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.StageController;
import enbc.fish.hunterfish.stage.FishSpawnStage;
import enbc.fish.hunterfish.stage.ScrollLayer;
import enbc.fish.hunterfish.stage.SeabeachBackground;
import enbc.fish.hunterfish.stage.spawn.SpawnPattern;

import java.io.IOException;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the play scene's waves: the current spawn stage (HitTable's wave layouts, one after another
 * in a ring) over the sea background, and the scene's effects. While the first-play tutorial runs,
 * its step supplies the fish instead.
 */
public final class MissionRunner {
    private final GameWorld world;
    private final HitTable table;
    private final EffectList effectList;
    private final HunterScene2 scene;
    private final SpriteSheet background;
    private final ScrollLayer layer;
    private FishSpawnStage stage;
    private int wave;
    /** Passed to the stage: 1 holds the first wave until play is entered, 0 runs the waves. */
    private int mode = 1;
    private boolean texturesLoaded;
    private ActorList effects;
    private StageController tutorial;

    public MissionRunner(GameWorld world, HitTable table, EffectList effectList, HunterScene2 scene) {
        this.world = world;
        this.table = table;
        this.effectList = effectList;
        this.scene = scene;
        background = new SeabeachBackground(world.getResources());
        layer = new ScrollLayer(world, background, new ParallaxLayer[]{
                new ParallaxLayer(background.getFrameSize(0)), new ParallaxLayer(background.getFrameSize(1))});
        // Every spawn stage puts GameConfig's default fish into the default list when it is built.
        GameConfig.defaultActor = table.obtain(0);
        GameConfig.defaultList = new ActorList(new Actor[1]);
        stage = newStage();
    }

    private FishSpawnStage newStage() {
        return new FishSpawnStage(world, background, table, layer,
                new SpawnPattern(HitTable.WAVES[wave], HitTable.WAVE_SPEEDS[wave]));
    }

    public final void update(GameWorld world, DropList drops, ActorList fish, ActorList effects) {
        this.effects = effects;
        if (tutorial != null && tutorial.isAllDone()) {
            // The tutorial hands over to play.
            tutorial = null;
            mode = 0;
        }
        if (tutorial != null) {
            tutorial.collectStage(table, fish);
        } else {
            stage.step(world, table, null, drops, fish, effects, mode);
            if (stage.isDone()) {
                stage.onReset(scene);
                wave = (wave + 1) % HitTable.WAVES.length;
                stage = newStage();
                stage.onScroll(0.0f, 0.0f);
            }
        }
        final Iterator<Effect> it = effects.iterator();
        while (it.hasNext()) {
            it.next().update(world);
        }
        effectList.clear();
    }

    public final void drawStages(GL10 gl) {
        if (!texturesLoaded) {
            texturesLoaded = true;
            try {
                background.createTextures(gl);
                background.loadTextures(gl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        stage.draw(gl);
    }

    /** The effects, behind the fish. */
    public final void drawBack(GL10 gl) {
        if (effects != null) {
            final Iterator<Effect> it = effects.iterator();
            while (it.hasNext()) {
                it.next().draw(gl);
            }
        }
    }

    /** In front of the fish: nothing of the runner's own. */
    public final void draw(GL10 gl) {
    }

    /** Fits the background and the lanes to the new view. */
    public final void resize(float width, float height) {
        stage.onScroll(0.0f, 0.0f);
    }

    public final void enter() {
        mode = 0;
    }

    /** The app resumes with a new GL context: the background is uploaded again on the next draw. */
    public final void pause() {
        texturesLoaded = false;
    }

    public final void setStage(StageController controller) {
        tutorial = controller;
    }
}
