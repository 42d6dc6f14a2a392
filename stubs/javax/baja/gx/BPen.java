/*
 * Stand-in for Niagara's javax.baja.gx.BPen (the gx module): how lines are
 * stroked (width, cap 101..103 butt/round/square, join 201..203 miter/round/bevel, dash).
 */
package javax.baja.gx;

import java.awt.BasicStroke;

public final class BPen
{
  public static BPen make(double width, int cap, int join, double[] dash)
  {
    float[] d = null;
    if (dash != null)
    {
      d = new float[dash.length];
      for (int i = 0; i < d.length; i++) d[i] = (float)dash[i];
    }
    return new BPen(new BasicStroke((float)width, Math.floorMod(cap - 101, 3), Math.floorMod(join - 201, 3), 10, d, 0));
  }

  private BPen(BasicStroke s) { stroke = s; }

  final BasicStroke stroke;
}
