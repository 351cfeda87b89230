package enbc.fish.hunterfish.config;

/**
 * Spawn settings passed through Stage.step; the lane spawner reads none of them.
 */
public class SpawnConfig {
}
