package enbc.fish.engine.buffer;

/**
 * Typed draw parameters of an actor: slot i holds a type and a value.
 */
public class ParamBuffer {
    public final int[] types = new int[4];
    public final float[] values = new float[4];
}
