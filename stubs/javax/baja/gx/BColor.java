/*
 * Stand-in for Niagara's javax.baja.gx.BColor (the gx module): an RGBA color.
 */
package javax.baja.gx;

import java.awt.Color;

public final class BColor
{
  public static BColor make(int r, int g, int b, int alpha) { return new BColor(new Color(r, g, b, alpha)); }

  private BColor(Color c) { color = c; }

  final Color color;
}
