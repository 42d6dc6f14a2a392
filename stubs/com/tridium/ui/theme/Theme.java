/*
 * Stand-in for Niagara's com.tridium.ui.theme.Theme (the bajaui module): the
 * look of widgets; here the label's text font.
 */
package com.tridium.ui.theme;

import javax.baja.gx.BFont;

public class Theme
{
  public static Theme label() { return LABEL; }

  public BFont getTextFont() { return font; }

  private static final Theme LABEL = new Theme();
  private final BFont font = BFont.make("SansSerif", 12, 0);
}
