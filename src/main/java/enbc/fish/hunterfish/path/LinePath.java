package enbc.fish.hunterfish.path;

import android.util.FloatMath;

import enbc.fish.engine.util.MathUtil;

/**
 * Linear constant speed movement.
 */
public final class LinePath extends PathBase{

	/**
	 * Since this is (-sin, cos) of the same angle, the direction always has length 1, so a
	 * distance along the path maps directly to units of distance.
	 */
	private float dirX, dirY;
    private float heading;
	
    public LinePath(){}

    /** Creates a path over a preset segment; the argument is not used. */
    public LinePath(byte preset){
        // Builds the fixed segment from (446, 480) to (394, 58). The byte passed in is ignored.
        this.setSegment( 446, 480, 394, 58);
    }
	/** Sets the line segment path from two given points.
	 *  The heading is derived from the angle of the segment.
	 *  x0 - the starting x coordinate
	 *  y0 - the starting y coordinate
	 *  x1 - the ending x coordinate
	 *  y1 - the ending y coordinate
	 */
	public final void setSegment(float x0, float y0, float x1, float y1){
        //record segment properties
        this.startX = x0;
        this.startY = y0;
        this.endX = x1;
        this.endY = y1;
        float dx = x1-x0;
        float dy = y1-y0;
        // The length is 0 when both points coincide.
        float len = (float)Math.sqrt(Math.pow(dx,2) + Math.pow(dy,2));
        float angle = (float)MathUtil.angleOf(dx, dy, len);
        this.length = len;
        // The heading is in degrees, and is the segment angle turned by 90 degrees.
        this.heading = 90+(float)Math.toDegrees(angle);
        this.dirX = -FloatMath.sin(angle);
        this.dirY = FloatMath.cos(angle);
	}

    /**
     * Past the end, the position is clamped to the end point, slot 3 receives the distance left
     * over, and the result is true. For example, length 100 at distance 130 gives 30. Otherwise
     * slot 3 holds the distance itself.
     */
    @Override
    protected final boolean sample( float distance, float[] position ){
        if(distance >= length){
            position[3] = distance-length;
            position[0] = this.startX+this.dirX*this.length;
            position[1] = this.startY+this.dirY*this.length;
            position[2] = heading;
            return true;
        }else{
            position[3] = distance;
            position[0] = this.startX+this.dirX*distance;
            position[1] = this.startY+this.dirY*distance;
            position[2] = heading;
            return false;
        }
    }

    @Override
    protected final float[] rawStart() {
        // The raw getters return the shared PathBase.scratch array, so a later call overwrites the
        // values from an earlier one.
        scratch[0] = this.startX;
        scratch[1] = this.startY;
        scratch[2] = this.heading;
        return scratch;
    }

    @Override
    protected final float[] rawAt(float distance) {
        scratch[0] = this.startX+this.dirX*distance;
        scratch[1] = this.startY+this.dirY*distance;
        scratch[2] = this.heading;
        return scratch;
    }

    @Override
    protected final float[] rawEnd() {
        scratch[0] = this.startX+this.dirX*length;
        scratch[1] = this.startY+this.dirY*length;
        scratch[2] = this.heading;
        return scratch;
    }

    /** Gets the x component of the direction vector of the linear path.
     *  returns the x component of the direction vector
     */
    public final float getDirX() {
        return this.dirX;
    }

    /** Gets the y component of the direction vector of the linear path.
     *  returns the y component of the direction vector
     */
    public final float getDirY() {
        return this.dirY;
    }
}
