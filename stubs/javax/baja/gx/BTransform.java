/*
 * Stand-in for Niagara's javax.baja.gx.BTransform (the gx module): an affine
 * transform.
 */
package javax.baja.gx;

import java.awt.geom.AffineTransform;

public final class BTransform
{
  public static BTransform makeTranslate(double x, double y) { return new BTransform(AffineTransform.getTranslateInstance(x, y)); }

  private BTransform(AffineTransform t) { transform = t; }

  final AffineTransform transform;
}
