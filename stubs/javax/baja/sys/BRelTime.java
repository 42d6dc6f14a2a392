/*
 * Stand-in for Niagara's javax.baja.sys.BRelTime (the host): a duration.
 */
package javax.baja.sys;

public final class BRelTime
  extends BSimple
{
  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  public String toString() { return (millis / 1000.0) + "s"; }

  private final long millis;
}
