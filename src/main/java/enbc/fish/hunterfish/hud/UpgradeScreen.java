/*
 * Upgrade tab of the shop: a column of four item buttons. Indices 0 to 2 are upgrades shown in a
 * PlayerPanel, and index 3 is storage shown in the ItemInfoPanel. select records the index, moves
 * the highlight and loads fresh store data into the matching panel; reselect repeats this for the
 * current index. Presses arrive in onAction, which routes them to purchases or to select. Touches
 * go to the buttons first and then to the visible panel.
 */
package enbc.fish.hunterfish.hud;

import android.view.MotionEvent;

import enbc.fish.data.ItemButton;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.event.Event;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.ShopScene;
import enbc.fish.hunterfish.screen.ButtonView;

import javax.microedition.khronos.opengles.GL10;

public final class UpgradeScreen extends ScreenBase {
    private PlayerPanel upgradePanel;
    private ItemInfoPanel infoPanel;
    protected ItemButton[] itemButtons;
    private ButtonGroup buttonGroup;
    /**
     * 0 to 2 picks an upgrade and 3 the storage entry; any other value shows no panel.
     */
    private int selected;

    public UpgradeScreen(GameWorld assets, ShopScene listener) {
        super(assets, listener);

        final Frame upgradeTabBackgroundImage = context.loadFrame(117);
        upgradeTabBackgroundImage.prepare();

        list = new ButtonView(upgradeTabBackgroundImage);

        this.itemButtons = new ItemButton[4];

        // Buttons are built in a different order from their slots; each is stored at the index
        // passed as its last argument.
        ItemButton bombButton = new ItemButton(
                context.loadFrame(634), list, 3);
        itemButtons[3] = bombButton;

        ItemButton baitButton =
                new ItemButton(context.loadFrame(633), list,
                        0);
        itemButtons[0] = baitButton;

        ItemButton timerButton =
                new ItemButton(context.loadFrame(635), list, 1);
        itemButtons[1] = timerButton;

        ItemButton backgroundButton = new ItemButton(
                context.loadFrame(636), list, 2);
        itemButtons[2] = backgroundButton;

        buttonGroup = new ButtonGroup(itemButtons, this);

        infoPanel = new ItemInfoPanel(context, this);
        upgradePanel = new PlayerPanel(assets, this);

        float x, y;

        final int n = itemButtons.length;

        x = 186.5F;
        y = 330F;
        // Stacks the buttons downward at x 186.5 in steps of 68, so slots 0 to 3 sit at y 330,
        // 262, 194 and 126.
        for (int i = 0; i < n; i++) {
            ItemButton button = itemButtons[i];
            button.prepare();
            button.setPosition(x, y);
            y -= 68;
        }

        upgradePanel.setPosition(345F, 344F);
        infoPanel.setPosition(345F, 344F);

        // Starting at 3 makes select(0) first clear the storage button's highlight, then highlight
        // slot 0 and load upgrade 0 into the panel.
        this.selected = 3;
        select(0);
    }

    private void select(int index) {
        final int selectedValue = selected;
        if (index != selectedValue) {
            if (selectedValue >= 0 && selectedValue < itemButtons.length) {
                itemButtons[selectedValue].setSelected(false);
            }
        }

        if (index >= 0 && index < itemButtons.length) {
            itemButtons[index].setSelected(true);
        }

        // The panel is reloaded even when index equals the current selection, which reselect
        // relies on.
        selected = index;
        if (selected == 3) {
            infoPanel.setInfo(stats.getStorageInfo());
        } else if (selected >= 0 && selected < 3) {
            upgradePanel.update(stats.getUpgrade(selected), selected);
        }

    }

    public final void refresh() {
        // Only flags layout; data is reloaded at the next select.
        infoPanel.markDirty();
        upgradePanel.markDirty();
    }

    public final void reselect() {
        select(selected);
    }

    /**
     * Id 4 comes from the info panel's buy button and buys storage. Id 5 buys the selected
     * upgrade. Any other id is treated as a button index. Result 0 opens the shop tab and result 2
     * calls playSound(9).
     */
    @Override
    public final void onAction(final Event action) {
        context.playSound(1);
        final int actionType = action.getId();
        final int selected;

        selected = this.selected;
        // Sprites are updated before the purchase runs, not after it.
        context.updateSprites();

        switch (actionType) {
            case 4:
                switch (this.stats.buyStorage(this.player)) {
                    case 0:
                        listener.showShopTab();
                        break;
                    case 2:
                        context.playSound(9);
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                // Buys the upgrade at the currently selected slot index.
                switch (this.stats.buyUpgrade(selected, this.player)) {
                    case 0:
                        listener.showShopTab();
                        break;
                    case 2:
                        context.playSound(9);
                        break;
                    default:
                        break;
                }
                break;
            default:
                select(actionType);
                break;
        }
    }

    public final void draw(GL10 gl) {
        final int n = itemButtons.length;
        for (int i = 0; i < n; ++i) {
            itemButtons[i].render(gl);
        }

        final int selected = this.selected;
        if (selected == 3) {
            infoPanel.render(gl);
        } else if (selected >= 0 && selected < 3) {
            upgradePanel.render(gl);
        }
    }

    public final boolean onTouch(final float x, final float y,
                                 final MotionEvent event) {
        // Unlike ShopScreen, this returns whether anything handled the touch, so a miss with no
        // valid selection returns false.
        boolean handled = buttonGroup.onTouch(x, y, event);

        if (!handled) {
            final int selected = this.selected;
            if (selected == 3) {
                handled = infoPanel.onTouch(x, y, event);
            } else {
                if (selected >= 0 && selected < 3) {
                    handled = upgradePanel.onTouch(x, y, event);
                }

            }
        }
        return handled;
    }
}
