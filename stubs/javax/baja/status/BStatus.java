/*
 * Stand-in for Niagara's javax.baja.status.BStatus (the host): status bits.
 */
package javax.baja.status;

import javax.baja.sys.BSimple;

public final class BStatus
  extends BSimple
{
  public static final int FAULT = 2;
  public static final int STALE = 16;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus stale = new BStatus(STALE);

  public static BStatus make(int bits) { return new BStatus(bits); }

  public static BStatus makeFault(BStatus s, boolean set) { return make(set ? s.bits | FAULT : s.bits & ~FAULT); }

  private BStatus(int bits) { this.bits = bits; }

  public int getBits() { return bits; }

  public boolean isOk() { return bits == 0; }

  public boolean isFault() { return (bits & FAULT) != 0; }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }

  public int hashCode() { return bits; }

  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuffer sb = new StringBuffer("{");
    if ((bits & FAULT) != 0) sb.append("fault,");
    if ((bits & STALE) != 0) sb.append("stale,");
    sb.setCharAt(sb.length() - 1, '}');
    return sb.toString();
  }

  private final int bits;
}
