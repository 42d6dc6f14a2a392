/*
 * Stand-in for Niagara's javax.baja.gx.BBrush (the gx module): the paint that
 * fills and strokes shapes.
 */
package javax.baja.gx;

public final class BBrush
{
  public static BBrush makeSolid(BColor c) { return new BBrush(c); }

  private BBrush(BColor c) { color = c; }

  final BColor color;
}
