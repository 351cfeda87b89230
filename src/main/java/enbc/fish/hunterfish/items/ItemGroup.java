/*
 * Owns an array of Items, links each one back to itself, and judges completion: allComplete is
 * true when every item has reached its max. apply pays out depending on the redemption flag. load
 * and save use a flat string list: value, offset and the flag, then for each item its type id
 * followed by the item's own fields. load reads items until the list is empty. arrange lays the
 * items out in a column 35 units apart, and items call markReady as they make progress.
 */
package enbc.fish.hunterfish.items;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.widget.Widget;
import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Set of goal items that either grants a bonus and value coins, or refunds offset coins.
 */
public final class ItemGroup extends Widget {
    private Frame marker;
    /**
     * Starts true and is set true again by markReady; nothing in this class sets it to false.
     */
    private boolean ready;
    private boolean useValue;
    private int value;
    private Item[] children;
    private int offset;

    public ItemGroup(GameWorld world) {
        this.marker = world.loadFrame(625);
        this.marker.init();
        this.ready = true;
    }

    /**
     * base goes to value for redemption groups and to offset otherwise, and the other field stays
     * 0.
     */
    public ItemGroup(GameWorld world, int base, boolean redemption, Item[] items) {
        this(world);
        this.useValue = redemption;
        if (redemption) {
            this.value = base;
        } else {
            this.offset = base;
        }
        this.children = items;
        for (int i = 0; i < this.children.length; i++) {
            this.children[i].setGroup(this);
        }
        this.ready = true;
    }

    public final int getValue() {
        return this.value;
    }

    public final void apply(GameWorld world) {
        // Redemption grants the bonus and the coins. Other groups only refund offset.
        if (this.useValue) {
            world.grantBonus(this.value);
            world.getCoinData().addCoins(this.value);
            return;
        }
        world.getCoinData().refund(this.offset);
    }

    public final void load(GameWorld world, ArrayList source) {
        // The order must match save: value, offset, flag, then items.
        this.value = Integer.parseInt((String) source.remove(0));
        this.offset = Integer.parseInt((String) source.remove(0));
        this.useValue = Boolean.parseBoolean((String) source.remove(0));
        ArrayList tmp = new ArrayList<>();
        // Every remaining entry is treated as item data, so the group's data must end the list.
        while (source.size() > 0) {
            Item item;
            // each entry starts with the item type id
            switch (Integer.parseInt((String) source.remove(0))) {
                case 0:
                    CounterItem c = new CounterItem(world);
                    item = c;
                    c.load(world, source);
                    break;
                case 1:
                    CountItem k = new CountItem(world);
                    item = k;
                    k.load(world, source);
                    break;
                case 2:
                    HintItem h = new HintItem(world);
                    item = h;
                    h.load(world, source);
                    break;
                case 5:
                    BonusItem b = new BonusItem(world);
                    item = b;
                    b.load(world, source);
                    break;
                default:
                    item = null;
                    break;
            }
            tmp.add(item);
        }
        Item[] arr = new Item[tmp.size()];
        tmp.toArray(arr);
        for (int i = 0; i < arr.length; i++) {
            // Each loaded item is linked back so that its progress can call markReady.
            arr[i].setGroup(this);
        }
        this.children = arr;
    }

    public final void save(ArrayList sink) {
        sink.add(Integer.toString(this.value));
        sink.add(Integer.toString(this.offset));
        sink.add(Boolean.toString(this.useValue));
        int len = this.children.length;
        for (int i = 0; i < len; i++) {
            // The type id comes before the item's fields so that load can choose the subclass to
            // build.
            sink.add(Integer.toString(this.children[i].getType()));
            this.children[i].save(sink);
        }
    }

    @Override
    protected final void drawContent(GL10 gl) {
        int len = this.children.length;
        for (int i = 0; i < len; i++) {
            // One marker frame is reused for every child. It is placed with its right edge 6 units
            // left of the child's x and centred on the child's y, then drawn before the child.
            Layout.place(this.marker, 1.0f, 0.5f, this.children[i].posX - 6.0f, this.children[i].posY);
            this.marker.draw(gl);
            this.children[i].draw(gl);
        }
    }

    public final int getOffset() {
        return this.offset;
    }

    public final Item[] getItems() {
        return this.children;
    }

    public final boolean isPrimary() {
        return this.useValue;
    }

    public final boolean isReady() {
        return this.ready;
    }

    /**
     * An empty group returns true, since 0 done equals 0 items.
     */
    public final boolean allComplete() {
        int len = this.children.length;
        int done = 0;
        for (int i = 0; i < len; i++) {
            if (this.children[i].isComplete()) {
                done++;
            }
        }
        return done == len;
    }

    public final void arrange() {
        int len = this.children.length;
        float y = 0.0f;
        for (int i = 0; i < len; i++) {
            // refreshCount runs before layout so that each row uses the current "count / max"
            // text.
            this.children[i].refreshCount();
            this.children[i].layout();
            this.children[i].setPosition(0.0f, y);
            y -= 35.0f;
        }
        // Rows go at y 0, -35 and -70 for three items. height then becomes -105 and center -122.5.
        this.height = y;
        this.center = this.height - 17.5f;
    }

    public final void markReady() {
        this.ready = true;
    }
}
