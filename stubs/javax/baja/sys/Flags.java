/*
 * Stand-in for Niagara's javax.baja.sys.Flags (the host): slot flags.
 */
package javax.baja.sys;

public final class Flags
{
  public static final int HIDDEN = 4;

  public static boolean isHidden(BComplex owner, Property slot) { return (owner.getFlags(slot) & HIDDEN) != 0; }
}
