/*
 * Stage transition: update advances it using the world's timing, and drawTransition renders both
 * stages.
 */
package enbc.fish.hunterfish.stage;

import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public interface StageTransition {

    // updates the transition
    boolean update(GameWorld timer);

    // drawing operation
    public void drawTransition(GL10 gl, Stage prev, Stage next);
}
