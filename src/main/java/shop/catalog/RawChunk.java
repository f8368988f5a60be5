/*
 * Pairs a count with a byte array payload, storing the array reference it is given.
 */
package shop.catalog;

public final class RawChunk {
  public final int count;
  public final byte[] payload;

  public RawChunk(int count, byte[] payload) {
    this.count = count;
    this.payload = payload;
  }
}
