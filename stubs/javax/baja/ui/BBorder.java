/*
 * Stand-in for Niagara's javax.baja.ui.BBorder (the bajaui module): a border's
 * style.
 */
package javax.baja.ui;

public final class BBorder
{
  public static final BBorder dashed = new BBorder();

  private BBorder() { }
}
