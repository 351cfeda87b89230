package enbc.fish.engine.event;

/**
 * Event posted to a scene by a TouchMenu; the code is the id of the control clicked.
 */
public class GameEvent {
    private final int code;

    public GameEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
