package enbc.fish.hunterfish.enemy;

import android.view.MotionEvent;

import enbc.fish.engine.pool.PooledItem;

import enbc.fish.collision.query.hit.HitTester;
import enbc.fish.engine.buffer.ParamBuffer;
import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.control.TouchState;
import enbc.fish.hunterfish.gun.NetLayer;
import enbc.fish.hunterfish.scene.HunterScene2;
import enbc.fish.hunterfish.stage.FishUpdater;
import enbc.fish.hunterfish.tackle.strike.ReelHook;
import enbc.fish.hunterfish.tackle.strike.SinkHook;
import enbc.fish.hunterfish.tackle.strike.StrikeHook;
import enbc.fish.timing.SingleLongStore;
import enbc.fish.view.sprite.TextSprite;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * The tool layer. Tool k is 0 bomb, 1 bait, 2 shock, which is also the type of its effect and the
 * overlay kind of the fish it holds. The bar at the top centre shows the three tools and their
 * counts (kept in the store); a tool is pulled out of the bar and dropped where it is released.
 * The layer runs the effects against the fish, drives the fish they hold (mode 2) and pools the
 * effects and their steering controllers.
 */
public final class Renderer extends Canvas implements FishUpdater {
   private static final float SLOT = 72.0f;
   /** Bar icons (the store's tool icons), sounds tools_bomb/tools_bread/tools_shork, effect radii. */
   private static final int[] ICONS = {148, 146, 149};
   private static final int[] SOUNDS = {14, 16, 15};
   private static final float[] RADII = {100.0f, 150.0f, 110.0f};
   /**
    * Effect frames, which the code does not name: blast 250-257, shock 258-265, bait head 266-269
    * and tail 270-273, overlays 274-276 (carried tool, lured, stunned).
    */
   private static final int BLAST = 250, SHOCK = 258, BAIT_HEAD = 266, BAIT_TAIL = 270, OVERLAYS = 274;

   private final GameWorld world;
   private final HitTester hitTester = new HitTester();
   private final ArrayList<BaseEnemy> effects = new ArrayList<BaseEnemy>();
   private final ArrayList<BaseEnemy> pool = new ArrayList<BaseEnemy>();
   private final ArrayList<HomingController> homing = new ArrayList<HomingController>();
   private final ArrayList<CountdownTimer> timers = new ArrayList<CountdownTimer>();
   private final Frame[] icons = new Frame[3];
   private final TextSprite[] labels = new TextSprite[3];
   private final Frame[] overlays;
   private final int[] counts = new int[3];
   /** The store's change time when the counts were last copied. */
   private final SingleLongStore storeSeen = new SingleLongStore();
   private int armed = -1;
   private boolean holding;
   private float dragX;
   private float dragY;

   public Renderer(final GameWorld world) {
      this.world = world;
      this.width = 3 * SLOT;
      this.height = SLOT;
      for (int k = 0; k < 3; ++k) {
         this.icons[k] = world.loadCenteredFrame(ICONS[k]);
         this.labels[k] = world.loadLevelSprite(11);
         this.labels[k].setPivot(1.0f, 0.0f);
         this.labels[k].setPosition((k + 1) * SLOT - 6.0f, 4.0f);
      }
      this.overlays = world.loadCenteredFrames(OVERLAYS, 3);
      refreshLabels();
   }

   private void refreshLabels() {
      for (int k = 0; k < 3; ++k) {
         this.labels[k].setText(String.valueOf(this.counts[k]));
      }
   }

   /** Store change of tool k by n, then the bar shows the stored counts. */
   private void addTool(final int k, final int n) {
      this.world.getStore().addItem(k, n);
      this.world.getStore().fill(this.counts);
      refreshLabels();
   }

   private int slotAt(final float x, final float y) {
      final float lx = toLocalX(x);
      final float ly = toLocalY(y);
      if (lx < 0.0f || lx >= this.width || ly < 0.0f || ly >= this.height) {
         return -1;
      }
      return (int) (lx / SLOT);
   }

   private BaseEnemy newEffect(final int k) {
      switch (k) {
         case 0:
            return new AnimatedEnemy(this.world.loadCenteredFrames(BLAST, 8));
         case 1:
            return new SegmentedEnemy(this.world, this.world.loadCenteredFrames(BAIT_HEAD, 4), this.world.loadCenteredFrames(BAIT_TAIL, 4));
         default:
            return new ChargingEnemy(this.world.loadCenteredFrames(SHOCK, 8));
      }
   }

   /** The tutorial's variants: the same effects, which also tell the stage when they hit. */
   private BaseEnemy newHook(final int k, final TouchState stage) {
      switch (k) {
         case 0:
            return new SinkHook(this.world.loadCenteredFrames(BLAST, 8), stage);
         case 1:
            return new StrikeHook(this.world, this.world.loadCenteredFrames(BAIT_HEAD, 4), this.world.loadCenteredFrames(BAIT_TAIL, 4), stage);
         default:
            return new ReelHook(this.world.loadCenteredFrames(SHOCK, 8), stage);
      }
   }

   private BaseEnemy obtainEffect(final int k) {
      for (int i = 0; i < this.pool.size(); ++i) {
         final BaseEnemy e = this.pool.get(i);
         if (e.type == k && !this.effects.contains(e)) {
            return e;
         }
      }
      final BaseEnemy e = newEffect(k);
      this.pool.add(e);
      return e;
   }

   private void deploy(final BaseEnemy e, final int k, final float x, final float y) {
      e.reset();
      e.setPosition(x, y);
      e.setScale(RADII[k]);
      this.effects.add(e);
      this.world.playSound(SOUNDS[k]);
   }

   private static PooledItem free(final ArrayList<? extends PooledItem> motions) {
      for (int i = 0; i < motions.size(); ++i) {
         if (!motions.get(i).inUse) {
            return motions.get(i);
         }
      }
      return null;
   }

   public final HomingController acquireHoming() {
      HomingController h = (HomingController) free(this.homing);
      if (h == null) {
         h = new HomingController();
         this.homing.add(h);
      }
      h.inUse = true;
      h.reset();
      return h;
   }

   public final CountdownTimer acquireTimer() {
      CountdownTimer t = (CountdownTimer) free(this.timers);
      if (t == null) {
         t = new CountdownTimer();
         this.timers.add(t);
      }
      t.inUse = true;
      t.reset();
      return t;
   }

   /**
    * Runs the effects; a finished one is reset, which also frees the fish its bait held. A store
    * change since the last look (a tool bought, gained or used) refills the bar.
    */
   public final void update(final GameWorld world) {
      if (world.getStore().saveTo(this.storeSeen)) {
         start();
      }
      final Iterator<BaseEnemy> it = this.effects.iterator();
      while (it.hasNext()) {
         final BaseEnemy e = it.next();
         e.update(world);
         if (e.isFinished()) {
            e.reset();
            it.remove();
         }
      }
   }

   /**
    * Each active effect meets this frame's fish once: a free fish gets onCollide, one already held
    * by a tool gets onAttack. Then the effect ticks.
    */
   public final void updateFish(final HunterScene2 scene, final GameWorld world, final ActorList fish) {
      for (int i = 0; i < this.effects.size(); ++i) {
         final BaseEnemy e = this.effects.get(i);
         if (e.isActive()) {
            final Iterator it = fish.iterator();
            while (it.hasNext()) {
               final Actor actor = (Actor) it.next();
               if (actor.isInPlay() && e.isTargetable(actor)) {
                  if (actor.kind == -1) {
                     e.onCollide(scene, this.hitTester, this, actor);
                  } else {
                     e.onAttack(scene, this.hitTester, this, actor);
                  }
               }
            }
            e.tick();
         }
      }
   }

   /**
    * A lured fish (kind 1) swims where its homing steers it, a stunned one (kind 2) stays put.
    * When the steering is done the fish swims free again.
    */
   @Override
   public final void updateFish(final Actor actor, final GameWorld world) {
      if (actor.kind == 2) {
         actor.updateDrift(world);
      } else {
         actor.updateAndMove(world);
      }
      if (actor.getSteering().isDone()) {
         actor.resetWithoutLock();
      }
   }

   /**
    * Drawn at the fish position: kind -1 marks a fish carrying a tool, 1 a lured and 2 a stunned
    * fish. Slot 1 of the buffer, when set, brightens the overlay.
    */
   public final void renderOverlay(final ParamBuffer params, final int kind, final GL10 gl) {
      final float a = params.types[1] == 3 ? Math.min(1.0f, 0.5f + params.values[1]) : 1.0f;
      gl.glColor4f(a, a, a, a);
      this.overlays[kind < 0 ? 0 : kind].draw(gl);
      gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
   }

   public final void drawLayer(final GL10 gl) {
      for (int i = 0; i < this.effects.size(); ++i) {
         this.effects.get(i).draw(gl);
      }
      draw(gl);
   }

   /** The bar; a tool being pulled out is drawn at the finger, empty tools are dimmed. */
   @Override
   protected final void drawContent(final GL10 gl) {
      for (int k = 0; k < 3; ++k) {
         if (this.armed == k) {
            this.icons[k].setPosition(toLocalX(this.dragX), toLocalY(this.dragY));
         } else {
            this.icons[k].setPosition((k + 0.5f) * SLOT, 0.5f * SLOT);
         }
         final float a = (this.armed == k || this.counts[k] > 0) ? 1.0f : 0.5f;
         gl.glColor4f(a, a, a, a);
         this.icons[k].draw(gl);
         gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
         this.labels[k].draw(gl);
      }
   }

   /**
    * A gesture that starts on the bar is the layer's: it pulls that tool out and releasing it in
    * the sea drops it there (free and reporting to the stage in the tutorial). Returns 0 for a
    * gesture that is not the layer's (the gun takes it), 1 while the layer holds the gesture and
    * 2 when a tool was dropped.
    */
   private int drag(final float x, final float y, final int action, final TouchState stage) {
      if (action == MotionEvent.ACTION_DOWN) {
         final int k = slotAt(x, y);
         this.holding = k >= 0;
         this.armed = this.holding && (stage != null || this.counts[k] > 0) ? k : -1;
      } else if (this.holding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
         final int k = this.armed;
         this.holding = false;
         this.armed = -1;
         if (k < 0 || action != MotionEvent.ACTION_UP || slotAt(x, y) >= 0) {
            return 1;
         }
         if (stage == null) {
            addTool(k, -1);
            this.world.setHudLevel(k);
            deploy(obtainEffect(k), k, x, y);
         } else {
            deploy(newHook(k, stage), k, x, y);
         }
         return 2;
      }
      this.dragX = x;
      this.dragY = y;
      return this.holding ? 1 : 0;
   }

   public final int onTouch(final float x, final float y, final int action) {
      return drag(x, y, action, null);
   }

   /** Tutorial: the tool pulled out is free, and its hit releases the stage. */
   public final void onStageTouch(final float x, final float y, final int action, final TouchState stage) {
      drag(x, y, action, stage);
   }

   /** Points the stage at tool slot index - 2 (0 and 1 point at the gun buttons instead). */
   public final void collect(final TouchState stage) {
      final int k = Math.max(0, Math.min(2, stage.index - 2));
      stage.setPoint(getLeft((k + 0.5f) / 3.0f), getTop(0.5f));
   }

   /** A caught fish hands over the tool it carried. */
   public final void collectAt(final int tool, final float x, final float y, final NetLayer net) {
      addTool(tool, 1);
   }

   /** The tools work the same at every level. */
   public final void setLevel(final int level) {
   }

   /** Drops every running effect. */
   public final void clear() {
      for (int i = 0; i < this.effects.size(); ++i) {
         this.effects.get(i).reset();
      }
      this.effects.clear();
   }

   /** On entering play: no effects, nothing armed, counts from the store. */
   public final void reset() {
      clear();
      this.armed = -1;
      this.holding = false;
      this.world.getStore().fill(this.counts);
      refreshLabels();
   }

   /** The bar shows the stored counts again. */
   public final void start() {
      this.world.getStore().fill(this.counts);
      refreshLabels();
   }

   /** Drops the tool being pulled out (the tutorial's end). */
   public final void stop() {
      this.armed = -1;
      this.holding = false;
   }
}
