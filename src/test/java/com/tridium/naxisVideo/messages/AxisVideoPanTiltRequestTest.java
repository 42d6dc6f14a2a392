/*
 * Checks the PTZ request URIs the camera sends by reading the last entries in the test camera's
 * request log after each call. It also checks that a stored preset name reaches the camera's
 * preset list with its escape decoded.
 */
package com.tridium.naxisVideo.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;

import javax.baja.sys.BDynamicEnum;

import org.junit.Test;

import standin.AxisTestSupport;

/**
 * Pan/tilt moves and presets.
 */
public class AxisVideoPanTiltRequestTest
  extends AxisTestSupport
{
  @Test
  public void movesUseTheDegreeSettings() throws Exception
  {
    cam.getPanTiltZoomSettings().setPanDegreesFast(77);
    cam.getPanTiltZoomSettings().setTiltDegreesSlow(3);
    cam.onMove(BVideoPanTiltEnum.panLeftTiltUpFast);
    cam.onMove(BVideoPanTiltEnum.panRightTiltDownSlow);
    cam.onMove(BVideoPanTiltEnum.none);
    int n = camera.requests.size();
    // Fast pan uses the 77 degrees set above, negative for left. The tilt of 90 comes from the
    // fast tilt setting, which this test leaves at its default.
    assertEquals("/axis-cgi/com/ptz.cgi?continuouspantiltmove=-77,90", camera.requests.get(n - 3));
    // Slow pan gives 10 from the unchanged slow pan setting, and slow tilt down gives -3 from the
    // 3 degrees set above.
    assertEquals("/axis-cgi/com/ptz.cgi?continuouspantiltmove=10,-3", camera.requests.get(n - 2));
    // none sends zero for both axes, which stops the move.
    assertEquals("/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0", camera.requests.get(n - 1));
  }

  @Test
  public void presetIsStoredThenGoneToByName() throws Exception
  {
    cam.doStorePreset(BDynamicEnum.make(0, "Front$20Door"));
    assertTrue(camera.presets.contains("Front Door"));
    cam.doMoveToPreset(BDynamicEnum.make(0, "Front$20Door"));
    int n = camera.requests.size();
    // $20 is decoded to a space, and the space is sent form-encoded as +.
    assertEquals("/axis-cgi/com/ptzconfig.cgi?setserverpresetname=Front+Door", camera.requests.get(n - 2));
    assertEquals("/axis-cgi/com/ptz.cgi?gotoserverpresetname=Front+Door", camera.requests.get(n - 1));
  }

  @Test
  public void longPresetNameIsCut()
  {
    BIpAddress ip = new BIpAddress("127.0.0.1", 80);
    String uri = new AxisVideoStorePresetRequest(ip, cam, BDynamicEnum.make(0, "abcdefghijklmnopqrstuvwxyz0123456789")).getUri();
    // The 36-character name is cut to its first 31 characters: the 26 letters and 01234.
    assertEquals("/axis-cgi/com/ptzconfig.cgi?setserverpresetname=abcdefghijklmnopqrstuvwxyz01234", uri);
  }

}
