/*
 * Animated sprite that alternates between a visible phase, where it cycles through its frames, and
 * a hidden phase, where it is not drawn. Each phase lasts until its timer falls below zero.
 * Switching to hidden calls listener.onHide with the sprite's index, and switching back calls
 * onShow. Timer lengths come from MathUtil.range over the idle and hide bounds, which stay zero
 * until setIdleRange and setHideRange are called.
 */
package enbc.fish.hunterfish.stage;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.view.GameView;
import enbc.fish.view.Renderable;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.animation.Cycler;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.stage.decor.BobbingListener;

import javax.microedition.khronos.opengles.GL10;

public final class BobbingSprite extends Canvas implements Renderable {
    public Frame[] frames;

    protected int frameCount;
    public int frame;
    public Cycler frameSelector;

    private BobbingListener listener;
    private int index;

    /**
     * frames must hold at least one frame, because the first one sets the sprite's width and
     * height.
     */
    public BobbingSprite(BobbingListener listener, int spriteIndex, Frame[] frames) {
        this.frames = frames;
        frameCount = frames.length;
        frame = 0;
        this.width = frames[0].getWidth();
        this.height = frames[0].getHeight();
        this.frameSelector = new Cycler(frameCount - 1, 1);

        this.listener = listener;
        this.index = spriteIndex;
    }

    /**
     * Enters the hidden phase at once, without calling onHide, and takes its hide time from
     * MathUtil.range(0, hideMax).
     */
    public final void hideNow()
    {
        this.hideTimer = MathUtil.range(0.0f, this.hideMax);
        phase = 1;
    }

    @Override
    public final void update(GameView gameView)
    {
        this.advance((GameWorld)gameView);
    }

    public final void advance(GameWorld engine)
    {
        switch (phase)
        {
            case 0: // update visible

                idleTimer -= engine.getDelta();
                this.frameSelector.advance(engine.getDelta());
                this.frame = this.frameSelector.currentIndex();

                // Only a timer below zero ends the phase, so a timer of exactly zero waits one
                // more frame.
                if (idleTimer < 0)
                {
                    this.listener.onHide(this.index);
                    hideTimer = MathUtil.range(hideMin, hideMax);
                    phase = 1;
                }
                break;
            case 1: // update hidden

                hideTimer -= engine.getDelta();
                if (hideTimer < 0)
                {
                    idleTimer = MathUtil.range(idleMin, idleMax);
                    phase = 0;

                    this.listener.onShow(this.index);
                }
                break;
        }
    }

    @Override
    public final void draw(GL10 gl)
    {
        Frame frame;
        int frameIndex = this.frame;
        // A hidden sprite draws nothing, so the frame chosen by advance is only used while the
        // sprite is visible.
        if (phase == 1) return;
            {
            gl.glPushMatrix();

            gl.glTranslatef(this.posX, this.posY, 0.0f);
            // set rotation if not equal to 0
            if (this.rotation != 0.0f)
            {
                gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
            }

            // set scaling if not equal to 1
            if (this.scaleX != 1 || this.scaleY != 1)
            {
                gl.glScalef(this.scaleX, this.scaleY, 1.0f);
            }

            // The pivot offset is applied after rotation and scaling, so the offset is itself
            // rotated and scaled around the sprite position.
            gl.glTranslatef(this.pivotX, this.pivotY, 0.0f);
            frame = this.frames[frameIndex];
            frame.draw(gl);
            gl.glPopMatrix();
        }
    }

    public final void setIdleRange()
    {
        this.idleMin = 40f; this.idleMax = 50f;
    }
    public final void setHideRange()
    {
        this.hideMin = 50f; this.hideMax = 60f;
    }

    protected float idleTimer;
    protected float hideTimer;

    protected float idleMax;
    protected float hideMax;

    protected float idleMin;
    protected float hideMin;

    /**
     * 0 means visible and 1 means hidden; advance ignores any other value.
     */
    protected int phase = 0;
}
