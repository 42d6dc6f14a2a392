/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.decoder.GenericMjpegDecoder
 * (the videoDriver host module): reads the JPEG frames of a
 * multipart/x-mixed-replace stream and hands each JPEG comment segment to
 * processJpegComment.
 */
package com.tridium.videoDriver.videoStream.decoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

public class GenericMjpegDecoder
{
  public GenericMjpegDecoder() { }

  public void setInputStream(InputStream in) { this.in = new BufferedInputStream(in); }

  public VidFrame readFrame() throws IOException
  {
    String line = readLine();
    while (line != null && !line.startsWith("--")) line = readLine();
    if (line == null) return null;
    byte[] boundary = line.getBytes(StandardCharsets.ISO_8859_1);
    int length = -1;
    for (line = readLine(); line != null && line.length() > 0; line = readLine())
      if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) length = Integer.parseInt(line.substring(15).trim());
    if (line == null) return null;

    byte[] jpeg = length >= 0 ? in.readNBytes(length) : readTo(boundary);
    if (jpeg.length < length) return null;
    VidFrame f = new VidFrame();
    f.rawData = new ByteBuffer(jpeg);
    if (jpeg.length < 2 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) return f;
    for (int i = 2; i + 4 <= jpeg.length && (jpeg[i] & 0xFF) == 0xFF; )
    {
      int marker = jpeg[i + 1] & 0xFF;
      if (marker == 0xDA || marker == 0xD9) break;
      int len = ((jpeg[i + 2] & 0xFF) << 8) | (jpeg[i + 3] & 0xFF);
      if (marker == 0xFE) processJpegComment(f, jpeg, i + 4, len - 2);
      i += 2 + len;
    }
    return f;
  }

  protected void processJpegComment(VidFrame f, byte[] buffer, int offset, int length) { }

  // the part's bytes up to the line break before the next boundary line
  private byte[] readTo(byte[] boundary) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int c = in.read(); c >= 0; c = in.read())
    {
      out.write(c);
      if (c != '\n') continue;
      in.mark(boundary.length);
      byte[] next = in.readNBytes(boundary.length);
      in.reset();
      if (Arrays.equals(next, boundary)) break;
    }
    byte[] b = out.toByteArray();
    int n = b.length;
    if (n > 0 && b[n - 1] == '\n') n--;
    if (n > 0 && b[n - 1] == '\r') n--;
    return Arrays.copyOf(b, n);
  }

  private String readLine() throws IOException
  {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int c = in.read();
    if (c < 0) return null;
    for (; c >= 0 && c != '\n'; c = in.read())
      if (c != '\r') line.write(c);
    return line.toString(StandardCharsets.ISO_8859_1);
  }

  private InputStream in;
}
