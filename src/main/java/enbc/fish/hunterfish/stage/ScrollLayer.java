/*
 * Background layer that cross-fades through a ring of parallax layers and sizes them to the
 * visible scroll area. update with only the view raises the next layer's alpha. Once that layer is
 * fully opaque it becomes current, and the layer after it, wrapping around the array, is set
 * transparent and becomes next. update with a scroll offset instead registers this layer with the
 * world and sets the bounds of every layer. Drawing paints the current layer and then the next one
 * over it.
 */
package enbc.fish.hunterfish.stage;

import enbc.fish.engine.display.sprite.ParallaxLayer;
import enbc.fish.view.GameView;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

public class ScrollLayer extends Layer
{

    protected int currentIndex; // current background layer index; it is always drawn first

    protected int nextIndex; // next background layer index; it is to be smoothly changed to be current
    protected int progress;

    protected SpriteSheet scene; // textures of this level
    protected ParallaxLayer[] layers;

    protected float speed = 0.05f;

    /**
     * Leaves scene and layers unset; advance, reset and drawing all index into layers, so the
     * array must be filled before any of them runs.
     */
    protected ScrollLayer(GameWorld engine)
    {
        super(engine);
    }

    public ScrollLayer(GameWorld engine, SpriteSheet scene, ParallaxLayer[] layers)
    {
        super(engine);
        this.scene = scene;
        this.layers = layers;
        currentIndex = 0;
        // Needs at least two layers, because initLayers indexes slot 1.
        nextIndex = 1;
        this.width = 800.0f;
        this.height = 480.0f;
        initLayers();
    }

    @Override
    public final void update(GameView gameView)
    {
        GameWorld engine = (GameWorld)gameView;

        this.advance(engine);
    }

    @Override
    public final void update(GameView gameView, float scrollX)
    {
        GameWorld engine = (GameWorld)gameView;

        this.positionLayers(engine, scrollX);
    }

    public void advance(GameWorld engine)
    {
        // With speed 0.05 a full fade takes 20 units of delta. For example, at alpha 0.98 a delta
        // of 0.5 adds 0.025, so the layer is clamped to 1 and the layers swap.
        float dp = engine.getDelta() * speed;

        if (layers[nextIndex].alpha + dp >= 1.0f)
        {
            layers[nextIndex].alpha = 1.0f;
            int nxt = (nextIndex + 1) % layers.length;
            layers[nxt].alpha = 0.0f;
            currentIndex = nextIndex;
            nextIndex = nxt;
        }
        else
        {
            layers[nextIndex].alpha += dp;
        }
    }

    public final void positionLayers(GameWorld engine, float scrollOffsetX)
    {
        this.setAlpha(1.0f);
        GameWorld.registerLayer(this);
        engine.addLayer(this);

        // using parallax scrolling
        if (scrollOffsetX < this.width)
        {
            float scrollMinX = engine.toScreenX(0);
            float scrollMaxX = engine.toScreenX(1);
            float minX = super.toLayerSpace(scrollMinX);
            float maxX = super.toLayerSpace(scrollMaxX);

            ParallaxLayer layer;
            for (int i = 0, count = this.layers.length; i < count; i++)
            {
                layer = this.layers[i];
                layer.setBounds(minX, 0, maxX - minX, this.height);
            }
        }
        else
        {
            // use fixed x

            ParallaxLayer layer;
            for (int i = 0, count = this.layers.length; i < count; i++)
            {
                layer = this.layers[i];
                layer.setBounds(0, 0, this.width, this.height);
            }
        }
    }

    @Override
    protected void drawContent(GL10 gl)
    {
        this.layers[this.currentIndex].draw(gl);
        this.layers[this.nextIndex].draw(gl);
    }

    @Override
    public void reset()
    {
        this.currentIndex = 0;
        this.nextIndex = 1;
        this.initLayers();
    }

    protected void initLayers()
    {
        this.layers[this.currentIndex].alpha = 1.0f;
        this.layers[this.nextIndex].alpha = 0.0f;
        progress = 0;
    }

    public final SpriteSheet getScene()
    {
        return this.scene;
    }

}
