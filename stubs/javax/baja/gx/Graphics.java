/*
 * Stand-in for Niagara's javax.baja.gx.Graphics (the gx module): draws onto a
 * java.awt.Graphics2D with the current brush, pen, font and transform.
 */
package javax.baja.gx;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;

public class Graphics
{
  public Graphics(Graphics2D g)
  {
    this.g = g;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
  }

  public void push() { saved.push(new Object[] { g.getTransform(), g.getPaint(), g.getStroke(), g.getFont() }); }

  public void pop()
  {
    Object[] s = saved.pop();
    g.setTransform((java.awt.geom.AffineTransform)s[0]);
    g.setPaint((java.awt.Paint)s[1]);
    g.setStroke((java.awt.Stroke)s[2]);
    g.setFont((java.awt.Font)s[3]);
  }

  public void transform(BTransform t) { g.transform(t.transform); }

  public void setBrush(BBrush b) { g.setPaint(b.color.color); }

  public void setPen(BPen p) { g.setStroke(p.stroke); }

  public void setFont(BFont f) { g.setFont(f.font); }

  public void strokeRect(double x, double y, double w, double h) { g.draw(new Rectangle2D.Double(x, y, w, h)); }

  public void fillRect(double x, double y, double w, double h) { g.fill(new Rectangle2D.Double(x, y, w, h)); }

  public void drawString(String s, double x, double y) { g.drawString(s, (float)x, (float)y); }

  private final Graphics2D g;
  private final ArrayDeque<Object[]> saved = new ArrayDeque<>();
}
