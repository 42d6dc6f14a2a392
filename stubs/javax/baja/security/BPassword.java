/*
 * Stand-in for Niagara's javax.baja.security.BPassword (the host).
 */
package javax.baja.security;

import javax.baja.sys.BSimple;

public final class BPassword
  extends BSimple
{
  public static BPassword make(String s) { return new BPassword(s); }

  private BPassword(String s) { value = s; }

  public String getString() { return value; }

  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).value.equals(value); }

  public int hashCode() { return value.hashCode(); }

  public String toString() { return "****"; }

  private final String value;
}
