/*
 * Stand-in for Niagara's javax.baja.sys.Clock (the host).
 */
package javax.baja.sys;

public final class Clock
{
  public static long millis() { return System.currentTimeMillis(); }
}
