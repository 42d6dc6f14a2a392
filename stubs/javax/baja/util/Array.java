/*
 * Stand-in for Niagara's javax.baja.util.Array (the host): the nre Array.
 */
package javax.baja.util;

public class Array
  extends javax.baja.nre.util.Array
{
  public Array(Class<?> cls) { super(cls); }
}
