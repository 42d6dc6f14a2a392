/*
 * Stand-in for Niagara's javax.baja.sys.BAbsTime (the host): a point in time.
 */
package javax.baja.sys;

import java.util.Calendar;

import javax.baja.timezone.BTimeZone;

public final class BAbsTime
  extends BSimple
{
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int millis, BTimeZone tz)
  {
    Calendar cal = Calendar.getInstance(tz.getJavaTimeZone());
    cal.clear();
    cal.set(year, month.getOrdinal(), day, hour, min, sec);
    cal.set(Calendar.MILLISECOND, millis);
    // Only the millis are kept: the zone is dropped here, while Niagara's BAbsTime keeps its time
    // zone.
    return new BAbsTime(cal.getTimeInMillis());
  }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }

  public int hashCode() { return Long.hashCode(millis); }

  public String toString() { return new java.sql.Timestamp(millis).toString(); }

  private final long millis;
}
