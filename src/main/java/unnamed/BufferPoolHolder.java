/*
 * Holds one shared CharArrayPool, picked at class load from PoolSettings.useSimplePool(): either a
 * SimpleCharArrayPool or a BoundedCharArrayPool built with 4096.
 */
package unnamed;

public abstract class BufferPoolHolder {

    public static final CharArrayPool POOL = PoolSettings.useSimplePool() ? new SimpleCharArrayPool() {
        @Override
        public char[] newCharArray() {
            // Both variants hand out arrays of 2048 chars.
            return new char[2048]; // '\u0800'
        }
    } : new BoundedCharArrayPool(4096) {
        @Override
        public char[] allocateCharArray(){
            return new char[2048]; // '\u0800'
        }
    };

    public static final CharArrayPool getPool() {
        return POOL;
    }
}
