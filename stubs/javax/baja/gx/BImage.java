/*
 * Stand-in for Niagara's javax.baja.gx.BImage (the gx module): an image; here
 * only the icon it is made from.
 */
package javax.baja.gx;

import javax.baja.sys.BIcon;

public final class BImage
{
  public static BImage make(BIcon icon) { return new BImage(icon); }

  private BImage(BIcon icon) { this.icon = icon; }

  private final BIcon icon;
}
