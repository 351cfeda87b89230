package enbc.fish.hunterfish.scene;

import android.view.MotionEvent;

import enbc.fish.data.CoinData;
import enbc.fish.engine.Preferences;
import enbc.fish.engine.event.GameEvent;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.util.ActorList;
import enbc.fish.view.GameView;
import enbc.fish.hunterfish.FpsCounter;
import enbc.fish.hunterfish.GameScreenConfig;
import enbc.fish.hunterfish.GameStateBase;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.Effect;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.collision.EffectList;
import enbc.fish.hunterfish.enemy.Renderer;
import enbc.fish.hunterfish.gun.GunController;
import enbc.fish.hunterfish.gun.NetLayer;
import enbc.fish.hunterfish.screen.GameScene;
import enbc.fish.hunterfish.items.ItemGroup;
import enbc.fish.hunterfish.mission.MissionRunner;
import enbc.fish.hunterfish.sprite.CannonSprite;
import enbc.fish.hunterfish.sprite.ComboSprite;
import enbc.fish.hunterfish.sprites.HookedFish;
import enbc.fish.hunterfish.sprites.ScorePopup;
import enbc.fish.hunterfish.tutorial.Stage;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main hunting scene.
 *
 * <p>Updates fish, bullets, effects and HUD parts each frame and routes
 * drawing and touches to them. {@link StageController} runs the tutorial
 * on top of this scene.</p>
 */
public final class HunterScene2 extends BaseScene {

    /**
     * Frame time samples used by {@link #isBonusActive()}.
     */
    private FpsCounter frameTimer;
    /**
     * HUD tip state, taken from the game world.
     */
    private GameStateBase tipState;
    /**
     * Cannon sprite; positioned in {@link #drawScene(float, float)}.
     */
    private CannonSprite cannonSprite;
    /**
     * Score popup; positioned in {@link #drawScene(float, float)}.
     */
    private ScorePopup scorePopup;
    /**
     * Tool layer: the tool bar, its effects and the fish they hold.
     */
    private Renderer toolLayer;
    /**
     * Level and spawn progress timer, taken from the game world.
     */
    private SpawnTimer spawnTimer;
    /**
     * Coin data of the game world.
     */
    private CoinData coinCounter;
    /**
     * Shared with the mission runner. Effects read it to decide when they are done, and
     * updateSprites and applyHit record into it.
     */
    private EffectList effectsList;
    /**
     * Touch button shown on top of the scene while visible.
     */
    private TouchButton pauseMenu;
    private HitTable hitTable;
    /**
     * Decides when the score popup takes a new item.
     */
    private TaskScreen listener;
    private MissionRunner stageRunner;
    private NetLayer netLayer;
    private DropList dropList;
    private GunController gunController;
    /**
     * Active fish collected during the current frame.
     */
    private ActorList bulletList;
    /**
     * Live fish.
     */
    private ActorList activeFish;
    /**
     * Live effects.
     */
    private ActorList effectQueue;
    /**
     * Play-area corners, filled in {@link #drawScene(float, float)} and used
     * for the bounds test of the fish.
     */
    private float[] touchPos;
    private GameScene hud;
    private FishQueue queueManager;
    private ComboSprite comboSprite;
    /**
     * Queued achievement events (8 or 9), handled one per frame.
     */
    private int[] pendingEvents;
    /**
     * Number of queued events in {@link #pendingEvents}.
     */
    private int eventCount;
    private int[] lastBullets;
    private int[] currentBullets;
    private long lastTick;
    /**
     * Score gained since the last save.
     */
    private int shotCount;
    /**
     * prevTime and lastSpawnCount are reference values taken in onEnter and after each save.
     * prevScore and pendingKills hold the values read just before a save.
     */
    private int prevTime;
    private int prevScore;
    private int lastSpawnCount;
    /**
     * 0 = not decided yet; 1 = stable frame rate; -1 = unstable frame rate.
     */
    private int bonusState;
    private int pendingKills;
    public HunterScene2(GameWorld gameWorld) {
        super(gameWorld, 0);
        tipState = gameWorld.getTipState();
        frameTimer = new FpsCounter();
        toolLayer = new Renderer(gameWorld);
        cannonSprite = new CannonSprite(gameWorld);
        cannonSprite.init();
        scorePopup = new ScorePopup((GameWorld) world);
        scorePopup.finish();
        pauseMenu = new TouchButton(gameWorld);
        coinCounter = gameWorld.getCoinData();
        effectsList = new EffectList();
        hitTable = new HitTable(gameWorld);
        stageRunner = new MissionRunner(gameWorld, hitTable, effectsList, this);
        netLayer = new NetLayer(gameWorld, this);
        dropList = new DropList();
        dropList.reset();
        // Fixed backing arrays: 256 slots for the per-frame active list, and 128 each for live
        // fish and live effects.
        bulletList = new ActorList(new Actor[256]);
        gunController = new GunController(gameWorld, this);
        activeFish = new ActorList(new Actor[128]);
        effectQueue = new ActorList(new Effect[128]);
        touchPos = new float[4];
        spawnTimer = gameWorld.getUpgrades();
        hud = new GameScene(gameWorld, this, spawnTimer);
        queueManager = new FishQueue((GameWorld) world);
        comboSprite = new ComboSprite(gameWorld);
        // Eight slots. Further events are dropped while the queue is full.
        pendingEvents = new int[8];
        eventCount = 0;
        lastBullets = new int[3];
        currentBullets = new int[3];
        // Lays out once during construction so that touchPos holds the play-area corners before
        // the first bounds test.
        drawScene(GameScreenConfig.screenWidth, GameScreenConfig.screenHeight);
    }

    /**
     * Updates the live fish, removes the finished ones and collects the
     * active ones into the drop and bullet lists.
     */
    private void updateBullets(final GameWorld gameWorld) {
        // Both lists are rebuilt from scratch every frame.
        dropList.reset();
        bulletList.clear();
        final Iterator<Actor> iterator = activeFish.iterator();
        while (iterator.hasNext()) {
            final Actor lightningBolt = iterator.next();
            lightningBolt.update(gameWorld);
            // A fish counts as out of bounds only when all four hold: outside touchPos, not
            // moving, kind -1, and settled.
            final boolean outOfBounds = !lightningBolt.isInBounds(touchPos) && !lightningBolt.isMoving() && lightningBolt.kind == -1 && lightningBolt.isSettled();
            boolean removeThisFrame;
            if (outOfBounds) {
                // handleFishHit acts only on hooked fish, so unhooked fish leave in either branch
                // without any effect.
                handleFishHit(lightningBolt);
                removeThisFrame = true;
            } else if (lightningBolt.isFinished()) {
                handleFishHit(lightningBolt);
                removeThisFrame = true;
            } else if (lightningBolt.isInPlay()) {
                dropList.add(lightningBolt);
                bulletList.add(lightningBolt);
                removeThisFrame = false;
            } else {
                removeThisFrame = false;
            }
            // The fish is released before it is removed. Removal goes through the iterator so the
            // loop stays valid.
            if (removeThisFrame) {
                lightningBolt.release();
                iterator.remove();
            }
        }
    }

    /**
     * Handles a removed fish that was hooked: queues an achievement event
     * for types 9 and 11, otherwise credits its score and spawns a net.
     */
    private void handleFishHit(Actor lightningBolt) {
        if (!lightningBolt.isHooked()) {
            return;
        } else {
            int typeId = lightningBolt.getConfig().kind;
            int count = eventCount;
            // Types 9 and 11 only queue an event and earn no score. updateFrame turns event 9 into
            // onBonus and event 8, which type 11 queues, into onCombo.
            switch (typeId) {
                case 9:
                    // When the queue already holds eight events, the new one is dropped.
                    if (count < pendingEvents.length) {
                        pendingEvents[count] = 9;
                        ++count;
                    }

                    eventCount = count;
                    break;

                case 11:
                    if (count < pendingEvents.length) {
                        pendingEvents[count] = 8;
                        ++count;
                    }

                    eventCount = count;
                    break;

                // The score goes to five places: a net at the fish position, the score since the
                // last save, the combo, the coin total, and the level time of SpawnTimer.
                default:
                    ((GameWorld) world).onReleased(4);
                    int score = lightningBolt.getConfig().score;
                    float x = lightningBolt.x;
                    float y = lightningBolt.y;
                    netLayer.spawnAt(x, y, score);
                    addScore(score);
                    comboSprite.add(score);
                    coinCounter.addTotal(score);
                    spawnTimer.addElapsed(score);
                    break;

            }
            // This runs after the switch, so a special type 9 fish both queues its event and
            // triggers playSound(2).
            if (lightningBolt.getConfig().special) {
                switch (lightningBolt.getConfig().kind) {
                    case 9:
                        ((GameWorld) world).playSound(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Removes and releases the effects that report being done.
     */
    private void updateEffects(GameWorld gameWorld) {
        final Iterator<Effect> iterator = effectQueue.iterator();
        while (iterator.hasNext()) {
            final Effect lightningBolt = iterator.next();
            if (lightningBolt.isDone(effectsList)) {
                lightningBolt.release();
                iterator.remove();
            }
        }
    }

    /**
     * Records every active fish of this frame in the effect list.
     */
    private void updateSprites() {
        final Iterator<Actor> iterator = bulletList.iterator();
        while (iterator.hasNext()) {
            effectsList.record(iterator.next());
        }
    }

    /**
     * Passes the active fish to the tool layer.
     */
    private void drawFishLayer() {
        toolLayer.updateFish(this, (GameWorld) world, bulletList);
    }

    /**
     * Passes the active fish to the gun controller.
     */
    private void drawCannonLayer() {
        gunController.drawCannon((GameWorld) world, bulletList);
    }

    /**
     * Lays out the HUD parts for the given screen size.
     */
    public final void drawScene(final float width, final float height) {
        hud.layoutHud();
        ((GameWorld) world).drawAt(scorePopup, 0.5f, 1.0f, 0.5f, 1.0f, 0.0f, -8.0f);
        Layout.place(cannonSprite, 0.5f, 1.0f, 0.0f, height * 0.5f - 93.0f);
        ((GameWorld) world).toScreenXY(this.touchPos, 0, 0.0f, 0.0f);
        ((GameWorld) world).toScreenXY(this.touchPos, 2, 1.0f, 1.0f);
        ((GameWorld) world).drawAligned(this.toolLayer, 1.0f, 0.5f, 1.0f);
        this.stageRunner.resize(width, height);
        this.tipState.refresh();
    }

    @Override
    public final void tick(final long elapsed) {
        super.tick(elapsed);
        // These frame times feed isBonusActive.
        frameTimer.addFrameTime(elapsed);
    }

    @Override
    public final void update(final GameView gameView) {
        // Writes the current gun to preferences on every update call.
        savePreferredGun();
    }

    @Override
    public final void handleEvent(final GameEvent event) {
        // Codes other than 0 to 4 are ignored.
        switch (event.getCode()) {
            case 0:
                gunController.pressFire();
                break;
            case 1:
                gunController.releaseFire();
                break;
            case 2:
                ((GameWorld) world).getSceneManager().showScreenshot();
                break;
            case 3:
                ((GameWorld) world).getSceneManager().showShop();
                break;
            case 4:
                ((GameWorld) world).getSceneManager().showTaskPanel();
                break;
        }
    }
    /**
     * Hands the tutorial controller to the mission runner.
     */
    public final void setStage(final StageController mingPai) {
        stageRunner.setStage(mingPai);
    }

    /**
     * Sets the listener that decides when the score popup takes a new item.
     */
    public final void setListener(final TaskScreen mgr) {
        listener = mgr;
    }

    /**
     * Starts reeling in the actor, collects its pending target and reports
     * its type to the game world.
     */
    public final void fireCollected(final Actor actor) {
        actor.startReeling();
        // A non-negative targetId marks a pending target. It is reset to -1 so the target is
        // collected only once.
        if (actor.targetId >= 0) {
            toolLayer.collectAt(actor.targetId, actor.x, actor.y, netLayer);
            actor.targetId = -1;
        }
        final int typeId = actor.getConfig().kind;
        ((GameWorld) world).onCoinsEarned(typeId);
    }

    /**
     * Records the actor in the effect list at the hooked fish position.
     */
    public final void applyHit(final Actor actor, final HookedFish hookedFish) {
        this.effectsList.record(hookedFish.x, hookedFish.y, actor);
    }
    /**
     * Sends stages of order 0 or 1 to the HUD scene, later ones to the fish
     * layer.
     */
    public final void onTouchEvent(final Stage touchEvent) {
        if (touchEvent.index <= 1) {
            this.hud.applyView(touchEvent);
        } else {
            this.toolLayer.collect(touchEvent);
        }
    }

    /**
     * Full per-frame update of the scene.
     */
    @Override
    public final void updateFrame(GameWorld gameWorld) {
        // The level before this frame's updates, compared at the end of the frame to detect a
        // level-up.
        int levelBefore = spawnTimer.getLevel();
        int count = coinCounter.getShots();
        // Collected coins feed the HUD, the coin data and the spawn progress.
        int collected = this.gunController.collect(count, this.tipState);
        if (collected > 0) {
            ((GameWorld) world).updateHud(collected);
            coinCounter.spend(collected);
            spawnTimer.advance(collected);
        }
        boolean spawnChanged = spawnTimer.saveTo(this);
        if (spawnChanged) {
            spawnTimer.recompute();
            // stop clears the finished flag, so finishLevel runs once for each target reached.
            if (spawnTimer.isFinished()) {
                gunController.finishLevel();
                spawnTimer.stop();
            }
        }
        if (coinCounter.saveTo(this)) {
            coinCounter.tick(gameWorld.getDelta());
        }
        gunController.update(gameWorld);
        toolLayer.update(gameWorld);
        // Must run before the next four calls, because it rebuilds the bulletList and dropList
        // they read.
        updateBullets(gameWorld);
        drawFishLayer();
        drawCannonLayer();
        updateEffects(gameWorld);
        updateSprites();
        // listener is not set in the constructor, so setListener must be called before the first
        // frame update.
        if (this.listener.claimTask(this.scorePopup)) {
            final ItemGroup item = this.scorePopup.getOwner();
            if (item != null) {
                ((GameWorld) this.world).updateSprites();
                final GameWorld tmp3 = (GameWorld) this.world;
                int value;
                // Primary items show their value; other items show their offset.
                if (item.isPrimary()) {
                    value = item.getValue();
                } else {
                    value = item.getOffset();
                }
                this.scorePopup.show(tmp3, value, item.isPrimary());
            }
        }
        this.scorePopup.update(gameWorld);
        if (this.scorePopup.isExpired()) {
            if (this.scorePopup.isPlayerOwned()) {
                this.netLayer.spawnAt(this.scorePopup.getX(), this.scorePopup.getY(), this.scorePopup.getScoreValue());
            } else {
                this.netLayer.spawnAt(this.scorePopup.getX(), this.scorePopup.getY(), this.scorePopup.getOtherScore());
            }
            this.scorePopup.startLeaving();
        }
        this.cannonSprite.update(gameWorld);
        // The coin value is read before reset and then spawned as a net at the fire point.
        if (this.cannonSprite.isFiring()) {
            final float fireX = this.cannonSprite.getFireX(0.5f);
            final float fireY = this.cannonSprite.getFireY(0.5f);
            final int coinValue = this.coinCounter.getCoinValue();
            this.coinCounter.reset();
            this.netLayer.spawnAt(fireX, fireY, coinValue);
            gameWorld.enqueue(18);
        }
        // The tip state is updated only while the cannon sprite is not hidden. drawGl likewise
        // draws one or the other.
        if (!this.cannonSprite.isHidden()) {
            this.tipState.update(gameWorld);
        }
        this.netLayer.update(gameWorld);
        this.stageRunner.update(gameWorld, this.dropList, this.activeFish, this.effectQueue);
        hud.refresh();
        // The level rose during this frame, so flush the layers, reset the combo and set coin mode
        // 3.
        if (this.spawnTimer.getLevel() > levelBefore) {
            GameWorld.flushLayers();
            this.comboSprite.resetCombo();
            this.coinCounter.setMode(3);
        }
        this.comboSprite.update(gameWorld);
        // The finished combo becomes the coin value and is then cleared.
        if (this.comboSprite.isReady()) {
            this.coinCounter.setValue(this.comboSprite.getCombo());
            this.comboSprite.clearCombo();
        }
        // Only the oldest queued event is handled in each frame.
        if (this.eventCount > 0) {
            final int event = this.pendingEvents[0];
            switch (event) {
                case 8:
                    ((GameWorld) this.world).getSceneManager().showWheel();
                    break;
                case 9:
                    ((GameWorld) this.world).getSceneManager().showSlotBonus();
                    break;
            }
            final int eventCount = this.eventCount - 1;
            this.eventCount = eventCount;
            if (eventCount > 0) {
                // Shifts the remaining events down by one. For example, with 3 queued, entries 1
                // and 2 move to 0 and 1.
                System.arraycopy(this.pendingEvents, 1, this.pendingEvents, 0, eventCount);
            }
        }
    }

    /**
     * Per-frame update while a tutorial stage runs; the mode decides how the
     * gun and the tool layer take part (0, 1 or 2).
     */
    public final void updateStage(final GameWorld gameWorld, final int mode, final Stage hookManager) {
        // Modes 0 and 1 fire at the stage and mode 2 ceases fire. Other modes leave the gun as it
        // is.
        switch (mode) {
            case 0:
            case 1:
                this.gunController.fire(hookManager);
                break;
            case 2:
                this.gunController.cease();
                break;
        }
        // Unlike updateFrame, this collects no coins and does not update the score popup, cannon
        // sprite, combo, level-up or queued events.
        boolean spawnChanged = this.spawnTimer.saveTo(this);
        if (spawnChanged) {
            this.spawnTimer.recompute();
            if (this.spawnTimer.isFinished()) {
                this.gunController.finishLevel();
                this.spawnTimer.stop();
            }
        }
        if (this.coinCounter.saveTo(this)) {
            this.coinCounter.tick(gameWorld.getDelta());
        }
        this.gunController.update(gameWorld);
        toolLayer.update(gameWorld);
        this.updateBullets(gameWorld);
        // In mode 0 the tool layer sees an empty list and the gun sees the full one. Mode 2 is the
        // reverse, and in mode 1 both see the full list.
        switch (mode) {
            case 0: {
                final int size = this.bulletList.size();
                // The size is restored afterwards so the gun controller still gets this frame's
                // active fish.
                this.bulletList.setSize(0);
                toolLayer.updateFish(this, (GameWorld) world, bulletList);
                this.bulletList.setSize(size);
                this.gunController.drawCannon(gameWorld, this.bulletList);
                break;
            }
            case 2: {
                toolLayer.updateFish(this, (GameWorld) world, bulletList);
                // The size is not restored here, so updateSprites records nothing in this frame.
                this.bulletList.setSize(0);
                this.gunController.drawCannon(gameWorld, this.bulletList);
                break;
            }
            case 1: {
                drawFishLayer();
                drawCannonLayer();
                break;
            }
        }
        this.updateEffects(gameWorld);
        this.updateSprites();
        this.netLayer.update(gameWorld);
        this.stageRunner.update(gameWorld, this.dropList, this.activeFish, this.effectQueue);
        hud.refresh();
    }

    /**
     * Lets the fish queue pick fish for the hooked fish, collects them and
     * records their summed score.
     */
    public final void resolveQueue(final HookedFish hookedFish) {
        // pickFish returns how many queued fish to collect for the current level.
        final int picked = queueManager.pickFish(spawnTimer.getLevel(), hookedFish);
        final int collectionType = hookedFish.captureCount;
        int totalScore = 0;
        for (int i = 0; i < picked; ++i) {
            final Actor lightningBolt = (Actor) queueManager.get(i);
            // Null entries are skipped and add no score.
            if (lightningBolt != null) {
                fireCollected(lightningBolt);
                totalScore += lightningBolt.getConfig().score;
            }
        }
        // The sample is recorded even when nothing was picked, with a score of 0.
        queueManager.addSample(collectionType, totalScore);
    }

    /**
     * Draws all scene parts in order.
     */
    @Override
    public final void drawGl(final GL10 gl10) {
        // Drawn back to front: stages and background, fish, nets, HUD, gun and overlays, with the
        // visible button last.
        stageRunner.drawStages(gl10);
        stageRunner.drawBack(gl10);
        final Iterator<Actor> iterator = activeFish.iterator();
        while (iterator.hasNext()) {
            iterator.next().render(toolLayer, gl10);
        }
        stageRunner.draw(gl10);
        netLayer.draw(gl10);
        hud.drawAll(gl10);
        this.gunController.draw(gl10);
        this.hud.drawTop(gl10);
        toolLayer.drawLayer(gl10);
        comboSprite.drawCombo(gl10);
        if (!this.scorePopup.isFinished()) {
            this.scorePopup.draw(gl10);
        }
        // A hidden cannon sprite takes the tip state's place on screen.
        if (this.cannonSprite.isHidden()) {
            this.cannonSprite.draw(gl10);
        } else {
            this.tipState.draw(gl10);
        }
        if (pauseMenu.visible) {
            pauseMenu.draw(gl10);
        }
    }
    /**
     * Touch routing: visible button first, then the cannon sprite, the tip
     * state, the HUD scene and finally the tool layer and gun.
     */
    @Override
    public final boolean onTouch(final float x, final float y, final MotionEvent motionEvent) {
        if (pauseMenu.visible) {
            // While the button is visible it takes every touch.
            switch (pauseMenu.handleTouch(x, y, motionEvent.getAction())) {
                // Result 1 falls through to 0: it posts message 12, then also hides the button and
                // enqueues 17.
                case 1:
                    ((GameWorld) world).postMessage(12);
                case 0:
                    pauseMenu.visible = false;
                    ((GameWorld) world).enqueue(17);
                    break;
            }
            return true;
        }
        if (this.cannonSprite.isHidden()) {
            // Action 1 is MotionEvent.ACTION_UP. All touches are consumed while the cannon sprite
            // is hidden.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.cannonSprite.release();
            }
            return true;
        }
        if (this.tipState.onTouch(motionEvent) || this.hud.onTouch(x, y, motionEvent)) {
            return true;
        }
        // Results 0 and 3 forward the real action, and 4 forwards ACTION_DOWN (0). Other results
        // do not reach the gun.
        switch (toolLayer.onTouch(x, y, motionEvent.getAction())) {
            case 0:
            case 3:
                this.gunController.onTouch(x, y, motionEvent.getAction());
                break;
            case 4:
                this.gunController.onTouch(x, y, 0);
                break;
        }
        return true;
    }

    /**
     * Touch routing while a tutorial stage runs; the mode comes from the stage.
     */
    public final boolean onStageMotion(final float x, final float y, final MotionEvent motionEvent, final int mode, final Stage hookManager) {
        // Mode 1 tries the HUD first and then the gun, mode 2 goes to the tool layer with the
        // stage, and mode 3 goes to the gun only. Other modes drop the touch, and it is always
        // consumed.
        switch (mode) {
            case 1:
                if (!this.hud.onTouch(x, y, motionEvent)) {
                    this.gunController.onTouch(x, y, motionEvent.getAction());
                    break;
                }
                break;
            case 2:
                this.toolLayer.onStageTouch(x, y, motionEvent.getAction(), hookManager);
                break;
            case 3:
                this.gunController.onTouch(x, y, motionEvent.getAction());
                break;
        }
        return true;
    }

    /**
     * Passes the level to the tool layer.
     */
    public final void setLevel(final int level) {
        this.toolLayer.setLevel(level);
    }

    /**
     * Adds a fish to the fish queue.
     */
    public final void queueFish(final Actor actor) {
        queueManager.addFish(actor);
    }

    /**
     * Saves the scene state when the game world has unsaved changes and takes
     * new reference values afterwards.
     */
    @Override
    public final void saveState() {
        // Everything is skipped when nothing is unsaved.
        if (((GameWorld) world).hasUnsaved()) {
            ((GameWorld) world).getStore().fill(this.currentBullets);
            // The values before the save go to currentBullets, prevScore and pendingKills.
            this.prevScore = this.coinCounter.getScore();
            this.pendingKills = this.coinCounter.getTotal();
            GameWorld.saveScene();
            // shotCount counts score since the last save, so it restarts here.
            this.shotCount = 0;
            this.gunController.flush();
            GameWorld.loadScenes();
            // After the reload, the reference values are retaken the same way as in onEnter.
            this.lastTick = this.spawnTimer.getElapsedTotal();
            ((GameWorld) world).getStore().fill(this.lastBullets);
            this.prevTime = this.coinCounter.getScore();
            this.lastSpawnCount = this.coinCounter.getTotal();
        }
    }

    /**
     * Adds to the score gained since the last save.
     */
    public final void addScore(final int coins) {
        this.shotCount += coins;
    }

    /**
     * Draws the mission runner's stage layer only.
     */
    public final void drawBackground(final GL10 gl10) {
        this.stageRunner.drawStages(gl10);
    }

    /**
     * Restores gun and tool layer, takes reference values and sets up the
     * cannon sprite from the pending coin value.
     */
    @Override
    public final void onEnter() {
        gunController.restore();
        toolLayer.reset();
        this.lastTick = this.spawnTimer.getElapsedTotal();
        ((GameWorld) world).getStore().fill(this.lastBullets);
        this.prevTime = this.coinCounter.getScore();
        this.lastSpawnCount = this.coinCounter.getTotal();
        final int coinValue = this.coinCounter.getCoinValue();
        // A pending coin value starts the cannon sprite with that value; otherwise the sprite gets
        // the plain init.
        if (coinValue > 0) {
            this.cannonSprite.init(coinValue);
            this.cannonSprite.start();
        } else {
            this.cannonSprite.init();
        }
    }

    /**
     * Passes the value to the gun controller.
     */
    public final void setSpeed(final int speed) {
        this.gunController.setSpeed(speed);
    }

    /**
     * Activates the scene together with its HUD scene and mission runner.
     */
    @Override
    public final void activate() {
        super.activate();
        this.hud.updateCamera();
        this.stageRunner.enter();
    }

    /**
     * Clears the tool layer.
     */
    public final void resetFish() {
        this.toolLayer.clear();
    }

    /**
     * Decided once, as soon as the frame timer is full; true for an unstable
     * frame rate, false while undecided.
     */
    public final boolean isBonusActive() {
        // Once decided, the result is cached and the frame timer is no longer consulted.
        if (this.bonusState != 0) {
            return this.bonusState < 0;
        }
        if (this.frameTimer.isFull()) {
            this.bonusState = (this.frameTimer.isStable() ? 1 : -1);
            return this.bonusState < 0;
        }
        return false;
    }

    /**
     * Pauses the mission runner.
     */
    public final void pauseGame() {
        stageRunner.pause();
    }

    /**
     * Clears the fish queue.
     */
    public final void clearQueue() {
        this.queueManager.clear();
    }

    public final void showHint() {
        this.hud.updateView();
    }

    public final void hideHint() {
        this.hud.syncBait();
    }

    /**
     * Stops the tool layer.
     */
    public final void stopFish() {
        this.toolLayer.stop();
    }

    /**
     * Persists the player's preferred weapon id into preferences.
     */
    public final void savePreferredGun() {
        int gunId = gunController.getGunId();
        // The key is used exactly as spelled, and any reader must use the same string.
        Preferences.putInt(((GameWorld) world).getContext(), "PREFFER_GUN", gunId);
    }

    /**
     * Starts the tool layer.
     */
    public final void startFish() {
        this.toolLayer.start();
    }

}
