/*
 * Runs a started station against the test camera's parameter map, which each test reads to see
 * what the event point configured. addPoint runs the station's points command for cam1 and returns
 * the proxy ext of the first event point. Detection is set up off the test thread, so the tests
 * poll with waitFor or use runAndWait. runAndWait calls enable or disable, posts a latch countdown
 * through the network's postAsync and waits up to ten seconds for it. Each test gets a fresh
 * camera and station from the base class.
 */
package com.tridium.naxisVideo.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tridium.naxisVideo.util.AxisHttpUtil;

import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.baja.control.BControlPoint;
import javax.baja.security.BPassword;

import org.junit.Test;

import standin.AxisTestSupport;

/**
 * The motion detected leaf becomes a point whose proxy ext enables
 * and disables motion detection in the camera.
 */
public class BAxisVideoEventProxyExtTest
  extends AxisTestSupport
{
  @Test
  public void addedPointEnablesDetectionInTheCamera() throws Exception
  {
    BAxisVideoEventProxyExt ext = addPoint();
    assertEquals("AX Motion Started", ext.getPointId().getActionStart());
    // E1 is taken as the sign that setup has finished, so the assertions below are expected to
    // hold once it reads yes.
    AxisTestSupport.waitFor(() -> ext.getStatus().isOk() && "yes".equals(camera.params.get("Event.E1.Enabled")));
    // Event server T0 must point at this station and at the port of its event receiver, which the
    // base class picks from the free ports.
    assertEquals("127.0.0.1", camera.params.get("EventServers.TCP.T0.Address"));
    assertEquals("" + station.network.getEventReceiver().getTcpIpPort(), camera.params.get("EventServers.TCP.T0.Port"));
    assertEquals("Niagara AX Window", camera.params.get("Motion.M0.Name"));
    // E0 and E1 both watch window M0, one with a / suffix and one with a \ suffix, and send the
    // start and stop messages to server T0.
    assertEquals("M0:/", camera.params.get("Event.E0.SWInput"));
    assertEquals("M0:\\", camera.params.get("Event.E1.SWInput"));
    assertEquals("yes", camera.params.get("Event.E0.Enabled"));
    assertEquals("AX Motion Started", camera.params.get("Event.E0.Actions.A0.Message"));
    assertEquals("AX Motion Stopped", camera.params.get("Event.E1.Actions.A0.Message"));
    assertEquals("T0", camera.params.get("Event.E1.Actions.A0.Server"));

    // The sorted copy makes the comparison independent of map order. Enabling a second time must
    // not change or add any parameter.
    TreeMap<String, String> enabled = new TreeMap<>(camera.params);
    runAndWait(ext, true);
    assertEquals(enabled, new TreeMap<>(camera.params));

    // Disabling turns both events off but must keep every parameter, so the map size stays the
    // same as when enabled.
    runAndWait(ext, false);
    assertEquals("no", camera.params.get("Event.E0.Enabled"));
    assertEquals("no", camera.params.get("Event.E1.Enabled"));
    assertEquals(enabled.size(), camera.params.size());
  }

  @Test
  public void renamingAPointEnablesDetection() throws Exception
  {
    BAxisVideoEventProxyExt ext = addPoint();
    AxisTestSupport.waitFor(() -> "yes".equals(camera.params.get("Event.E1.Enabled")));
    // Switched off by hand so that the next wait can pass only if the rename makes the ext enable
    // detection again.
    camera.params.put("Event.E0.Enabled", "no");
    // $20 in the slot name escapes the space in Motion Detected.
    cam.getEvents().rename(cam.getEvents().getProperty("Motion$20Detected"), "Door");
    AxisTestSupport.waitFor(() -> "yes".equals(camera.params.get("Event.E0.Enabled")));
  }

  @Test
  public void wrongPasswordFaultsThePoint() throws Exception
  {
    // Only the station's password is wrong. The test expects the first parameter read, the
    // event-server address group, to fail and to set the fault cause.
    cam.getCredentials().setPassword(BPassword.make("wrong"));
    BAxisVideoEventProxyExt ext = addPoint();
    AxisTestSupport.waitFor(() -> ext.getStatus().isFault());
    assertEquals("Unable to Read Parameter Group (EventServers.TCP.*.Address)", ext.getFaultCause());
  }

  @Test
  public void otherStationsEventServersAreLeftAlone() throws Exception
  {
    // ten other stations, each address beginning with this station's 127.0.0.1
    for (int i = 0; i < 10; i++)
    {
      camera.params.put("EventServers.TCP.T" + i + ".Name", "Other");
      camera.params.put("EventServers.TCP.T" + i + ".Address", "127.0.0.1" + i);
      camera.params.put("EventServers.TCP.T" + i + ".Port", "9000");
    }
    BAxisVideoEventProxyExt ext = addPoint();
    AxisTestSupport.waitFor(() -> ext.getStatus().isOk() && "yes".equals(camera.params.get("Event.E1.Enabled")));
    runAndWait(ext, true);
    // With T0 to T9 taken, this station's server is expected to be added as T10. A second enable
    // must still use T10 and must not add another server.
    assertEquals("127.0.0.1", camera.params.get("EventServers.TCP.T10.Address"));
    assertEquals("Niagara AX Server", camera.params.get("EventServers.TCP.T10.Name"));
    assertEquals("T10", camera.params.get("Event.E0.Actions.A0.Server"));
    // Each of the other servers must keep its name and its port.
    for (int i = 0; i < 10; i++)
      assertEquals("Other 9000", camera.params.get("EventServers.TCP.T" + i + ".Name") + " " + camera.params.get("EventServers.TCP.T" + i + ".Port"));
  }

  @Test
  public void parameterLookupsOnTwoThreadsKeepTheirOwnMatches() throws Exception
  {
    AtomicReference<Throwable> failure = new AtomicReference<>();
    Thread[] threads = new Thread[2];
    for (int t = 0; t < threads.length; t++)
    {
      // inspectRightHtml is expected to return the key whose value equals the given name. For
      // thread 0 the line is root.Event.E0.Name=Door 0 and the result must be root.Event.E0.Name.
      String key = "root.Event.E" + t + ".Name";
      String name = "Door " + t;
      threads[t] = new Thread(() ->
      {
        try
        {
          // Two thousand calls on each thread make interleaved calls likely, so any sharing of
          // match state between the threads would show up as a wrong key.
          for (int i = 0; i < 2000; i++)
            assertEquals(key, AxisHttpUtil.inspectRightHtml(name, key + "=" + name + "\n"));
        }
        catch (Throwable e)
        {
          // An assertion that fails on a worker thread does not fail the test by itself. The first
          // one is therefore kept and checked after both threads have joined.
          failure.compareAndSet(null, e);
        }
      });
      threads[t].start();
    }
    for (Thread t : threads) t.join();
    assertNull(failure.get());
  }

  private BAxisVideoEventProxyExt addPoint() throws Exception
  {
    // The points command is expected to add the discovered event points under cam1. The first
    // point must be the Motion Detected leaf.
    station.command("points cam1", System.out);
    BControlPoint point = cam.getEvents().getPoints()[0];
    assertEquals("Motion$20Detected", point.getName());
    return (BAxisVideoEventProxyExt)point.getProxyExt();
  }

  private void runAndWait(BAxisVideoEventProxyExt ext, boolean enable) throws Exception
  {
    if (enable) ext.enableDetection();
    else ext.disableDetection();
    CountDownLatch done = new CountDownLatch(1);
    // The posted countdown gives the detection work posted before it time to run before the caller
    // reads the parameters.
    cam.getAxisVideoNetwork().postAsync(done::countDown);
    done.await(10, TimeUnit.SECONDS);
  }

}
