package enbc.fish.hunterfish.bubble;

import android.util.FloatMath;

import enbc.fish.engine.display.DisplayObject;
import enbc.fish.view.GameView;
import enbc.fish.view.Renderable;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.vertex.VertexBuilder;
import enbc.fish.engine.texture.vertex.VertexPool;
import enbc.fish.engine.util.ByteUtil;
import enbc.fish.hunterfish.GameWorld;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws up to MAX_BUBBLES bubbles as one triangle list of 6 vertices each, so bubble i owns
 * vertices 6*i to 6*i+5. Every bubble uses the same texture quad, so texture coordinates are
 * written once here and only positions change per frame.
 */
public final class BubbleBatch extends DisplayObject implements Renderable
{
    private static final int MAX_BUBBLES = 196;
    private static final float BUBBLE_LIFETIME = 22.0f;
    /**
     * This is half the diagonal of a 26-unit square, about 18.38. The corner offsets in expand
     * have this length at scale 1, so the quad spans about 26 by 26.
     */
    private static final float bubbleRadius = (0.5f * FloatMath.sqrt(2.0f)) * 26;
    private static final float SPLIT_TIME = 8.404f;
    private static final float EXPLODE_DECAY_FACTOR = 1.618f;
    /**
     * These are static, so every instance writes through the same arrays. 18 floats is 6 vertices
     * times x, y and z. Only x and y are ever written, so z stays 0.
     */
    private static final float[] vertexScratch = new float[18];
    /**
     * Holds 72 bytes, which is 18 floats of 4 bytes each, or one bubble's vertex data. The
     * constructor also borrows its first 48 bytes for the shared texture coordinates.
     */
    private static final byte[] byteScratch = new byte[72];
    private int vertexCount;

    private int activeCount;
    private Bubble[] bubbles;

    public BubbleBatch(Size texSize)
    {
        // initialize fields
        this.vertexCount = 0;
        this.activeCount = 0;

        int maxBubbles = MAX_BUBBLES;
        this.bubbles = new Bubble[maxBubbles];

        // create the bubble objects
        for (int i = 0; i < maxBubbles; i++)
        {
            this.bubbles[i] = new Bubble();
        }

        // set the size object
        this.size = texSize;

        // initialize the vertex buffers
        this.texCoords = ByteUtil.allocate(maxBubbles * 48); // 6 vertices per bubble, 2 floats per vertex, 4 bytes per float
        this.vertices = ByteUtil.allocate(maxBubbles * 72); // 6 vertices per bubble, 3 floats per vertex, 4 bytes per float

        float u = size.toTexX(0.0f);
        float v = size.toTexY(0.0f);
        float uStretch = size.toTexX(size.width);
        float vStretch = size.toTexY(size.height);

        VertexBuilder shape = VertexPool.shared;
        shape.begin();
        shape.setBounds(u, v, uStretch, vStretch);
        shape.fill(byteScratch, 0); // writes the texture coordinates into the scratch bytes
        for (int i = 0; i < maxBubbles; i++)
        {
            this.texCoords.put(byteScratch, 0, 48); // each bubble uses the first 48 bytes
        }

        ((Buffer) this.texCoords).position(0);
    }

    /**
     * Does nothing when all slots are active. The path end is used as a direction, scaled so a
     * unit direction covers stageWidth over the lifetime. For example, a stage width of 800 gives
     * 800 / 22, about 36.4 units per unit of time.
     */
    public final void spawn(
        float pathStartX,
        float pathStartY,
        float pathEndX,
        float pathEndY,
        float stageWidth,
        float radiusScale)
    {
        if (!isFull())
        {
            Bubble bubble = this.bubbles[this.activeCount];

            // if the bubble isn't initialized or not finished yet, initialize a new one
            if (bubble == null || bubble.age < BUBBLE_LIFETIME)
            {
                // An expired bubble (age at or past the lifetime) is reused in place. Any other
                // occupant of the slot is replaced with a fresh object.
                bubble = this.bubbles[this.activeCount] = new Bubble();
            }
            //else initialize existing bubble

            // start at the age zero
            bubble.age = 0.0f;

            // position the bubble
            bubble.originX = pathStartX;
            bubble.originY = pathStartY;

            // scale the direction into a velocity
            float vectorScale = stageWidth / BUBBLE_LIFETIME;
            bubble.velX = (pathEndX * vectorScale);
            bubble.velY = (pathEndY * vectorScale);

            // set the rotation
            bubble.angle = 0.785f;
            bubble.angularSpeed = 0;

            // calculate the explosion
            bubble.scale = radiusScale;
            // The divisor equals BUBBLE_LIFETIME - SPLIT_TIME (22 - 8.404). The scale therefore
            // peaks at radiusScale at SPLIT_TIME and falls back to 0.1 at the end of the lifetime.
            // Before the split the slope is decay * 1.618, and 8.404 * 1.618 is about 13.6, so the
            // scale also starts near 0.1 at age 0.
            bubble.decay = (radiusScale - 0.1f) / 13.596f;

            // increment the count
            this.activeCount++;
        }
    }

    @Override
    public final void update(GameView gameView)
    {
        GameWorld engine = (GameWorld)gameView;

        this.advance(engine);
    }

    @Override
    public final void draw(GL10 gl)
    {
        // The count is set by advance. A batch with no live bubbles issues no draw call.
        if (this.vertexCount > 0)
        {
            this.size.bind(gl);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoords);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertices);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.vertexCount);
        }
    }

    /**
     * Rebuilds the vertex buffer from the start each frame, writing live bubbles in array order.
     * An expired bubble is rotated to the last slot so that active bubbles stay packed in [0,
     * activeCount).
     */
    public final void advance(GameWorld engine)
    {
        // initialize the vertex count and the bytes
        int vertexCount = 0;
        Bubble bubble;
        ((Buffer) this.vertices).position(0);

        // grab the delta
        float deltaTime = engine.getDelta();

        // calculate the vertices
        for (int i = 0; i < this.activeCount; i++)
        {
            bubble = this.bubbles[i];
            if (bubble != null)
            {
                // ages the bubble and writes its vertices while it is alive
                this.expand(bubble, deltaTime);

                // check if the bubble ran out of time
                if (bubble.age >= BUBBLE_LIFETIME)
                {
                    // the bubble is finished with its path
                    // move this bubble to the end of the list
                    if (MAX_BUBBLES - i - 1 > 0)
                    {
                        // This shifts the whole tail up to MAX_BUBBLES, not only the active part,
                        // so the slot order of every bubble is kept.
                        System.arraycopy(this.bubbles, i + 1, this.bubbles, i, MAX_BUBBLES - i - 1);
                        this.bubbles[MAX_BUBBLES - 1] = bubble;
                    }

                    // update our active count and account for this new list eviction
                    this.activeCount--;
                    // Revisits index i, which now holds the bubble that was shifted down. Without
                    // this, that bubble would be skipped for a frame and its vertices would not be
                    // written.
                    i--;
                }
                else
                {
                    // increment the vertex count (6)
                    vertexCount += 6;
                }
            }
        }

        // update our vertex count
        this.vertexCount = vertexCount;
        ((Buffer) this.vertices).position(0);
    }

    public final boolean isFull()
    {
        return this.activeCount >= MAX_BUBBLES;
    }

    /**
     * Advances the bubble's age and appends its 72 bytes of vertex data. It writes nothing once
     * the bubble has expired, so the bytes written always match the count of 6 per live bubble
     * kept by advance.
     */
    private final void expand(Bubble bubble, float deltaTime)
    {
        ByteBuffer buff = this.vertices;

        // start by updating the bubble
        bubble.age += deltaTime;
        if (bubble.age >= BUBBLE_LIFETIME)
        {
            // dead bubble, don't need to update
            return;
        }

        float centerX = bubble.originX + (bubble.velX * bubble.age);
        float centerY = bubble.originY + (bubble.velY * bubble.age);
        // The angle stays 0.785 for every bubble, because spawn sets angularSpeed to 0.
        float radians = bubble.angle + (bubble.angularSpeed * bubble.age);

        float intensity;
        if (bubble.age < SPLIT_TIME)
        {
            // growing phase
            intensity = (SPLIT_TIME - bubble.age) * bubble.decay;
            intensity *= EXPLODE_DECAY_FACTOR;
            intensity = (bubble.scale - intensity) * bubbleRadius;
        }
        else
        {
            // shrinking phase
            intensity = (bubble.scale - (bubble.age - SPLIT_TIME) * bubble.decay) * bubbleRadius;

        }

        // corner offsets rotated by the angle
        float x0 = FloatMath.cos(radians) * intensity;
        float y0 = FloatMath.sin(radians) * intensity;
        // The swapped components rotate (x0, y0) by 90 degrees. The four corners are therefore
        // (x0, y0), (-y0, x0), (y0, -x0) and (-x0, -y0), which is a square turned by the angle.
        float x1 = y0;
        float y1 = x0;

        // triangle 1
        vertexScratch[0] = centerX + x0;
        vertexScratch[1] = centerY + y0;
        vertexScratch[3] = centerX - x1;
        vertexScratch[4] = centerY + y1;
        vertexScratch[6] = centerX + x1;
        vertexScratch[7] = centerY - y1;

        // triangle 2, sharing two corners with triangle 1
        vertexScratch[9] = vertexScratch[3];
        vertexScratch[10] = vertexScratch[4];
        vertexScratch[12] = centerX - x0;
        vertexScratch[13] = centerY - y0;
        vertexScratch[15] = vertexScratch[6];
        vertexScratch[16] = vertexScratch[7];

        // write to the byte array
        int byteScratchPos = 0;
        // Only the ByteUtil writer differs, chosen by platform byte order. The single put that
        // follows advances the buffer by 72 bytes, so at most 196 bubbles fill its 196 * 72 bytes
        // exactly.
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN)
        {
            for (int i = 0; i < 18; i++)
            {
                ByteUtil.writeNative(Float.floatToIntBits(vertexScratch[i]), byteScratch, byteScratchPos);
                byteScratchPos += 4;
            }
        }
        else
        {
            for (int i = 0; i < 18; i++)
            {
                ByteUtil.writeSwapped(Float.floatToIntBits(vertexScratch[i]), byteScratch, byteScratchPos);
                byteScratchPos += 4;
            }
        }

        // append the bubble's vertices
        buff.put(byteScratch);
    }
}
