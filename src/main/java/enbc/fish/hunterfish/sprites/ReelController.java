package enbc.fish.hunterfish.sprites;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.HunterScene2;

import javax.microedition.khronos.opengles.GL10;

/**
 * The laser that takes the barrel's place: start() raises it (pull), aimTarget turns it to a
 * target and it fires its beam there for BEAM_TIME (cast), finish() lowers it (caught). It is
 * drawn in the cannon's space like Bobber; angle is the aim in degrees, 0 straight up.
 * Frames 277 (laser) and 278 (beam) are not named by the code.
 */
public final class ReelController extends SwingBase {
	private static final float BEAM_TIME = 10.0f;
	private static final float BEAM_LENGTH = 1000.0f;
	private final GameWorld world;
	private final Frame laser;
	private final Frame beam;
	// 0 idle, 1 rising, 2 ready, 3 firing, 4 fired, 5 sinking, 6 gone
	private int phase;
	private boolean aimed;
	private float beamTimer;

	public ReelController(final GameWorld world, final HunterScene2 scene) {
		super(10.0f, 1.5f);
		this.world = world;
		this.laser = world.loadCenteredFrame(277);
		this.beam = world.loadFrame(278);
		this.beam.setPivot(0.5f, 0.0f);
		this.beam.setScaleXY(1.0f, BEAM_LENGTH / this.beam.getHeight());
	}

	@Override
	public final void reset() {
		super.reset();
		this.phase = 0;
		this.aimed = false;
	}

	public final void start() {
		activate();
		this.phase = 1;
	}

	/**
	 * Aims from the cannon at the bottom centre of the screen (20 above it, as the barrel does)
	 * to the given point; the beam fires once the laser is up.
	 */
	public final void aimTarget(final float x, final float y) {
		final float dx = x - this.world.toScreenX(0.5f);
		final float dy = y - this.world.toScreenY(0.0f) - 20.0f;
		this.angle = (float) Math.toDegrees(MathUtil.angleOf(dx, dy, (float) Math.sqrt(dx * dx + dy * dy)));
		this.rotation = this.angle;
		this.aimed = true;
	}

	@Override
	protected final void step(final GameWorld world) {
		switch (this.phase) {
			case 1:
				if (this.animationState == 0) {
					this.phase = 2;
				}
				break;
			case 2:
				if (this.aimed) {
					this.beamTimer = BEAM_TIME;
					this.phase = 3;
				}
				break;
			case 3:
				this.beamTimer -= world.getDelta();
				if (this.beamTimer <= 0.0f) {
					this.phase = 4;
				}
				break;
			case 5:
				if (isDone()) {
					this.phase = 6;
				}
				break;
		}
	}

	public final void finish() {
		retract();
		this.phase = 5;
	}

	@Override
	public final void draw(final GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.positionX, this.positionY + this.offsetY + 20.0f, this.positionZ);
		gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
		if (this.phase == 3) {
			this.beam.draw(gl);
		}
		this.laser.draw(gl);
		gl.glPopMatrix();
	}

	/** The laser is in use, from start until it is gone again. */
	public final boolean isBusy() {
		return this.phase > 0 && this.phase < 6;
	}

	/** Up and waiting for a target. */
	public final boolean isFinished() {
		return this.phase == 2 && !this.aimed;
	}

	public final boolean isPullDone() {
		return this.phase >= 2;
	}

	public final boolean isCastDone() {
		return this.phase == 4;
	}

	public final boolean isCaught() {
		return this.phase == 6;
	}
}
