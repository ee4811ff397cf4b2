/*
 * Exposes flash binary data as byte-array chunks, through a chunk size, a first chunk, a next
 * chunk and a test for whether more remain.
 */
package asam.d;

public interface MCDFlashSegmentIterator extends MCDObject {

	public long getBinaryDataChunkSize();

	public byte[] getFirstBinaryDataChunk();

	public byte[] getNextBinaryDataChunk();

	public boolean hasNextBinaryDataChunk();
}
