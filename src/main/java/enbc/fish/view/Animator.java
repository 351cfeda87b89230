package enbc.fish.view;

/**
 * Animator allows changing properties of a visual element over time by
 * implementing this definition.
 */
public interface Animator extends Renderable {

  /**
   * Perform animation updates at a specified frame rate multiplier.
   * 
   * @param m
   *          The current model
   * @param delta
   *          Multiplied by animation deltas to non-dimensionalize the
   *          animation
   */
  public void animate(GameView m, float delta);
}
