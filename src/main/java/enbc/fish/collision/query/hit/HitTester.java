package enbc.fish.collision.query.hit;

import enbc.fish.collision.geometry.Shape;
import enbc.fish.geom.transform.TransformView;

/**
 * Tests collision circles against placed boxes.
 */
public class HitTester {
    public boolean hits(Shape s, TransformView box) {
        return box.overlaps(s.x, s.y, s.radius);
    }
}
