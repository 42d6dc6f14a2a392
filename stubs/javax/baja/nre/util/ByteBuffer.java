/*
 * Stand-in for Niagara's javax.baja.nre.util.ByteBuffer (the host): a growable
 * byte array that is written to and read from a position.
 */
package javax.baja.nre.util;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class ByteBuffer
{
  public ByteBuffer() { this(new byte[64]); count = 0; }

  public ByteBuffer(byte[] bytes)
  {
    buf = bytes;
    count = bytes.length;
  }

  public void reset()
  {
    count = 0;
    pos = 0;
  }

  public int size() { return count; }

  public byte[] toByteArray() { return Arrays.copyOf(buf, count); }

  public void write(byte[] b) { write(b, 0, b.length); }

  public void write(byte[] b, int off, int len)
  {
    if (count + len > buf.length) buf = Arrays.copyOf(buf, Math.max(2 * buf.length, count + len));
    System.arraycopy(b, off, buf, count, len);
    count += len;
  }

  public void writeByte(int b) { write(new byte[] { (byte)b }); }

  public void seek(int position) { pos = position; }

  public int read() throws IOException { return pos < count ? buf[pos++] & 0xFF : -1; }

  public int readInt() throws IOException
  {
    if (pos + 4 > count) throw new EOFException();
    int v = 0;
    for (int i = 0; i < 4; i++) v = (v << 8) | (buf[pos++] & 0xFF);
    return v;
  }

  private byte[] buf;
  private int count;
  private int pos;
}
