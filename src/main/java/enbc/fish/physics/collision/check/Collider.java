package enbc.fish.physics.collision.check;

import enbc.fish.geom.transform.TransformView;
import enbc.fish.physics.shape.Trajectory;

/**
 * Tests catch areas against placed boxes.
 */
public class Collider {
    public boolean overlaps(TransformView box, Trajectory t) {
        return box.overlaps(t.x, t.y, t.radius);
    }
}
