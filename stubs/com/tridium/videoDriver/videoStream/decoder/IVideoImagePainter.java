/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.decoder.IVideoImagePainter
 * (the videoDriver host module): paints onto a video widget.
 */
package com.tridium.videoDriver.videoStream.decoder;

import javax.baja.gx.Graphics;
import javax.baja.ui.BWidget;

public interface IVideoImagePainter
{
  void paintImage(Graphics g, BWidget w);
}
