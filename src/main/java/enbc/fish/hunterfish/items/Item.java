/*
 * Base for goal items held by an ItemGroup. Each item keeps a count toward max and a base sprite
 * that shows "count / max", anchored at its right edge. It also keeps a back-reference to its
 * group, set through setGroup. The event hooks addScore, onHit, onMatch and onActivate do nothing
 * here; each shown subclass overrides one of them, so an event meant for another item type leaves
 * an item unchanged. load and save handle count and then max as strings, and subclasses add their
 * own fields after these.
 */
package enbc.fish.hunterfish.items;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class Item extends Widget {
    protected TextSprite base;
    protected boolean active;
    protected int type;
    protected ItemGroup group;
    protected int count;
    protected int max;
    protected TextSprite label;
    protected TextSprite valueLabel;

    public abstract void layout();

    public Item(GameWorld world) {
        this.base = world.loadLevelSprite(9);
        this.base.setAnchor(1.0f, 0.5f);
        this.active = true;
    }

    public void load(GameWorld world, ArrayList fields) {
        // Fields are removed from the front, so the list is consumed in order. ["3","5",...] gives
        // count 3 and max 5 and leaves the rest for the subclass. Negative values become 0. A
        // field that is not a number throws NumberFormatException.
        this.count = Integer.parseInt((String) fields.remove(0));
        this.max = Integer.parseInt((String) fields.remove(0));
        if (this.count < 0) {
            this.count = 0;
        }
        if (this.max < 0) {
            this.max = 0;
        }
    }

    public final void setGroup(ItemGroup group) {
        this.group = group;
    }

    public void save(ArrayList sink) {
        sink.add(Integer.toString(this.count));
        sink.add(Integer.toString(this.max));
    }

    public void addScore(int amount) {
    }

    public void onHit(int kind) {
    }

    public void onMatch(int kind) {
    }

    public void onActivate() {
    }

    @Override
    public final void draw(GL10 gl) {
        // The push/pop pair keeps the caller's GL matrix unchanged. Rotation and scale are applied
        // only when they differ from their defaults. The base sprite is drawn after the content,
        // so it lies on top.
        gl.glPushMatrix();
        gl.glTranslatef(this.posX, this.posY, this.posZ);
        if (this.rotation != 0.0f) {
            gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
        }
        if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
            gl.glScalef(this.scaleX, this.scaleY, 1.0f);
        }
        gl.glTranslatef(this.pivotX, this.pivotY, 0.0f);
        drawContent(gl);
        this.base.draw(gl);
        gl.glPopMatrix();
    }

    public final boolean isComplete() {
        // A max of 0 counts as complete from the start.
        return this.count >= this.max;
    }

    public final void refreshCount() {
        // The shown count is capped at max: count 7 with max 5 shows "5 / 5", and count 2 shows "2
        // / 5". The sprite sits at x 314 with a right anchor, so the text ends at 314.
        this.base.setText(this.count > this.max ? new StringBuilder(String.valueOf(this.max))
                .append(" / ").append(this.max).toString() : new StringBuilder(String.valueOf(this.count))
                .append(" / ").append(this.max).toString());
        this.base.setPosition(314.0f, 0.0f);
    }

    public final int getType() {
        return this.type;
    }

    public static Frame createIcon(GameWorld world, int kind) {
        Frame frame;
        // Kinds 0 through 12 each map to a frame; any other kind returns null.
        switch (kind) {
            case 0:
                frame = world.loadFrame(622);
                break;
            case 1:
                frame = world.loadFrame(617);
                break;
            case 2:
                frame = world.loadFrame(618);
                break;
            case 3:
                frame = world.loadFrame(612);
                break;
            case 4:
                frame = world.loadFrame(615);
                break;
            case 5:
                frame = world.loadFrame(614);
                break;
            case 6:
                frame = world.loadFrame(620);
                break;
            case 7:
                frame = world.loadFrame(621);
                break;
            case 8:
                frame = world.loadFrame(623);
                break;
            case 9:
                frame = world.loadFrame(173);
                break;
            case 10:
                frame = world.loadFrame(613);
                break;
            case 11:
                frame = world.loadFrame(616);
                break;
            case 12:
                frame = world.loadFrame(624);
                break;
            default:
                frame = null;
                break;
        }
        return frame;
    }
}
