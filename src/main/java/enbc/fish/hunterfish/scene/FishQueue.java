package enbc.fish.hunterfish.scene;

import enbc.fish.engine.pool.ActorPool;
import enbc.fish.engine.util.Curves;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.sprites.HookedFish;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Fish targeted by hook.
 */
@SuppressWarnings("unchecked")
public final class FishQueue extends ActorPool implements Comparator {
  /** Main class. */
  private GameWorld game;

  private int count, sumX, sumY;
  private int[] samples;

  /**
   * Construct fish queue.
   */
  public FishQueue(final GameWorld game) {
    // The pool holds at most 32 actors.
    super(new Actor[32]);
    this.game = game;
    // Holds 100 interleaved (x, y) pairs: pair i sits at 2i and 2i+1.
    samples = new int[200];
  }

  /**
   * Pick fish from available bunch.
   */
  public int pickFish(final int evil, final HookedFish hook) {
    final int average = count;
    final int sum = sumX;
    final int vsum = sumY;

    final float duration = hook.getReelOffset();
    final int fishKind = hook.fishKind;
    final int queued = size();
    int playersFishCaptured = 0;
    for (Iterator<Actor> I = iterator(); I.hasNext();) {
      final Actor actor = I.next();
      if (actor == null) {
        continue;
      }

      final float actorCatchability = actor.getBaseRadius();

      float finalActorCatchability;
      // Kinds 1 and 2 are much easier to keep.
      final int actorType = actor.kind;
      if (actorType == 2 || actorType == 1) {
        finalActorCatchability = (float) (0.15 * actorCatchability);
      } else {
        finalActorCatchability = actorCatchability;
      }

      // If nothing has been kept yet and this is the last fish of a queue larger than 2, its
      // catchability is scaled by 0.7.
      if (playersFishCaptured == 0 && !I.hasNext() && queued > 2) {
        finalActorCatchability *= 0.7;
      }

      // Bonus right after the upgrade level when the gun matches the hook.
      float finalHookCatchability;
      if (game.getGunLevel() == fishKind &&
              evil - game.getUpgradeLevel() < 2) {
        // A difference of 0 gives 1.5 and 1 gives 1.25; there is no lower bound, so -2 gives 2.0.
        finalHookCatchability = 1.5F - 0.25F * (float) (evil - game.getUpgradeLevel());
      } else {
        finalHookCatchability = 1;
      }

      // Each kept fish multiplies the left side by 0.82, making later fish harder to keep. The
      // threshold factor caps at 1.25 once evil reaches 25.
      if (finalHookCatchability * Curves.weight(duration) * Math.pow(0.82f, playersFishCaptured) >
              (0.75 + 0.02 * Math.min(25, evil)) * Curves.weight(finalActorCatchability)) {
        // Keep this fish.
        ++playersFishCaptured;
      } else {
        // Drop this fish from the queue.
        I.remove();
      }
    }

    setPicked(playersFishCaptured);
    return picked;
  }

  /**
   * Adds a sample pair to the running sums over the last 100 samples.
   */
  public void addSample(final int x, final int y) {
    if (count < 100) {
      // While filling, count caps at 100 and the new pair goes to the next free slot.
      final int offset = count << 1;
      samples[offset] = x;
      samples[offset + 1] = y;
      sumX += x;
      sumY += y;
      ++count;
    } else {
      // Once full, the oldest pair leaves the sums and the array shifts left by one pair. Sample
      // 101 replaces sample 1.
      sumX += x - samples[0];
      sumY += y - samples[1];
      System.arraycopy(samples, 2, samples, 0, samples.length - 2);
      samples[samples.length - 2] = x;
      samples[samples.length - 1] = y;
    }
  }

  /**
   * Add fish to queue.
   */
  public void addFish(final Actor fish) {
    // Null fish are ignored.
    if (fish == null) {
      return;
    }
    
    addFish(fish, this);
  }

  /**
   * Orders fish by descending priority.
   */
  @Override
  public int compare(final Object o, final Object o1) {
    final Actor a = (Actor) o;
    final Actor b = (Actor) o1;
    final int da = a.getConfig().priority;
    final int db = b.getConfig().priority;
    final int dif = da - db;
    // Only the sign of the difference is used, so higher priority sorts first.
    return -(dif < 0 ? -1 : dif > 0 ? 1 : 0);
  }
}
