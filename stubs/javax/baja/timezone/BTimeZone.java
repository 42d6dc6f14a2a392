/*
 * Stand-in for Niagara's javax.baja.timezone.BTimeZone (the host).
 */
package javax.baja.timezone;

import java.util.TimeZone;

import javax.baja.sys.BSimple;

public final class BTimeZone
  extends BSimple
{
  public static final BTimeZone GMT = new BTimeZone(TimeZone.getTimeZone("GMT"));

  private BTimeZone(TimeZone tz) { this.tz = tz; }

  public TimeZone getJavaTimeZone() { return tz; }

  private final TimeZone tz;
}
