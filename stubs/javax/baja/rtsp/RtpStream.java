/*
 * Stand-in for Niagara's javax.baja.rtsp.RtpStream (the rtsp module): reads the
 * RTP packets interleaved on the RTSP connection ('$' channel length data) and
 * counts what arrived.
 */
package javax.baja.rtsp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RtpStream
  extends InputStream
{
  public RtspSession session;

  RtpStream(Socket socket, int port) throws IOException
  {
    this.socket = socket;
    this.port = port;
    in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
  }

  public int read() throws IOException { return in.read(); }

  /** The next RTP packet of channel 0, or null when nothing arrives within the read time-out. */
  public RtpPacket readPacket() throws IOException
  {
    Object o;
    while ((o = readItem()) instanceof Map) ;
    if (o == null) return null;
    byte[] d = (byte[])o;
    RtpPacket p = new RtpPacket();
    p.marker = (d[1] & 0x80) != 0;
    p.sequence = ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
    p.timestamp = ((d[4] & 0xFFL) << 24) | ((d[5] & 0xFF) << 16) | ((d[6] & 0xFF) << 8) | (d[7] & 0xFF);
    int off = 12 + 4 * (d[0] & 0x0F);
    if ((d[0] & 0x10) != 0) off += 4 + 4 * (((d[off + 2] & 0xFF) << 8) | (d[off + 3] & 0xFF));
    int end = (d[0] & 0x20) != 0 ? d.length - (d[d.length - 1] & 0xFF) : d.length;
    p.payload = Arrays.copyOfRange(d, off, end);
    p.pay_length = p.payload.length;

    if (packets++ == 0) start = System.currentTimeMillis();
    else
    {
      int gap = (p.sequence - lastSeq - 1) & 0xFFFF;
      if (gap >= 0x8000) return p;
      lost += gap;
    }
    lastSeq = p.sequence;
    bytes += p.pay_length;
    if (p.marker) frames++;
    return p;
  }

  /** The payloads of the packets up to the next marker; what was gathered if the read times out. */
  public byte[] readFrame() throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RtpPacket p;
    while ((p = readPacket()) != null)
    {
      out.write(p.payload, 0, p.pay_length);
      if (p.marker) break;
    }
    return out.toByteArray();
  }

  public int getFrameCount() { return frames; }

  public int getPacketCount() { return packets; }

  public int numPacketLost() { return (int)lost; }

  public int getPacketLoss() { return packets == 0 ? 0 : (int)(100 * lost / (packets + lost)); }

  public String getBandwidth()
  {
    long ms = packets == 0 ? 0 : System.currentTimeMillis() - start;
    return String.format(Locale.ROOT, "%.1f kbit/s", ms == 0 ? 0.0 : bytes * 8.0 / ms);
  }

  public int getPort() { return port; }

  public int getUdpBufferSize()
  {
    try
    {
      return socket.getReceiveBufferSize();
    }
    catch (SocketException e)
    {
      return 0;
    }
  }

  /** The next RTSP answer: "" the status line, lower case header names, ":body". */
  @SuppressWarnings("unchecked")
  Map<String, String> readResponse(long deadline) throws IOException
  {
    while (true)
    {
      if (System.currentTimeMillis() > deadline) throw new SocketTimeoutException("no RTSP answer");
      Object o = readItem();
      if (o instanceof Map && ((Map<?, ?>)o).get("").toString().startsWith("RTSP/")) return (Map<String, String>)o;
    }
  }

  /** Channel 0 data (byte[]), a text message (Map), or null on time-out (read again from the start). */
  private Object readItem() throws IOException
  {
    in.mark(70000);
    try
    {
      while (true)
      {
        int c = in.read();
        if (c != '$') return readMessage(c);
        int channel = in.read();
        byte[] d = new byte[in.readUnsignedShort()];
        in.readFully(d);
        if (channel == 0 && d.length >= 12) return d;
        in.mark(70000);
      }
    }
    catch (SocketTimeoutException e)
    {
      in.reset();
      return null;
    }
  }

  private Map<String, String> readMessage(int c) throws IOException
  {
    Map<String, String> m = new HashMap<>();
    String line = readLine(c);
    m.put("", line);
    if (line.isEmpty()) return m;
    while (!(line = readLine(in.read())).isEmpty())
    {
      int i = line.indexOf(':');
      if (i > 0) m.put(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
    }
    byte[] body = new byte[Integer.parseInt(m.getOrDefault("content-length", "0"))];
    in.readFully(body);
    m.put(":body", new String(body, StandardCharsets.ISO_8859_1));
    return m;
  }

  private String readLine(int c) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    for (; c != '\n'; c = in.read())
    {
      if (c < 0) throw new EOFException();
      if (c != '\r') sb.append((char)c);
    }
    return sb.toString();
  }

  private final Socket socket;
  private final int port;
  private final DataInputStream in;
  private int packets;
  private int frames;
  private int lastSeq;
  private long lost;
  private long bytes;
  private long start;
}
