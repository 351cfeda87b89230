package enbc.fish.view;

import enbc.fish.engine.display.Displayable;

/**
 * Interface for things that have a visual representation and are updated
 * over time.
 */
public interface Renderable extends Displayable, Updatable {
}
