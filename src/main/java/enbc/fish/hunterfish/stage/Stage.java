package enbc.fish.hunterfish.stage;

import enbc.fish.engine.util.ActorList;
import enbc.fish.engine.display.Displayable;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.ActorPool;
import enbc.fish.hunterfish.config.SpawnConfig;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.scene.DropList;

import java.util.Comparator;

/** A Stage provides orchestration instructions
 *  to spawn actors in a scene.
 */
public abstract class Stage implements Displayable, Comparator {

	protected ActorPool fishSet;
	protected int state = 0;

    protected GameWorld timer;
    protected SpriteSheet scene;
    protected Layer parentLayer;
    
    /** Creates a new stage.
     * engine - the engine that is executing this stage
     * textureGroup - the texture regions to use
     * entities - the actor pool to use
     * brain - the layer drawn and scrolled by this stage
     */
    public Stage(GameWorld engine, SpriteSheet textureGroup, ActorPool entities, Layer brain){
        this.timer = engine;
        this.scene = textureGroup;
        this.parentLayer = brain;
    	this.fishSet = entities;
    }
    
    /** Called when the stage scrolls; does nothing by default.
     * dx - the offset to scroll the stage in horizontal direction
     * dy - the offset to scroll the stage in vertical direction
     */
    public void onScroll(float dx, float dy){
    }
    
    
	/**
	 * Resets the stage state and starts the fish again.
	 */
    public void onReset(HunterScene2 scene2){
        // This resets to state 0 and starts the fish. FishSpawnStage overrides it to reset its
        // layer and call resetFish instead.
        this.state = 0;
        scene2.startFish();
	}
	
	/** Steps through the stage and spawns as necessary.
	 *  creatures - the list of all available creatures
	 *  otherEntities - the list of other entities
	 */
    public abstract void step(GameWorld engine, ActorPool fishSet, SpawnConfig config, DropList scanes, ActorList creatures, ActorList otherEntities, int orrientation);

	/** Determines if the stage has run its course. */
    public abstract boolean isDone();

    /** Returns texture group. */
    public final SpriteSheet getScene(){
        return this.scene;
    }

    /**
     * Orders actors by ascending size: sizes 2.5 and 4 give -1. Both arguments must be Actor, or
     * the cast throws ClassCastException. A NaN size compares as equal.
     */
    @Override
    public int compare(Object a, Object b) {
        Actor ca = (Actor)a;
        Actor cb = (Actor)b;

        float value = ca.size - cb.size;
        return (value > 0 ? 1 : (value < 0 ? -1 : 0));
    }

}
