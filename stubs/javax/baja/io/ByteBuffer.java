/*
 * Stand-in for Niagara's javax.baja.io.ByteBuffer (the host): the nre ByteBuffer.
 */
package javax.baja.io;

public class ByteBuffer
  extends javax.baja.nre.util.ByteBuffer
{
  public ByteBuffer(byte[] bytes) { super(bytes); }
}
