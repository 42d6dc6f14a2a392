package standin;

import com.tridium.naxisVideo.BAxisVideoCamera;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import javax.baja.security.BPassword;

import org.junit.After;
import org.junit.Before;

/**
 * Test helper: camera stand-ins and a Station whose cameras hold their
 * credentials; a subclass test runs with a camera stand-in on 127.0.0.1 and a
 * started station with cam1 for it.
 */
public abstract class AxisTestSupport
{
  @Before
  public void startCameraAndStation() throws Exception
  {
    camera = startCamera("127.0.0.1");
    station = startStation("127.0.0.1");
    cam = camera(station, 1);
  }

  @After
  public void stopCameraAndStation() throws Exception
  {
    station.station.stop();
    camera.stop();
  }

  protected AxisCamera camera;
  protected Station station;
  protected BAxisVideoCamera cam;

  public static final int RTSP_PORT = 8554;

  public static AxisCamera startCamera(String address) throws Exception
  {
    AxisCamera camera = new AxisCamera(address, "root", "pass", RTSP_PORT);
    camera.start();
    return camera;
  }

  /** A started station with one camera per address, its receiver on a free port. */
  public static Station startStation(String... addresses) throws Exception
  {
    Station s = new Station(addresses);
    // Cameras are numbered from 1, so cam1 is addresses[0].
    for (int i = 1; i <= addresses.length; i++)
    {
      BAxisVideoCamera cam = camera(s, i);
      cam.getCredentials().setUsername("root");
      cam.getCredentials().setPassword(BPassword.make("pass"));
      // The host name carries the media path after the address.
      cam.setHostName(addresses[i - 1] + "/axis-media/media.amp");
      cam.setControlPort(RTSP_PORT);
      cam.setRtspUsername("root");
      cam.setRtspPassword(BPassword.make("pass"));
    }
    // Port 0 gets a free port. The socket is closed before the station starts so the receiver can
    // bind it.
    try (ServerSocket free = new ServerSocket(0))
    {
      s.network.getEventReceiver().setTcpIpPort(free.getLocalPort());
    }
    s.station.start();
    return s;
  }

  public static BAxisVideoCamera camera(Station s, int n) { return (BAxisVideoCamera)s.network.get("cam" + n); }

  public static void waitFor(Callable<Boolean> condition) throws Exception
  {
    // Polls every 50 ms for up to 10 seconds. An exception from the condition ends the wait at
    // once.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call())
    {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(50);
    }
  }
}
