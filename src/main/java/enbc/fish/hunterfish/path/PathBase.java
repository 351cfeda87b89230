package enbc.fish.hunterfish.path;

import enbc.fish.engine.pool.PooledItem;

import enbc.fish.hunterfish.actor.HitShape;

/**
 * A Path describes a planned route for an actor to travel throughout a level.
 */
public abstract class PathBase extends PooledItem {
	
	protected float startX, startY;
	protected float endX, endY;
	protected float length;

	/**
	 * These are applied only while identity is false. resetPath clears them all back to identity.
	 */
	private float offsetX, offsetY;
	private boolean mirrorX; //mirror x
	private boolean mirrorY; //mirror y
	private boolean identity; //untransformed flag
            
	/** 
	 * Creates a path with zero length and the identity transform.
	 */
	public PathBase(){
        // resetPath sets the length to 0 and clears every transform.
        this.resetPath();
	}

	/**
	 * Moves the shape to its position along this path at the shape's distance.
	 * returns true if the position is at the end of the path, false otherwise
	 */
    public final boolean fillPath(HitShape hs)
    {
    	// The sample and its transform are written into the shared static scratch array. Slot 3
    	// (overrun or distance) is left alone by the transform and is passed to setSize.
    	boolean pathEnds = sampleTransformed(hs.getDistance(), scratch);
        hs.setPosition(scratch[0], scratch[1]);
        hs.setAngle(scratch[2]);
        hs.setSize(scratch[3]);
        return pathEnds;
	}
    
	/**
	 * Get the position along this path at the given distance.
	 */
	protected abstract boolean sample(float distance, float[] position);

	protected abstract float[] rawStart();
	protected abstract float[] rawAt(float distance);
	protected abstract float[] rawEnd();
	
    // set the actor's initial position
    public final void pushStart(HitShape hs)
    {
        // The transform is applied in place on the shared scratch array returned by rawStart.
        float[] endPosition = this.applyTransform(rawStart());
        hs.setPosition(endPosition[0], endPosition[1]);
        hs.setAngle(endPosition[2]);
    }

	/**
	 * Gets the transformed position at the given distance, clamped to the path's ends.
	 */
	public final float[] pointAt(float distance)
    {
        // Distances are clamped: below 0 gives the start point and beyond the length gives the end
        // point. The array returned is shared scratch, so copy its values before sampling again.
        float[] result;
        if (distance < 0.0f)
        {
            result = this.startPoint();
        }
        else if (distance > this.length)
        {
            result = this.endPoint();
        }
        else
        {
        	result = applyTransform(rawAt(distance));
        }
        return result;
	}

	/**
	 * Sample this path at a given distance stores result in position
	 */
    public final boolean sampleTransformed(float distance, float[] position)
    {
        boolean pathEnds = this.sample(distance, position);

        //apply path transformation(s)
        this.applyTransform(position);
        return pathEnds;
    }
    
    /**
     * Modifies the array in place and returns it. When identity is set, the array is returned
     * unchanged.
     */
    private float[] applyTransform(float[] v) {

        //apply path transformation(s)
        if ( this.identity==false )
        {
            if ( this.mirrorX  )
            {
                v[0] = -v[0];
                // Mirroring x reflects the heading about the vertical, so 30 degrees becomes 150.
                v[2] = 180 - v[2];
            }
            if ( this.mirrorY )
            {
                v[1] = -v[1];
                v[2] = -v[2];
            }
            // The offset is added after mirroring, so a mirrored path is moved, not mirrored about
            // the offset.
            v[0] += this.offsetX;
            v[1] += this.offsetY;
        }
        return v;
    }
    
    public final float[] startPoint()
    {
    	return applyTransform(rawStart());
    }

    public final float[] endPoint()
    {
    	return applyTransform(rawEnd());
    }
    
	/**
	 * Resets the path to zero length and the identity transform.
	 */
    @Override
    public final void resetPath(){
        this.length = 0.0f;
        this.mirrorX = false;
        this.mirrorY = false;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.identity = true;
	}
	
	/**
	 * Get the length of this path.
	 * returns the length of this path
	 */
    public final float getLength(){
        return this.length;
	}

    // sample result buffer:
    // x, y, angle in degrees and a distance
    public static final float[] scratch = new float[4];

}
