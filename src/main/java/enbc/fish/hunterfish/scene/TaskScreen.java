/*
 * Shows the player's current task, a group of items, and keeps task progress across sessions. The
 * constructor restores the task index from preferences and clamps it. It then rebuilds the current
 * group from a comma-joined saved string, or builds one from the index through createTask. Game
 * code reports progress through the addScore and trigger methods, which forward it to items of the
 * matching type. claimTask rewards a finished group, advances the index and builds the next task.
 * saveTasks and claimTask share a lock on this screen, so the saved group and index change
 * together.
 */
package enbc.fish.hunterfish.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import enbc.fish.engine.Preferences;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.engine.ui.Button;
import enbc.fish.engine.ui.ButtonEvent;
import enbc.fish.view.GameView;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;
import enbc.fish.hunterfish.items.BonusItem;
import enbc.fish.hunterfish.items.CountItem;
import enbc.fish.hunterfish.items.CounterItem;
import enbc.fish.hunterfish.items.HintItem;
import enbc.fish.hunterfish.items.Item;
import enbc.fish.hunterfish.items.ItemGroup;
import enbc.fish.hunterfish.score.ScoreDisplay;
import enbc.fish.hunterfish.sprites.ScorePopup;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class TaskScreen extends TimedScene {

    /**
     * Number of task templates in createTask; taskIndex cycles through them, so index 13 is
     * template 2 on the second cycle.
     */
    private static final int TASK_COUNT = 11;  
    /**
     * Cap on taskIndex that marks every task done; 990 is 90 full cycles of the 11 templates.
     */
    private static final int TASK_MAX = 990;
    
    /**
     * Where onEnter places the task group, and the title label once all tasks are done.
     */
    private static final float SCORE_OFFSET_X = 159.0f;
    private static final float SCORE_OFFSET_Y = 188.0f;

    /**
     * Where onEnter places taskView.
     */
    private static final float CONTENT_OFFSET_X = 473.0f;
    private static final float CONTENT_OFFSET_Y = 92.0f;

    /**
     * Position of doneLabel, used only when allDone is set.
     */
    private static final float DONE_OFFSET_X = 375.0f;
    private static final float DONE_OFFSET_Y = 36.0f;
    private static final float BUTTON_OFFSET_X = 190.0f;
    private static final float BUTTON_OFFSET_Y = 19.0f;

    /**
     * Spacing passed to backButton.setSpacing.
     */
    private static final float BUTTON_PADDING = 7.0f;

    /**
     * The group being shown and claimed; tasks and taskCount cache its items for the type-dispatch
     * loops and must be refreshed through setTaskList.
     */
    private ItemGroup currentTask;
    private Item[] tasks;
    private int taskCount;
    /**
     * Progress counter saved as "TASK_INDEX"; allDone becomes true once it reaches TASK_MAX.
     */
    private int taskIndex;
    private boolean allDone;
    private ScoreDisplay taskView;

    private TextSprite titleLabel;
    private Frame doneLabel;
    
    private Button backButton;
    /**
     * Frame that brackets drawing in draw and converts touch coordinates in onTouch.
     */
    private Frame camera;
    
    public TaskScreen(GameWorld world, SceneListener listener) {
        super(world, 11, listener);
        titleLabel = world.loadLevelSprite(3);
        doneLabel = world.loadFrame(610);
        // A saved index below 0 restarts at 0. One at or above TASK_MAX is clamped and gets an
        // empty group with reward 0, so currentTask is not null; tasks stays unset and taskCount
        // stays 0, so the dispatch loops do nothing.
        taskIndex = Preferences.getInt(world.getContext(), "TASK_INDEX", 0);
        if (taskIndex < 0) {
            taskIndex = 0;
        } else if (taskIndex >= TASK_MAX) {
            taskIndex = TASK_MAX;
            allDone = true;
            currentTask = new ItemGroup(world, 0, true, new Item[0]);
        }
        
        if (!allDone) {
            // get saved task
            GameWorld w = (GameWorld)this.world;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(w.getContext());
            // saveTasks writes the group state as comma-joined values, so splitting on commas
            // gives back the list in the order ItemGroup.load reads it.
            String str = pref.getString("$SAVED_TASK", null);
            if (str != null && str.length() != 0) {
                try {
                    String[] strs = str.split(",");
                    ArrayList<String> array = new ArrayList<String>(strs.length);
	                for (int i = 0; i < strs.length; ++i) array.add(strs[i]);
	
	                ItemGroup task = new ItemGroup(w);
	                task.load(w, array);
	                setTaskList(task);
                } catch (Exception e) {
                	e.printStackTrace();
                	ItemGroup task = createTask();
                    setTaskList(task);
                }
            } else {
                ItemGroup task = createTask();
                setTaskList(task);
            }
        }
        // The camera is loaded after the task is set up and before the button, and the button is
        // placed in its world coordinates.
        camera = world.loadFrame(609);
        backButton = new Button(world.getFrameInfo(607), world.getFrameInfo(608), 0);
        backButton.setSpacing(BUTTON_PADDING);
        // Registers the back button with the parent's touch handling; it is the only button, so
        // every button event comes from it.
        initTouchHandler(new Button[] { backButton });
        taskView = new ScoreDisplay(world);
        ((GameWorld)this.world).drawCenterLower(camera);
        backButton.setPosition(BUTTON_OFFSET_X, BUTTON_OFFSET_Y);
    }

    /**
     * Must run whenever currentTask changes, or the addScore loops would update items of the old
     * group.
     */
    private void setTaskList(ItemGroup group) {
        currentTask = group;
        tasks = group.getItems();
        taskCount = tasks.length;
    }

    /**
     * idx picks the template and extra counts finished cycles; mult = min(extra + 1, 20) scales
     * targets and rewards and stops growing from index 209 on. For example, index 25 gives idx 3,
     * extra 2 and mult 3: an ordered group with reward 300 holding CounterItem(120, 2) and
     * HintItem(1).
     */
    private ItemGroup createTask() {
        GameWorld world = ((GameWorld)this.world);
        
        int idx = taskIndex % TASK_COUNT;
        int extra = taskIndex / TASK_COUNT;
        int mult = Math.min(extra + 1, 20);

        Item[] items;
        boolean ordered;
        int reward;
        // taskIndex is never negative here, so idx is always 0 to 10 and each value has a case.
        switch (idx) {
            case 0:
            	ordered = false;
            	reward = 1;
                items = new Item[1];
                items[0] = new CounterItem(world, 60*mult, 4);
                break;

            case 1:
            	ordered = true;
            	reward = mult*100;
                items = new Item[1];
                items[0] = new CounterItem(world, mult*30, 0);
                break;

            case 2:
            	ordered = false;
            	reward = mult;
                items= new Item[2];
                items[0] = new HintItem(world, 2);
                items[1] = new CounterItem(world, mult*3, 7);
                break;

            case 3:
            	ordered = true;
            	reward = mult*100;
                items = new Item[2];
                items[0] = new CounterItem(world, 40*mult, 2);
                items[1] = new HintItem(world, 1);
                break;

            case 4:
            	ordered = false;
            	reward = mult;
                items = new Item[2];
                items[0] = new HintItem(world, 0);
                items[1] = new CounterItem(world, mult, 9);
                break;

            case 5:
            	ordered = false;
            	reward = mult;
                items= new Item[2];
                items[0] = new BonusItem(world, (byte)0);
                items[1] = new CounterItem(world, mult, 11);
                break;

            case 6:
            	ordered = true;
            	reward = mult*200;
                items = new Item[2];
                items[0] = new CounterItem(world, 5*mult, 5);
                items[1] = new CounterItem(world, 10*mult, 6);
                break;

            case 7:
            	ordered = false;
            	reward = mult;
                items = new Item[2];
                items[0] = new CounterItem(world, mult*50, 1);
                items[1] = new CountItem(world, mult*300);
                break;

            case 8:
            	ordered = false;
            	reward = mult;
                items = new Item[2];
                items[0] = new CounterItem(world, mult*30, 3);
                items[1] = new CounterItem(world, mult*30, 8);                
                break;

            case 9:
            	ordered = true;
            	reward = mult*500 - 1;
                items = new Item[2];
                items[0] = new CounterItem(world, mult*2, 9);
                items[1] = new CounterItem(world, mult*2, 11);
                break;

            case 10:
            	ordered = false;
            	reward = mult;
                items = new Item[2];
                items[0] = new CounterItem(world, mult*10, 12);
                items[1] = new CounterItem(world, mult*5, 10);
                break;
            default:
            	return null;
        }
        return new ItemGroup(world, reward, ordered, items);
    }

    @Override
    public void update(GameView view) {
        // Saves on every update, so progress reported through the addScore methods is stored as it
        // happens.
        saveTasks((GameWorld)view);
    }

    @Override
    public void onButtonEvent(ButtonEvent event) {
        ((GameWorld)world).getSceneManager().showGame();
    }
    
    @Override
    public void draw(GL10 gl) {
        // Draws the next scene first when one is set, so this screen's content is drawn over it.
        if (nextScene != null) nextScene.draw(gl);
        
        camera.begin(gl);
        camera.end(gl);
        backButton.draw(gl);
        // When all tasks are done, the title and done labels replace the group and score display.
        if (allDone) {
            titleLabel.draw(gl);
            doneLabel.draw(gl);
        } else {
            currentTask.draw(gl);
            taskView.draw(gl);
        }
        gl.glPopMatrix();
        
        countFrame();
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        // Converts screen coordinates into the camera's world space, where the back button was
        // positioned, before the parent hit-tests it.
        return super.onTouch(camera.toWorldX(x), camera.toWorldY(y), event);
    }
    
    /**
     * Returns false when all tasks are done or the group is not ready. Otherwise it calls
     * markReady, and only when every item is complete does it apply the group's reward, hand the
     * group to the popup sprite and advance.
     */
    public boolean claimTask(ScorePopup sprite) {
        if (allDone || !currentTask.isReady()) return false;
        currentTask.markReady();

        if (currentTask.allComplete()) {
            currentTask.apply((GameWorld)world);
            sprite.setOwner(currentTask);
            // Holds the same lock as saveTasks, so a save never pairs the new index with the old
            // group.
            synchronized (this) {
                taskIndex++;
                // At the cap, the finished group stays as currentTask and only allDone changes;
                // otherwise the next template is built from the new index.
                if (taskIndex >= TASK_MAX) {
                    taskIndex = TASK_MAX;
                    allDone = true;
                } else {
                    currentTask = createTask();
                    setTaskList(currentTask);
                }
                saveTasks((GameWorld)world);
            }
            return true;
        }
        return false;
    }

    /**
     * Each of these forwards points to items of one type through a different Item method and skips
     * other items; with an empty group, nothing happens.
     */
    public void addScoreType0(int points) {
        for (int i = 0; i < taskCount; ++i) {
            if (tasks[i].getType() == 0) tasks[i].onHit(points);
        }
    }

    public void addScoreType1(int points) {
        for (int i = 0; i < taskCount; ++i) {
            if (tasks[i].getType() == 1) tasks[i].addScore(points);
        }
    }

    public void addScoreType2(int points) {
        for (int i = 0; i < taskCount; ++i) {
            if (tasks[i].getType() == 2) tasks[i].onMatch(points);
        }
    }

    public void scanType6() {
        for (int i = 0; i < taskCount; ++i) {
            if (tasks[i].getType() == 6) {
                Item group = tasks[i];
            }
        }
    }

    /**
     * Calls onActivate on every item of type 5.
     */
    public void triggerType5() {
        for (int i = 0; i < taskCount; ++i) {
            if (tasks[i].getType() == 5) tasks[i].onActivate();
        }
    }

    public void saveTasks(GameWorld w) {
        synchronized(this) {
            // The joined string is split on commas when loaded, so saved values must not contain
            // commas.
            if (currentTask == null) return;
            ArrayList<String> array = new ArrayList<String>();
            currentTask.save(array);
            int len = array.size();
            if (len > 0) {
                StringBuffer buf = new StringBuffer();
                buf.append(array.get(0));
                for (int i = 1; i < len; ++i) {
                    buf.append(",").append(array.get(i));
                }
                Preferences.putString(w.getContext(), "$SAVED_TASK", buf.toString());
            } else {
                // An empty item list stores null, which makes the constructor build a fresh task
                // next time.
                Preferences.putString(w.getContext(), "$SAVED_TASK", null);
            }
            // The index is written after the group on every save that gets past the null check.
            Preferences.putInt(w.getContext(), "TASK_INDEX", taskIndex);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        ((GameWorld)world).refreshLayers();
        // The group is arranged before Layout.place positions it.
        currentTask.arrange();
        Layout.place(currentTask, 0f, 1f, SCORE_OFFSET_X, SCORE_OFFSET_Y);

        taskView.updateScore(currentTask);
        Layout.place(taskView, 1f, 0.5f, CONTENT_OFFSET_X, CONTENT_OFFSET_Y);

        if (allDone) {
            // Text is UiResources string 14; the title takes the place the task group would
            // otherwise use.
            titleLabel.setText(UiResources.getString(14));
            titleLabel.setPivot(0f, 1f);
            titleLabel.setPosition(SCORE_OFFSET_X, SCORE_OFFSET_Y);
            doneLabel.setPosition(DONE_OFFSET_X, DONE_OFFSET_Y);
        }
    }    
}
