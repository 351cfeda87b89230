/*
 * Empty GameConfig subclass. GameActivity reads the inherited static metrics and view size through
 * it.
 */
package enbc.fish.hunterfish;

import enbc.fish.engine.GameConfig;

public final class GameScreenConfig extends GameConfig {

}
