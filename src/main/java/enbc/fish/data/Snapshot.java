package enbc.fish.data;

/**
 * What a shop panel shows for one purchase: a text, a current amount and a price. A price of 0
 * means there is nothing more to buy.
 */
public final class Snapshot {
	public String label;
	public int score;
	public int value;

	public Snapshot(String label, int score, int value) {
		this.label = label;
		this.score = score;
		this.value = value;
	}

	public boolean isEmpty() {
		return value == 0;
	}
}
