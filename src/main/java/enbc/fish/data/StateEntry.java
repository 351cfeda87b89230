package enbc.fish.data;

/**
 * A gun of the store; only active (owned) ones are loaded into the cannon.
 */
public class StateEntry extends FishInfo {
	public boolean active;
}
