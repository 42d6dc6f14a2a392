/*
 * Stand-in for Niagara's javax.baja.gx.BFont (the gx module): a font (style 1
 * bold, 2 italic) and its metrics.
 */
package javax.baja.gx;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public final class BFont
{
  public static BFont make(String name, double size, int style) { return new BFont(name, size, style); }

  private BFont(String name, double size, int style)
  {
    this.name = name;
    font = new Font(name, style & 3, 1).deriveFont((float)size);
  }

  public String getName() { return name; }

  public double width(String s) { return font.getStringBounds(s, FRC).getWidth(); }

  public double getAscent() { return font.getLineMetrics("Xg", FRC).getAscent(); }

  public double getHeight() { return font.getLineMetrics("Xg", FRC).getHeight(); }

  static final FontRenderContext FRC = new FontRenderContext(null, true, true);
  private final String name;
  final Font font;
}
