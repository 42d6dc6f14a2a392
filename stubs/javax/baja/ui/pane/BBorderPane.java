/*
 * Stand-in for Niagara's javax.baja.ui.pane.BBorderPane (the bajaui module): a
 * widget with a (dashed) border drawn around it.
 */
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BPen;
import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane
  extends BWidget
{
  public BBorderPane(BWidget content, BBorder border)
  {
    this.content = content;
    this.border = border;
  }

  public void paint(Graphics g)
  {
    g.push();
    g.transform(BTransform.makeTranslate(content.getX(), content.getY()));
    content.paint(g);
    // The given border is never used: a fixed gray dashed rectangle is drawn instead of the
    // BBorder Niagara paints.
    g.setBrush(BBrush.makeSolid(BColor.make(128, 128, 128, 255)));
    g.setPen(BPen.make(1, 101, 201, new double[] { 3, 3 }));
    g.strokeRect(0, 0, content.getWidth(), content.getHeight());
    g.pop();
  }

  private final BWidget content;
  private final BBorder border;
}
