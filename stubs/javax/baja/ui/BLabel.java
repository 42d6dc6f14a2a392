/*
 * Stand-in for Niagara's javax.baja.ui.BLabel (the bajaui module): lines of text
 * on a background.
 */
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

import com.tridium.ui.theme.Theme;

public class BLabel
  extends BWidget
{
  public void setText(String text) { this.text = text; }

  public void setHalign(BHalign halign) { this.halign = halign; }

  public void setValign(BValign valign) { this.valign = valign; }

  public void setBackground(BBrush background) { this.background = background; }

  public void setForeground(BBrush foreground) { this.foreground = foreground; }

  public void setFont(BFont font) { this.font = font; }

  public void computePreferredSize()
  {
    preferredWidth = 0;
    for (String line : lines()) preferredWidth = Math.max(preferredWidth, font.width(line));
    preferredHeight = lines().length * font.getHeight();
  }

  public void paint(Graphics g)
  {
    g.push();
    if (background != null)
    {
      g.setBrush(background);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    if (foreground != null) g.setBrush(foreground);
    g.setFont(font);
    String[] lines = lines();
    double h = lines.length * font.getHeight();
    double y = valign == BValign.bottom ? getHeight() - h : (getHeight() - h) / 2;
    for (String line : lines)
    {
      g.drawString(line, halign == BHalign.left ? 0 : (getWidth() - font.width(line)) / 2, y + font.getAscent());
      y += font.getHeight();
    }
    g.pop();
  }

  private String[] lines() { return text.split("\r?\n", -1); }

  private String text = "";
  private BHalign halign;
  private BValign valign;
  private BBrush background;
  private BBrush foreground;
  private BFont font = Theme.label().getTextFont();
}
