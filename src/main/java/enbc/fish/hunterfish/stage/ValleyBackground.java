package enbc.fish.hunterfish.stage;

import android.content.res.Resources;

import enbc.fish.engine.texture.Texture;
import enbc.fish.engine.texture.ImageRegion;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.SpriteSheet;

/** This class is used for loading common images of background used in the game.
 *  The images are loaded into predefined regions in the texture.
 */
public final class ValleyBackground extends SpriteSheet {

    /**
     * Each 800x480 background is placed in a 1024x512 image. The files and pieces arrays must each
     * hold LAYER_COUNT entries, one per image.
     */
    public ValleyBackground(Resources res) {
        super(res, LAYER_COUNT);

        Texture[] files = {new Texture("imgs/valley_1.jpg", 1024, 512),
                             new Texture("imgs/valley_2.jpg", 1024, 512)
                            };

        Size[] pieces = {new ImageRegion(files[0], 1, 1, 800, 480, 0, 0, 800, 480),
                         new ImageRegion(files[1], 1, 1, 800, 480, 0, 0, 800, 480),
                        };

        this.setup(files, pieces);
    }

    @Override
    public final int layerCount(){
        return LAYER_COUNT;
    }

    /**
     * This is passed to the superclass and returned by layerCount, so it must match the number of
     * images listed above.
     */
    private static final int LAYER_COUNT = 2;
}
