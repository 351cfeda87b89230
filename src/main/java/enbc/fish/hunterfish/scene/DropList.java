package enbc.fish.hunterfish.scene;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.actor.Actor;

/**
 * The fish active in the current frame, rebuilt every frame by HunterScene2 and handed to the
 * stages through MissionRunner.
 */
public final class DropList extends ActorList {
	public DropList() {
		super(new Actor[256]);
	}

	public void reset() {
		clear();
	}
}
