package enbc.fish.hunterfish.actor;

/**
 * A fish: an Actor that swims with its species' first sequence (the second is the caught one).
 */
public final class Fish extends Actor {
    public Fish() {
        this.locomotion = new Locomotion();
    }

    @Override
    public final void applyConfig(final ActorConfig config) {
        super.applyConfig(config);
        this.locomotion.play(config.sequences[0], 1.0f);
    }
}
