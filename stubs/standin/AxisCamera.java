/*
 * Stand-in for an Axis network camera (a device, not rebuilt): serves, with
 * Basic authentication, on <address>:80 admin/param.cgi (list, add, update),
 * mjpg/video.cgi (multipart JPEG with the Axis timestamp comment),
 * com/ptz.cgi and com/ptzconfig.cgi; RTSP on <address>:<rtspPort> (H.264 NAL
 * units whole or as FU-A, or MPEG-4 frames, interleaved RTP); an mDNS
 * responder for _axis-video._tcp.local; motion events sent as TCP messages to
 * the configured event servers.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.imageio.*;
import javax.imageio.stream.ImageOutputStream;

public class AxisCamera
{
  public static final byte[] SPS = { 0x67, 0x42, 0x00, 0x29, (byte)0xDA, 0x01, (byte)0xE0, 0x08, (byte)0x9F, (byte)0x95 };
  public static final byte[] PPS = { 0x68, (byte)0xCE, 0x3C, (byte)0x80 };

  /**
   * The parameter store starts empty and is filled only by param.cgi add and update or by code
   * writing this public map, unlike a real camera's preset parameter tree, so a list of a group
   * that nothing has set answers only with the error line.
   */
  public final Map<String, String> params = Collections.synchronizedMap(new TreeMap<String, String>());
  public final Set<String> presets = Collections.synchronizedSet(new TreeSet<String>());
  public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
  private final List<Thread> acceptors = new ArrayList<>();

  public AxisCamera(String address, String user, String password, int rtspPort)
  {
    this(address, user, password, rtspPort, null, null);
  }

  public AxisCamera(String address, String user, String password, int rtspPort, String name, String mac)
  {
    if (mac == null)
    {
      String[] o = address.split("\\.");
      mac = String.format("00408C%02X%02X%02X", Integer.parseInt(o[1]), Integer.parseInt(o[2]), Integer.parseInt(o[3]));
    }
    this.address = address;
    this.user = user;
    this.password = password;
    this.rtspPort = rtspPort;
    this.mac = mac;
    this.name = name != null ? name : "AXIS-" + mac;
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public void start() throws IOException
  {
    InetAddress addr = InetAddress.getByName(address);
    running = true;
    http = new ServerSocket(80, 50, addr);
    rtsp = new ServerSocket(rtspPort, 50, addr);
    accept(http, true);
    accept(rtsp, false);

    mdns = new MulticastSocket(5353); // sets SO_REUSEADDR before binding
    NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
    // 127.0.0.x other than .1 is not assigned to lo: use lo anyway
    if (ni == null) ni = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
    mdns.setNetworkInterface(ni);
    mdns.setTimeToLive(1);
    mdns.joinGroup(new InetSocketAddress(MDNS_GROUP, 5353), ni);
    daemon(() -> mdnsLoop());
    log("started: http :80, rtsp :" + rtspPort + ", mdns, name " + name + ", mac " + mac);
  }

  public void stop()
  {
    running = false;
    close(http);
    close(rtsp);
    for (Thread t : acceptors)
    {
      try
      {
        t.join(2000);
      }
      catch (InterruptedException e)
      {
      }
    }
    acceptors.clear();
    if (mdns != null) mdns.close();
    synchronized (conns)
    {
      for (Socket s : conns) close(s);
      conns.clear();
    }
    log("stopped");
  }

  public static void main(String[] args) throws Exception
  {
    boolean named = args.length >= 6;
    AxisCamera cam = new AxisCamera(args[0], args[1], args[2], Integer.parseInt(args[3]), named ? args[4] : null, named ? args[5] : null);
    cam.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; )
    {
      line = line.trim();
      // Motion is driven by the lines "motion start" and "motion stop" on standard input rather
      // than by a detector; each one sends the configured TCP event messages through motion().
      if (line.equals("motion start")) cam.motion(true);
      else if (line.equals("motion stop")) cam.motion(false);
      else if (line.equals("quit"))
      {
        cam.stop();
        System.exit(0);
      }
    }
    while (true) Thread.sleep(Long.MAX_VALUE);
  }

  private void accept(ServerSocket ss, boolean isHttp)
  {
    acceptors.add(daemon(() ->
    {
      try
      {
        while (running)
        {
          Socket s = ss.accept();
          conns.add(s);
          daemon(() -> serve(s, isHttp));
        }
      }
      catch (IOException e)
      {
        // closed by stop()
      }
    }));
  }

  private void serve(Socket s, boolean isHttp)
  {
    try
    {
      if (isHttp) serveHttp(s);
      else serveRtsp(s);
    }
    catch (Exception e)
    {
      if (running && !(e instanceof SocketException)) log("error: " + e);
    }
    close(s);
    conns.remove(s);
  }

////////////////////////////////////////////////////////////////
// Http
////////////////////////////////////////////////////////////////

  private void serveHttp(Socket s) throws Exception
  {
    InputStream in = new BufferedInputStream(s.getInputStream());
    OutputStream out = new BufferedOutputStream(s.getOutputStream());
    String line = readLine(in);
    if (line == null) return;
    int sp = line.indexOf(' ');
    int hp = line.lastIndexOf(" HTTP/");
    String method = line.substring(0, sp);
    String target = hp > sp ? line.substring(sp + 1, hp) : line.substring(sp + 1);
    String auth = null;
    for (String h; (h = readLine(in)) != null && h.length() > 0; )
      if (h.toLowerCase().startsWith("authorization:")) auth = h.substring(14).trim();
    log(method + " " + target);
    requests.add(target);
    if (!authorized(auth))
    {
      reply(out, "401 Unauthorized", "WWW-Authenticate: Basic realm=\"AXIS\"\r\n", "");
      return;
    }
    int q = target.indexOf('?');
    String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^http://[^/]*", "");
    Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));

    if (path.equals("/axis-cgi/admin/param.cgi")) reply(out, "200 OK", "", param(query));
    else if (path.equals("/axis-cgi/mjpg/video.cgi")) mjpeg(out, target.substring(q + 1), query);
    else if (path.equals("/axis-cgi/com/ptz.cgi")) reply(out, "200 OK", "", ptz(query));
    else if (path.equals("/axis-cgi/com/ptzconfig.cgi"))
    {
      String p = query.get("setserverpresetname");
      presets.add(p);
      log("ptz store " + p);
      reply(out, "200 OK", "", "");
    }
    else reply(out, "404 Not Found", "", "Not Found\n");
  }

  private void reply(OutputStream out, String status, String headers, String body) throws IOException
  {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    out.write(bytes("HTTP/1.0 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + b.length +
      "\r\nConnection: close\r\n" + headers + "\r\n"));
    out.write(b);
    out.flush();
  }

  private boolean authorized(String auth)
  {
    if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return false;
    String expected = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    return auth.substring(6).trim().equals(expected);
  }

  private static Map<String, String> parseQuery(String q) throws Exception
  {
    Map<String, String> m = new LinkedHashMap<String, String>();
    for (String part : q.split("&"))
    {
      if (part.length() == 0) continue;
      int eq = part.indexOf('=');
      String n = eq < 0 ? part : part.substring(0, eq);
      String v = eq < 0 ? "" : part.substring(eq + 1);
      m.put(URLDecoder.decode(n, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
    }
    return m;
  }

////////////////////////////////////////////////////////////////
// Params
////////////////////////////////////////////////////////////////

  private String param(Map<String, String> query)
  {
    String action = query.get("action");
    StringBuffer sb = new StringBuffer();
    if ("list".equals(action))
    {
      Map<String, String> snap = snapshot();
      for (String pattern : query.getOrDefault("group", "").split(","))
      {
        String[] pp = strip(pattern).split("\\.");
        int found = 0;
        for (Map.Entry<String, String> e : snap.entrySet())
        {
          if (!matches(pp, e.getKey().split("\\."))) continue;
          sb.append("root.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
          found++;
        }
        if (found == 0) sb.append("# Error: Error -1 getting param in group '").append(pattern).append("'\n");
      }
    }
    else if ("add".equals(action))
    {
      String group = strip(query.getOrDefault("group", ""));
      String slot = null;
      for (Map.Entry<String, String> e : query.entrySet())
      {
        String n = strip(e.getKey());
        if (!n.startsWith(group + ".")) continue;
        String rest = n.substring(group.length() + 1);
        int dot = rest.indexOf('.');
        if (dot < 0) continue;
        if (slot == null)
        {
          int i = 0;
          while (hasPrefix(group + "." + rest.substring(0, dot) + i + ".")) i++;
          slot = rest.substring(0, dot) + i;
        }
        change(group + "." + slot + rest.substring(dot), e.getValue());
      }
      sb.append(slot).append(" OK\n");
    }
    else if ("update".equals(action))
    {
      for (Map.Entry<String, String> e : query.entrySet())
        if (!e.getKey().equals("action")) change(strip(e.getKey()), e.getValue());
      sb.append("OK\n");
    }
    else sb.append("# Error: unknown action\n");
    return sb.toString();
  }

  private static String strip(String key)
  {
    return key.startsWith("root.") ? key.substring(5) : key;
  }

  private static boolean matches(String[] pattern, String[] key)
  {
    if (pattern.length > key.length) return false;
    for (int i = 0; i < pattern.length; i++)
      if (!pattern[i].equals("*") && !pattern[i].equals(key[i])) return false;
    return true;
  }

  private boolean hasPrefix(String prefix)
  {
    for (String k : snapshot().keySet()) if (k.startsWith(prefix)) return true;
    return false;
  }

  private Map<String, String> snapshot()
  {
    synchronized (params)
    {
      return new TreeMap<String, String>(params);
    }
  }

  private void change(String key, String value)
  {
    params.put(key, value);
    log("param " + key + "=" + value);
  }

////////////////////////////////////////////////////////////////
// Ptz
////////////////////////////////////////////////////////////////

  private String ptz(Map<String, String> query)
  {
    // Pan and tilt moves are only logged and no position is kept, unlike a real PTZ head; going to
    // a preset only checks that the name was stored earlier through ptzconfig.cgi.
    String move = query.get("continuouspantiltmove");
    if (move != null) log("ptz move pan=" + move.replace(",", " tilt="));
    String p = query.get("gotoserverpresetname");
    if (p == null) return "";
    boolean known = presets.contains(p);
    log("ptz goto " + p + (known ? "" : ": no such preset"));
    return known ? "" : "Error: no preset named " + p + "\n";
  }

////////////////////////////////////////////////////////////////
// Mjpeg
////////////////////////////////////////////////////////////////

  private void mjpeg(OutputStream out, String rawQuery, Map<String, String> query) throws Exception
  {
    log("mjpg " + rawQuery);
    String[] wh = query.getOrDefault("resolution", "640x480").split("x");
    int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
    int fps = fps(query);
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam wp = writer.getDefaultWriteParam();
    wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    wp.setCompressionQuality(Math.max(0.05f, Math.min(1f, (100 - Integer.parseInt(query.getOrDefault("compression", "30"))) / 100f)));
    out.write(bytes("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=myboundary\r\n\r\n"));
    out.flush();
    for (int n = 0; running; n++)
    {
      // The picture is drawn, not captured: a background whose green value steps by 5 per frame
      // through 150 values, with the camera name and frame count on top; for example, frame 31
      // gets green 60 + 155 % 150 = 65.
      BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setColor(new Color(40, 60 + (n * 5) % 150, 120));
      g.fillRect(0, 0, w, h);
      g.setColor(Color.WHITE);
      g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, h / 16)));
      g.drawString(name + " frame " + n, 10, h / 2);
      g.dispose();
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      ImageOutputStream ios = ImageIO.createImageOutputStream(bout);
      writer.setOutput(ios);
      writer.write(null, new IIOImage(img, null, null), wp);
      ios.close();
      byte[] jpeg = withTimestamp(bout.toByteArray());
      out.write(bytes("--myboundary\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n"));
      out.write(jpeg);
      out.write(bytes("\r\n"));
      out.flush();
      Thread.sleep(1000 / fps);
    }
    writer.dispose();
  }

  // FF FE <len> 0A 01 <local seconds:4> <hundredths:1> right after SOI
  private static byte[] withTimestamp(byte[] jpeg)
  {
    long now = System.currentTimeMillis();
    long local = now + TimeZone.getDefault().getOffset(now);
    long sec = local / 1000;
    byte[] seg = { (byte)0xFF, (byte)0xFE, 0, 9, 0x0A, 0x01,
      (byte)(sec >> 24), (byte)(sec >> 16), (byte)(sec >> 8), (byte)sec, (byte)((local % 1000) / 10) };
    return concat(Arrays.copyOf(jpeg, 2), seg, Arrays.copyOfRange(jpeg, 2, jpeg.length));
  }

  private static int fps(Map<String, String> query)
  {
    int fps = Integer.parseInt(query.getOrDefault("fps", "10"));
    return fps > 0 ? fps : 10;
  }

////////////////////////////////////////////////////////////////
// Rtsp
////////////////////////////////////////////////////////////////

  private void serveRtsp(Socket s) throws Exception
  {
    InputStream in = new BufferedInputStream(s.getInputStream());
    OutputStream out = new BufferedOutputStream(s.getOutputStream());
    String codec = "h264";
    int fps = 10;
    String session = String.format("%08X", new Random().nextInt());
    boolean[] playing = { false };
    while (true)
    {
      int c = in.read();
      if (c < 0) break;
      if (c == '$')
      {
        // interleaved RTCP from the client: skip it
        in.read();
        in.skipNBytes((in.read() << 8) | in.read());
        continue;
      }
      String line = (char)c + readLine(in);
      String cseq = "0", auth = null;
      int contentLength = 0;
      for (String h; (h = readLine(in)) != null && h.length() > 0; )
      {
        String lh = h.toLowerCase();
        if (lh.startsWith("cseq:")) cseq = h.substring(5).trim();
        else if (lh.startsWith("authorization:")) auth = h.substring(14).trim();
        else if (lh.startsWith("content-length:")) contentLength = Integer.parseInt(h.substring(15).trim());
      }
      in.skipNBytes(contentLength);
      String method = line.split(" ")[0];
      String url = line.split(" ")[1];
      log(method + " " + url);
      String headers = "", body = "", status = "200 OK";
      if (method.equals("OPTIONS"))
        headers = "Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n";
      else if (method.equals("DESCRIBE"))
      {
        requests.add(url);
        if (!authorized(auth))
        {
          status = "401 Unauthorized";
          headers = "WWW-Authenticate: Basic realm=\"AXIS\"\r\n";
        }
        else
        {
          int q = url.indexOf('?');
          Map<String, String> query = parseQuery(q < 0 ? "" : url.substring(q + 1));
          codec = query.getOrDefault("videocodec", "h264");
          fps = fps(query);
          body = sdp(codec);
          headers = "Content-Type: application/sdp\r\nContent-Base: " + url + "/\r\n";
        }
      }
      else if (method.equals("SETUP"))
        headers = "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\nSession: " + session + ";timeout=60\r\n";
      else if (method.equals("PLAY"))
        headers = "Session: " + session + "\r\nRange: npt=0.000-\r\n";
      else if (method.equals("TEARDOWN"))
        headers = "Session: " + session + "\r\n";
      byte[] b = bytes(body);
      synchronized (out)
      {
        out.write(bytes("RTSP/1.0 " + status + "\r\nCSeq: " + cseq + "\r\n" + headers +
          (b.length > 0 ? "Content-Length: " + b.length + "\r\n" : "") + "\r\n"));
        out.write(b);
        out.flush();
      }
      if (method.equals("PLAY") && !playing[0])
      {
        playing[0] = true;
        String fc = codec;
        int ff = fps;
        daemon(() -> send(out, fc, ff, playing));
      }
      else if (method.equals("TEARDOWN"))
      {
        playing[0] = false;
        break;
      }
    }
    playing[0] = false;
  }

  private String sdp(String codec)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("v=0\r\no=- ").append(System.currentTimeMillis()).append(" 1 IN IP4 ").append(address).append("\r\n");
    sb.append("s=Media Presentation\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\n");
    if (codec.equals("jpeg"))
      sb.append("m=video 0 RTP/AVP 26\r\na=control:trackID=1\r\na=rtpmap:26 JPEG/90000\r\n");
    else
    {
      sb.append("m=video 0 RTP/AVP 96\r\na=control:trackID=1\r\n");
      if (codec.equals("mpeg4"))
        sb.append("a=rtpmap:96 MP4V-ES/90000\r\na=fmtp:96 profile-level-id=1;config=000001B001\r\n");
      else
        sb.append("a=rtpmap:96 H264/90000\r\na=fmtp:96 packetization-mode=1;profile-level-id=420029;sprop-parameter-sets=")
          .append(Base64.getEncoder().encodeToString(SPS)).append(',').append(Base64.getEncoder().encodeToString(PPS)).append("\r\n");
    }
    return sb.toString();
  }

  // frames as interleaved RTP on channel 0 until TEARDOWN, close or stop()
  private void send(OutputStream out, String codec, int fps, boolean[] playing)
  {
    if (codec.equals("jpeg")) return; // RTP/JPEG payload not provided
    int[] seq = { 0 };
    long ts = 0;
    try
    {
      for (int n = 0; playing[0] && running; n++)
      {
        boolean h264 = codec.equals("h264");
        byte[][] units = h264 ? makeNalUnits(n) : new byte[][] { makeFrame(codec, n) };
        for (int u = 0; u < units.length; u++)
        {
          byte[] f = units[u];
          boolean last = u == units.length - 1;
          // a NAL unit that fits one packet goes whole, a larger one as FU-A fragments
          if (h264 && f.length <= 1000)
          {
            rtp(out, seq, ts, last, f);
            continue;
          }
          int hdr = f[0] & 0xFF;
          for (int off = h264 ? 1 : 0; off < f.length; off += 1000)
          {
            int len = Math.min(1000, f.length - off);
            boolean end = off + len >= f.length;
            byte[] fu = { (byte)((hdr & 0xE0) | 28), (byte)((off == 1 ? 0x80 : 0) | (end ? 0x40 : 0) | (hdr & 0x1F)) };
            rtp(out, seq, ts, last && end, concat(h264 ? fu : new byte[0], Arrays.copyOfRange(f, off, off + len)));
          }
        }
        synchronized (out)
        {
          out.flush();
        }
        ts += 90000 / fps;
        Thread.sleep(1000 / fps);
      }
    }
    catch (Exception e)
    {
      // client gone
    }
  }

  private static void rtp(OutputStream out, int[] seq, long ts, boolean marker, byte[] payload) throws IOException
  {
    int len = 12 + payload.length;
    int sn = seq[0]++;
    byte[] h = { '$', 0, (byte)(len >> 8), (byte)len,
      (byte)0x80, (byte)((marker ? 0x80 : 0) | 96), (byte)(sn >> 8), (byte)sn,
      (byte)(ts >> 24), (byte)(ts >> 16), (byte)(ts >> 8), (byte)ts,
      0x41, 0x58, 0x49, 0x53 };
    synchronized (out)
    {
      out.write(h);
      out.write(payload);
    }
  }

  /** An H.264 access unit: an SEI and the picture in two slices. */
  public static byte[][] makeNalUnits(int number)
  {
    return new byte[][] { { 0x06, 0x05, 0x01, (byte)number, (byte)0x80 }, makeFrame("h264", number), makeFrame("h264", number + 1) };
  }

  public static byte[] makeFrame(String codec, int number)
  {
    // The payload is 3000 bytes of the pattern (number * 7 + i) & 0xFF behind a fixed header, not
    // encoded video as a real camera sends; makeNalUnits(n) likewise builds its slices from n and
    // n + 1, with a fixed SEI.
    byte[] payload = new byte[3000];
    for (int i = 0; i < payload.length; i++) payload[i] = (byte)((number * 7 + i) & 0xFF);
    return concat(codec.equals("h264") ? new byte[] { 0x65 } : new byte[] { 0, 0, 1, (byte)0xB6 }, payload);
  }

////////////////////////////////////////////////////////////////
// Mdns
////////////////////////////////////////////////////////////////

  private void mdnsLoop()
  {
    byte[] buf = new byte[9000];
    while (running)
    {
      try
      {
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        mdns.receive(p);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf, 0, p.getLength()));
        in.readShort();
        if ((in.readUnsignedShort() & 0x8000) != 0) continue;
        int qd = in.readUnsignedShort();
        in.skipNBytes(6);
        for (int i = 0; i < qd; i++)
        {
          StringBuffer qn = new StringBuffer();
          for (int len; (len = in.readUnsignedByte()) != 0; qn.append('.'))
            for (int j = 0; j < len; j++) qn.append((char)in.readUnsignedByte());
          int type = in.readUnsignedShort();
          in.readUnsignedShort();
          // Only a PTR question (type 12) for the service name gets an answer, and it is always
          // the same PTR, TXT, SRV and A records; a query for the host name alone, which a real
          // device's mDNS responder answers, is ignored here.
          if (type == 12 && qn.toString().equalsIgnoreCase(SERVICE + "."))
          {
            byte[] r = mdnsResponse();
            mdns.send(new DatagramPacket(r, r.length, InetAddress.getByName(MDNS_GROUP), 5353));
            log("mdns answered");
            break;
          }
        }
      }
      catch (IOException e)
      {
        if (running && !mdns.isClosed()) log("mdns error: " + e);
      }
    }
  }

  private byte[] mdnsResponse() throws IOException
  {
    String instance = name + "." + SERVICE;
    String host = "axis-" + mac.toLowerCase() + ".local";
    byte[] txt = bytes("macaddress=" + mac);
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(b);
    out.write(new byte[] { 0, 0, (byte)0x84, 0, 0, 0, 0, 1, 0, 0, 0, 3 });
    record(out, SERVICE, 12, 1, name(instance));
    record(out, instance, 16, 0x8001, concat(new byte[] { (byte)txt.length }, txt));
    record(out, instance, 33, 0x8001, concat(new byte[] { 0, 0, 0, 0, 0, 80 }, name(host)));
    record(out, host, 1, 0x8001, InetAddress.getByName(address).getAddress());
    return b.toByteArray();
  }

  private static void record(DataOutputStream out, String rname, int type, int cls, byte[] rdata) throws IOException
  {
    out.write(name(rname));
    out.writeShort(type);
    out.writeShort(cls);
    out.writeInt(4500);
    out.writeShort(rdata.length);
    out.write(rdata);
  }

  private static byte[] name(String n)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (String label : n.split("\\."))
    {
      b.write(label.length());
      b.write(bytes(label), 0, label.length());
    }
    b.write(0);
    return b.toByteArray();
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  public void motion(boolean start)
  {
    log("motion " + (start ? "start" : "stop"));
    String suffix = start ? ":/" : ":\\";
    Map<String, String> p = snapshot();
    for (String key : p.keySet())
    {
      String e = key.substring(0, Math.max(0, key.length() - 8));
      String sw = p.get(e + ".SWInput");
      if (!key.matches("Event\\.E\\d+\\.Enabled") || !"yes".equals(p.get(key)) || sw == null || !sw.endsWith(suffix)) continue;
      for (String ak : p.keySet())
      {
        if (!ak.matches(e + "\\.Actions\\.A\\d+\\.Server")) continue;
        String message = p.getOrDefault(ak.substring(0, ak.length() - 7) + ".Message", "");
        String host = p.get("EventServers.TCP." + p.get(ak) + ".Address");
        String port = p.get("EventServers.TCP." + p.get(ak) + ".Port");
        try (Socket s = new Socket(host, Integer.parseInt(port), InetAddress.getByName(address), 0))
        {
          s.getOutputStream().write(bytes(message));
          log("sent '" + message + "' to " + host + ":" + port);
        }
        catch (Exception ex)
        {
          log("could not send '" + message + "' to " + host + ":" + port + ": " + ex);
        }
      }
    }
  }

////////////////////////////////////////////////////////////////
// Util
////////////////////////////////////////////////////////////////

  private static String readLine(InputStream in) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    for (int c; (c = in.read()) != '\n'; )
    {
      if (c < 0) return sb.length() > 0 ? sb.toString() : null;
      if (c != '\r') sb.append((char)c);
    }
    return sb.toString();
  }

  private static byte[] concat(byte[]... parts)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (byte[] p : parts) b.write(p, 0, p.length);
    return b.toByteArray();
  }

  private static byte[] bytes(String s)
  {
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  private void log(String msg)
  {
    System.out.println("[" + address + "] " + msg);
  }

  private static Thread daemon(Runnable r)
  {
    Thread t = new Thread(r);
    t.setDaemon(true);
    t.start();
    return t;
  }

  private static void close(Closeable c)
  {
    try
    {
      if (c != null) c.close();
    }
    catch (IOException e)
    {
      // ignore
    }
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final String MDNS_GROUP = "224.0.0.251";
  private static final String SERVICE = "_axis-video._tcp.local";

  private final String address, user, password, name, mac;
  private final int rtspPort;
  private final Set<Socket> conns = Collections.synchronizedSet(new HashSet<Socket>());
  private volatile boolean running;
  private ServerSocket http, rtsp;
  private MulticastSocket mdns;
}
