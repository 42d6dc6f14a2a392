/*
 * Stand-in for Niagara's javax.baja.sys.BValue (the host): a value held in a slot.
 */
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  public BValue newCopy() { return this; }
}
