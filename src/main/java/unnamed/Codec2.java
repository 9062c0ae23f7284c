/*
 * Abstract pair of operations: encode returns a result, while decode works only through side
 * effects.
 */
package unnamed;

public abstract class Codec2 {

    public abstract Object encode(Object data);

    public abstract void decode(Object data);
}
