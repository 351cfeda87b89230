package enbc.fish.engine.ui;

import enbc.fish.engine.graphics.widget.Widget;

/**
 * Invisible touch area with an id.
 */
public class Panel extends Widget {
    public Panel(int w, int h, int id) {
        width = w;
        height = h;
        this.id = id;
    }
}
