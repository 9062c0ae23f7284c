/*
 * Holder whose four public final fields, a source and three integers, are set once at
 * construction.
 */
package unnamed;

public final class ChunkInfo {
	public final int first;
	public final int second;
	public final int third;
	public final SourceInfo source;

	public ChunkInfo(SourceInfo source, int first, int second, int third, byte[] remember) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.source = source;
	}
}
