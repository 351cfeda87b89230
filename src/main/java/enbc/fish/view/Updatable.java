package enbc.fish.view;

/**
 * An updatable object based on time rather than purely by user interaction.
 */
public interface Updatable {

  /**
   * Updates an object, applying the appropriate timestep to allow for variable
   * frame rate.
   * 
   * @param v
   *          The current view.
   */
  public void update(GameView v);
}
