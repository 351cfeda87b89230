package enbc.fish.hunterfish.stage.decor;

/**
 * Told when a BobbingSprite hides or shows again.
 */
public interface BobbingListener {
    public void onHide(int index);

    public void onShow(int index);
}
