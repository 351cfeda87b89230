package enbc.fish.engine.event;

/**
 * A clickable element, identified to listeners by its id.
 */
public interface Event {
    int getId();
}
