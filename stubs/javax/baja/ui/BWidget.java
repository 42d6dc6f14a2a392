/*
 * Stand-in for Niagara's javax.baja.ui.BWidget (the bajaui module): a rectangle
 * of the user interface that paints itself.
 */
package javax.baja.ui;

import javax.baja.gx.Graphics;

public class BWidget
{
  public void setBounds(double x, double y, double w, double h)
  {
    this.x = x;
    this.y = y;
    width = w;
    height = h;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public double getPreferredWidth() { return preferredWidth; }

  public double getPreferredHeight() { return preferredHeight; }

  public void computePreferredSize() { }

  public void doLayout(BWidget[] kids) { }

  /** Paints in the widget's own coordinates, (0, 0) its top left corner. */
  public void paint(Graphics g) { }

  protected double preferredWidth;
  protected double preferredHeight;
  private double x, y, width, height;
}
