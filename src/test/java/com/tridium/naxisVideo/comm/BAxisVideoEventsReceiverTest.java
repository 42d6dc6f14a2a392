package com.tridium.naxisVideo.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.naxisVideo.event.BAxisVideoEventProxyExt;
import com.tridium.nvideo.event.BVideoEventStatus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.BValue;

import org.junit.Test;

import standin.AxisCamera;
import standin.AxisTestSupport;
import standin.Station;

/**
 * A started station's events receiver listens on its port.
 * It updates the event points of the camera that pushed a message.
 */
public class BAxisVideoEventsReceiverTest
{
  @Test
  public void receiverListensWhileTheStationRuns() throws Exception
  {
    Station s = new Station(new String[] { "127.0.0.1" });
    int port;
    try (ServerSocket free = new ServerSocket(0))
    {
      port = free.getLocalPort();
    }
    s.network.getEventReceiver().setTcpIpPort(port);
    s.station.start();
    assertTrue(s.network.getEventReceiver().isRunning());
    connect(port, 5000).close();
    Thread.sleep(500);
    s.station.stop();
    Thread.sleep(300);
    try
    {
      new Socket("127.0.0.1", port).close();
      fail("still accepting after stop");
    }
    catch (IOException expected)
    {
    }
  }

  @Test
  public void motionEventsReachTheSendingCamerasPointOnly() throws Exception
  {
    AxisCamera c1 = AxisTestSupport.startCamera("127.0.0.1");
    AxisCamera c2 = AxisTestSupport.startCamera("127.0.0.2");
    Station s = AxisTestSupport.startStation("127.0.0.1", "127.0.0.2");
    try
    {
      s.command("points cam1", System.out);
      s.command("points cam2", System.out);
      BAbstractProxyExt ext1 = proxyExt(s, 1);
      BAbstractProxyExt ext2 = proxyExt(s, 2);
      AxisTestSupport.waitFor(() -> "yes".equals(c1.params.get("Event.E1.Enabled")) && "yes".equals(c2.params.get("Event.E1.Enabled")));
      c2.motion(true);
      AxisTestSupport.waitFor(() -> "motion started".equals(value(ext2)));
      c2.motion(false);
      AxisTestSupport.waitFor(() -> "motion stopped".equals(value(ext2)));
      try (Socket other = new Socket(InetAddress.getByName("127.0.0.1"), s.network.getEventReceiver().getTcpIpPort(), InetAddress.getByName("127.0.0.2"), 0))
      {
        other.getOutputStream().write("AX Motion Paused".getBytes());
      }
      Thread.sleep(500);
      assertEquals("motion stopped", value(ext2));
      assertEquals(null, value(ext1));

      // a quoted message with a zero in it
      ((BAxisVideoEventProxyExt)ext2).getPointId().setActionStart("Zone 10 Started");
      try (Socket other = new Socket(InetAddress.getByName("127.0.0.1"), s.network.getEventReceiver().getTcpIpPort(), InetAddress.getByName("127.0.0.2"), 0))
      {
        other.getOutputStream().write("\"Zone 10 Started\"\r\n".getBytes());
      }
      AxisTestSupport.waitFor(() -> "motion started".equals(value(ext2)));
    }
    finally
    {
      s.station.stop();
      c1.stop();
      c2.stop();
    }
  }

  private static BAbstractProxyExt proxyExt(Station s, int camera)
  {
    return AxisTestSupport.camera(s, camera).getEvents().getPoints()[0].getProxyExt();
  }

  private static String value(BAbstractProxyExt ext)
  {
    BValue v = ext.getReadValue();
    return v instanceof BVideoEventStatus ? ((BVideoEventStatus)v).getValue().getDescription() : null;
  }

  static Socket connect(int port, long waitMillis) throws Exception
  {
    long end = System.currentTimeMillis() + waitMillis;
    while (true)
    {
      try
      {
        return new Socket("127.0.0.1", port);
      }
      catch (IOException e)
      {
        if (System.currentTimeMillis() > end) throw e;
        Thread.sleep(50);
      }
    }
  }
}
