/*
 * Stand-in for the host's part, a Niagara station and its Workbench (not
 * rebuilt): builds a station holding one BAxisVideoNetwork with a
 * BAxisVideoCamera (cam1, cam2, ...) per address given, starts it, and runs
 * the commands a user gives through Workbench, one typed line each (see HELP).
 */
package standin;

import com.tridium.naxisVideo.AxisFfmpegMpeg4Decoder;
import com.tridium.naxisVideo.AxisVideoMjpegDecoder;
import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.comm.AxisUrlConnection;
import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryLeaf;
import com.tridium.naxisVideo.event.BAxisVideoEventCameraExt;
import com.tridium.naxisVideo.event.BAxisVideoEventProxyExt;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.nvideo.event.BVideoEventStatus;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.gx.Graphics;
import javax.baja.security.BPassword;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BWidget;

/**
 * Builds a root BComponent holding one BAxisVideoNetwork with a BAxisVideoCamera per command-line
 * address, named cam1, cam2 and so on in argument order, then main starts the root, prints the
 * event receiver port and HELP, and passes each non-blank trimmed stdin line to command until end
 * of input or "quit", printing any exception instead of stopping. Command splits a line into at
 * most three words (four for rename, and set re-splits into four so a value may hold spaces),
 * handles discover, add, show and url directly, and otherwise looks the camera up by its second
 * word, throwing when none has that name. Discover stores its results in the discovered array,
 * which add indexes from 1, so add needs an earlier discover; a result that matches an existing
 * device updates that device instead of adding one. Stream decodes in a callback, with the MPEG-4
 * decoder for high compression and the MJPEG decoder otherwise. Set builds the new value with the
 * type of the current one, falling back to a string.
 */
public class Station
{
  public static final String HELP =
    "set <camera> <property>[.<property>] <value> | get <camera> <property>[.<property>]\n" +
    "discover [seconds] | add <n> [camera name]\n" +
    "stream <camera> <none|low|medium|high> <frames> [overlay.png]\n" +
    "move <camera> <pan/tilt tag> | goto <camera> <preset tag> | store <camera> <preset tag>\n" +
    "points <camera> | enable <camera> <point> | disable <camera> <point> | rename <camera> <point> <new name> | show\n" +
    "url <url> | quit";

  public Station(String[] addresses)
  {
    station.add("AxisVideoNetwork", network);
    for (int i = 0; i < addresses.length; i++)
    {
      BAxisVideoCamera camera = new BAxisVideoCamera();
      camera.getVideoDeviceId().setUrlAddress(addresses[i]);
      network.add("cam" + (i + 1), camera);
    }
  }

  public static void main(String[] args) throws Exception
  {
    Station s = new Station(args);
    s.station.start();
    System.out.println("station started; events receiver on port " + s.network.getEventReceiver().getTcpIpPort());
    System.out.println(HELP);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); )
    {
      try
      {
        if (line.trim().length() > 0) s.command(line.trim(), System.out);
      }
      catch (Exception e)
      {
        System.out.println("failed: " + e);
      }
    }
    s.station.stop();
    System.exit(0);
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  public void command(String line, PrintStream out) throws Exception
  {
    String[] a = line.split(" ", line.startsWith("rename") ? 4 : 3);
    String cmd = a[0];
    if (cmd.equals("discover")) discover(a.length > 1 ? Integer.parseInt(a[1]) : 5, out);
    else if (cmd.equals("add")) addDiscovered(Integer.parseInt(a[1]), a.length > 2 ? a[2] : null, out);
    else if (cmd.equals("show")) show(out);
    else if (cmd.equals("url")) url(a[1], out);
    else
    {
      BAxisVideoCamera camera = (BAxisVideoCamera)network.get(a[1]);
      if (camera == null) throw new IllegalArgumentException("no camera " + a[1]);
      BAxisVideoEventCameraExt events = camera.getEvents();
      if (cmd.equals("set")) set(camera, line.split(" ", 4), out);
      else if (cmd.equals("get")) out.println(a[2] + " = " + text(resolve(camera, a[2])));
      else if (cmd.equals("stream")) stream(camera, line.split(" "), out);
      else if (cmd.equals("move")) camera.onMove((BVideoPanTiltEnum)BFrozenEnum.make(BVideoPanTiltEnum.class, a[2]));
      else if (cmd.equals("goto")) camera.doMoveToPreset(BDynamicEnum.make(0, a[2]));
      else if (cmd.equals("store")) camera.doStorePreset(BDynamicEnum.make(0, a[2]));
      else if (cmd.equals("points")) points(events, out);
      else if (cmd.equals("enable")) proxy(events, a[2]).enableDetection();
      else if (cmd.equals("disable")) proxy(events, a[2]).disableDetection();
      else if (cmd.equals("rename")) events.rename(events.getProperty(a[2]), a[3]);
      else out.println(HELP);
    }
  }

  private static BValue resolve(BComplex c, String path)
  {
    String[] names = path.split("\\.");
    BValue v = c;
    for (int i = 0; i < names.length; i++) v = ((BComplex)v).get(names[i]);
    return v;
  }

  private static void set(BAxisVideoCamera camera, String[] a, PrintStream out)
  {
    int dot = a[2].lastIndexOf('.');
    BComplex owner = dot < 0 ? camera : (BComplex)resolve(camera, a[2].substring(0, dot));
    Property p = owner.getProperty(a[2].substring(dot + 1));
    String s = a.length > 3 ? a[3] : "";
    BValue old = owner.get(p), v;
    if (old instanceof BInteger) v = BInteger.make(Integer.parseInt(s));
    else if (old instanceof BBoolean) v = BBoolean.make(Boolean.parseBoolean(s));
    else if (old instanceof BPassword) v = BPassword.make(s);
    else if (old instanceof BFrozenEnum) v = BFrozenEnum.make(old.getClass(), s);
    else v = BString.make(s);
    owner.set(p, v, null);
    out.println(a[2] + " = " + text(v));
  }

  private static String text(BValue v)
  {
    if (!(v instanceof BComplex)) return v.toString();
    StringBuffer sb = new StringBuffer("{");
    for (Property p : ((BComplex)v).getPropertiesArray())
      sb.append(' ').append(p.getName()).append('=').append(text(((BComplex)v).get(p)));
    return sb.append(" }").toString();
  }

  private void discover(int seconds, PrintStream out) throws Exception
  {
    network.getDiscoveryPreferences().setTimeout(BRelTime.makeSeconds(seconds));
    discovered = network.getDiscoveryObjects(network.getDiscoveryPreferences());
    for (int i = 0; i < discovered.length; i++)
    {
      BAxisCameraDiscoveryLeaf leaf = (BAxisCameraDiscoveryLeaf)discovered[i];
      out.println((i + 1) + " " + leaf.getCameraName() + " " + leaf.getMacAddress() + " " + leaf.getAddress() + " " +
        leaf.getPort() + (existing(leaf) != null ? " (existing: " + existing(leaf).getName() + ")" : ""));
    }
    out.println(discovered.length + " camera(s) found");
  }

  private BComponent existing(BINDiscoveryObject leaf)
  {
    for (BComponent c : network.getDevices())
      if (leaf.isExisting(c)) return c;
    return null;
  }

  private void addDiscovered(int n, String name, PrintStream out)
  {
    BINDiscoveryObject leaf = discovered[n - 1];
    BComponent camera = existing(leaf);
    if (camera == null)
    {
      camera = new BAxisVideoCamera();
      leaf.updateTarget(camera);
      network.add(name != null ? name : leaf.getDiscoveryName(), camera);
      out.println("added " + camera.getName());
    }
    else
    {
      leaf.updateTarget(camera);
      out.println("updated " + camera.getName());
    }
  }

  private void stream(BAxisVideoCamera camera, String[] a, PrintStream out) throws Exception
  {
    BPlaybackParams params = new BPlaybackParams();
    params.setCompression((BVideoCompressionEnum)BFrozenEnum.make(BVideoCompressionEnum.class, a[2]));
    params.setResolution(camera.getPreferredResolution());
    params.setFrameRate(camera.getPreferredFrameRate());
    int frames = Integer.parseInt(a[3]);
    camera.streamToDestination(params, (IVideoStream stream) ->
    {
      try
      {
        if (stream == null)
        {
          out.println("no stream");
          return;
        }
        if (params.getCompression() == BVideoCompressionEnum.high)
        {
          AxisFfmpegMpeg4Decoder decoder = new AxisFfmpegMpeg4Decoder(camera);
          decoder.setInputStream(stream.getInputStream());
          for (int i = 1; i <= frames; i++)
          {
            byte[] data = decoder.readFrame().rawData.toByteArray();
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < Math.min(12, data.length); j++) sb.append(String.format(" %02x", data[j] & 0xFF));
            out.println("frame " + i + ": " + data.length + " bytes," + sb);
          }
          if (a.length > 4)
          {
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            BWidget widget = new BWidget();
            widget.setBounds(0, 0, 640, 480);
            decoder.paintImage(new Graphics(g), widget);
            javax.imageio.ImageIO.write(image, "png", new File(a[4]));
            out.println("overlay saved to " + a[4]);
          }
        }
        else
        {
          AxisVideoMjpegDecoder decoder = new AxisVideoMjpegDecoder();
          decoder.setInputStream(stream.getInputStream());
          for (int i = 1; i <= frames; i++)
          {
            VidFrame f = decoder.readFrame();
            byte[] data = f.rawData.toByteArray();
            BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
            out.println("frame " + i + ": " + data.length + " bytes, " + image.getWidth() + "x" + image.getHeight() + ", time " + f.timeIndex);
          }
        }
        stream.closeVideoStream();
      }
      catch (Exception e)
      {
        out.println("stream failed: " + e);
      }
    });
  }

  private void points(BAxisVideoEventCameraExt events, PrintStream out) throws Exception
  {
    BINDiscoveryObject[] objects = events.getDiscoveryObjects(events.getDiscoveryPreferences());
    for (int i = 0; i < objects.length; i++)
    {
      BBooleanPoint point = new BBooleanPoint();
      point.setProxyExt(new BAxisVideoEventProxyExt());
      objects[i].updateTarget(point);
      events.add(objects[i].getDiscoveryName(), point);
      out.println("added point " + point.getName());
    }
  }

  private static BAxisVideoEventProxyExt proxy(BAxisVideoEventCameraExt events, String point)
  {
    return (BAxisVideoEventProxyExt)((BControlPoint)events.get(point)).getProxyExt();
  }

  private void show(PrintStream out)
  {
    for (BComponent device : network.getDevices())
    {
      BAxisVideoCamera camera = (BAxisVideoCamera)device;
      out.println(camera.getName() + " " + camera.getStatus());
      for (BControlPoint point : camera.getEvents().getPoints())
      {
        BAxisVideoEventProxyExt ext = (BAxisVideoEventProxyExt)point.getProxyExt();
        BValue value = ext.getReadValue();
        out.println("  " + point.getName() + " [" + ext.getPointId().toString(null) + "] value=" +
          (value instanceof BVideoEventStatus ? ((BVideoEventStatus)value).getValue() : "-") + " status=" + ext.getStatus() +
          (ext.getFaultCause().length() > 0 ? " faultCause=" + ext.getFaultCause() : ""));
      }
    }
  }

  private static void url(String url, PrintStream out) throws Exception
  {
    AxisUrlConnection c = new AxisUrlConnection(new URL(url));
    int code = c.connect();
    out.println(code + " " + c.getStatusLine().getMessage());
    for (Object name : c.getResponseHeaderFields().keySet())
      out.println(name + ": " + c.getResponseHeader((String)name));
    c.close();
  }

  public final BComponent station = new BComponent();
  public final BAxisVideoNetwork network = new BAxisVideoNetwork();
  private BINDiscoveryObject[] discovered = new BINDiscoveryObject[0];
}
