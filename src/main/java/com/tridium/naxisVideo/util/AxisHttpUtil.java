/*
 * Builds the Motion JPEG request URI for a camera from its playback parameters, opens an HTTP
 * stream and hands it to a video destination, and provides regex helpers that pull values out of
 * camera HTML or key=value text. streamToDestination calls makeUri, which starts from
 * initUrlRequest and then appends the resolution, compression and frame-rate parameters in that
 * order. The stream it passes on wraps the open NHttpStream, so closing the video also closes the
 * connection. The three inspect methods share one static Perl5 compiler and matcher and are
 * synchronized, because the matcher keeps the last match as state between contains and getMatch.
 */
package com.tridium.naxisVideo.util;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BAxisVideoResolutionSettings;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.comm.http.HttpComm;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.comm.http.NHttpStream;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.VideoStream;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BajaRuntimeException;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 *  The AxisHttpUtil provides utility methods for parsing HTML from AX a camera 
 *  and generating URI queries for AX-specific video parameters.    
 */
public class AxisHttpUtil
{
  /**
   *  Start streaming video from camera to sink, synchronously.
   */
  public static void streamToDestination(BAxisVideoCamera videoCamera, BPlaybackParams params, IVideoDestination destination)
  {
    NHttpStream hstream = null;
    try
    {
      // The connection always goes to port 80, whatever the URI says.
      BIpAddress addr = new BIpAddress(
        videoCamera.getVideoDeviceId().getUrlAddress(), 80);

      HttpComm hcomm = videoCamera.getAxisVideoNetwork().hcomm();

      String uri = makeUri(videoCamera, params);

      NHttpRequest req = new NHttpRequest(addr, "GET", uri);
      req.addBasicAuthorization(videoCamera.getCredentials().getUsername(), videoCamera.getCredentials().getPassword().getString());      
      req.setUsernamePassword(videoCamera.getCredentials());

      hstream = hcomm.openStream(req);

      AxisVideoStream videoStream = new AxisVideoStream(params, hstream.getInputStream(), hstream);

      // The destination now owns the open connection: on success this method never closes it, so
      // the destination must call closeVideoStream when it is done.
      destination.receiveVideoStream(videoStream);

    }
    catch(Exception e)
    {
      // Close errors are swallowed so that the original failure propagates. Any exception,
      // including one thrown by the destination, is rethrown as a BajaRuntimeException after the
      // stream is released.
      try { if (hstream != null) hstream.close(); } catch(IOException ioe) { }
      e.printStackTrace();
      throw new BajaRuntimeException("Unable to establish stream", e);
    }
  }

  /**
   *  Specialized VideoStream which holds onto reference to NHttpStream.
   */
  private static class AxisVideoStream extends VideoStream
  {
    AxisVideoStream(BPlaybackParams params, InputStream in, NHttpStream hstream)
    {
      super(params, in);
      this.hstream = hstream;
    }

    public void closeVideoStream() throws java.io.IOException
    {
      hstream.close();
    }

    /**
     * Kept so that closeVideoStream closes the whole HTTP connection, not just the input stream
     * given to the superclass.
     */
    NHttpStream hstream;
  }

  static String makeUri(BAxisVideoCamera videoCamera, BPlaybackParams params)
  {
    StringBuffer urlRequest = initUrlRequest(videoCamera);
    updateUrlToRequestResolution(urlRequest, params.getResolution(), videoCamera.getResolutionSettings(), params);
    updateUrlToRequestFrameRate(urlRequest, params.getFrameRate()); 

    return urlRequest.toString();
  }

  static StringBuffer initUrlRequest(BAxisVideoCamera videoCamera)
  {
    BAxisVideoCameraDeviceId videoDeviceId = videoCamera.getVideoDeviceId();
    String ip = videoDeviceId.getUrlAddress();
    StringBuffer ans = new StringBuffer();
    
    // The query string is opened here so that every later step can append its parameter with a
    // leading '&'.
    ans.append("http://").append(ip).append("/axis-cgi/mjpg/video.cgi?clock=0&date=0");
    return ans;
  }

  static void updateUrlToRequestResolution(StringBuffer urlRequest, BVideoResolutionEnum res, BAxisVideoResolutionSettings resPresets, BPlaybackParams playParams)
  {
    // An empty preset for the chosen level leaves out the resolution parameter, and an
    // unrecognized level only prints a message. Every path still appends compression below.
    if(res == BVideoResolutionEnum.high)
    {
      String highRes = resPresets.getHigh();
      if(highRes.length() != 0) urlRequest.append(new StringBuffer("&resolution=").append(highRes).toString());
    }
    else if(res == BVideoResolutionEnum.medium)
    {
      String mediumRes = resPresets.getMedium();
      if(mediumRes.length() != 0) urlRequest.append(new StringBuffer("&resolution=").append(mediumRes).toString());
    }
    else if(res == BVideoResolutionEnum.low)
    {
      String lowRes = resPresets.getLow();
      if(lowRes.length() != 0) urlRequest.append(new StringBuffer("&resolution=").append(lowRes).toString());
    }
    else System.out.println(new StringBuffer(">> Unrecognized Niagara AX video resolution: ").append(res).toString());

    // compression is always explicitly set for AX
    int axCompression = getAxisVideoCompression(playParams);
    urlRequest.append(new StringBuffer("&compression=").append(axCompression).toString());
  }

  /**
   * Maps the four levels to fixed numbers: none 0, low 10, medium 30, high 80. Any other value,
   * including null, throws IllegalArgumentException, which streamToDestination turns into a
   * BajaRuntimeException.
   */
  static int getAxisVideoCompression(BPlaybackParams playParams)
  {
    BVideoCompressionEnum requestedCompression = playParams.getCompression();
    if(requestedCompression == BVideoCompressionEnum.none)
    {
      return 0;
    }
    else if(requestedCompression == BVideoCompressionEnum.low)
    {
      return 10;
    }
    else if(requestedCompression == BVideoCompressionEnum.medium)
    {
      return 30;
    }
    else if(requestedCompression == BVideoCompressionEnum.high)
    {
      return  80;
    }
    else throw new IllegalArgumentException(new StringBuffer("Requested compression unrecognized: ").append(requestedCompression).toString());
  }

  /**
   * High gives 30, medium 15 and low 4. Any other value adds no fps parameter and only prints a
   * message.
   */
  static void updateUrlToRequestFrameRate(StringBuffer urlRequest, BVideoFrameRateEnum frameRate)
  {
    if(frameRate == BVideoFrameRateEnum.high)
    {
      urlRequest.append("&fps=30");
    }
    else if(frameRate == BVideoFrameRateEnum.medium)
    {
      urlRequest.append("&fps=15");
    }
    else if(frameRate == BVideoFrameRateEnum.low)
    {
      urlRequest.append("&fps=4");
    }
    else System.out.println(new StringBuffer(">> Unrecognized Niagara AX frame rate: ").append(frameRate).toString());
  }

  // Apache-Oro
  static PatternCompiler oroCompiler = new Perl5Compiler();
  /**
   * Shared by all three inspect methods. contains stores the match that getMatch then reads, so
   * calls must not interleave; the synchronized static methods ensure this.
   */
  static PatternMatcher oroMatcher = new Perl5Matcher();

  /**
   * Match regular expressions against HTML.
   * @param regularExpression matching pattern
   * @param htmlParts the number of parts in the matching pattern to extract (extracted parts are separated by parentheses)
   * @param html HTML
   * @return an array of extracted parts or null if no matching parts were found.
   */
  public static synchronized String[] inspectHtml(String regularExpression, int htmlParts, String html)
  {
    Pattern oroPattern = null;
    try
    {
      oroPattern = oroCompiler.compile(regularExpression);
    }
    catch(MalformedPatternException mpe)
    {
      // A malformed pattern becomes an unchecked exception, so null is returned only when nothing
      // matches.
      throw new BajaRuntimeException(mpe);
    }
    // now match Pattern to target
    if (oroMatcher.contains(html, oroPattern))
    {
      MatchResult matchResult = oroMatcher.getMatch();
      // Group 0 is the whole match, so the array holds htmlParts + 1 entries. For example,
      // htmlParts 2 gives the whole match followed by groups 1 and 2. Only the first match in the
      // text is used.
      String[] ans = new String[htmlParts + 1];
      for(int i = 0; i < ans.length; i++)
        ans[i] = matchResult.group(i);
      return ans;
    }
    else return null;
  }

  /**
   * Returns the rest of the line after the first "id=". For example, id "root" in "root=admin"
   * gives "admin". id is compiled as part of the regex, so any metacharacters in it act as pattern
   * syntax.
   */
  public static synchronized String inspectLeftHtml(String id, String html)
  {
    Pattern oroPattern = null;
    try
    {
      oroPattern = oroCompiler.compile(new StringBuffer().append(id).append("=(.*)").toString());
    }
    catch(MalformedPatternException mpe)
    {
      throw new BajaRuntimeException(mpe);
    }
    // now match Pattern to target
    if(oroMatcher.contains(html, oroPattern))
    {
      MatchResult matchResult = oroMatcher.getMatch();
      return matchResult.group(1);
    }
    else return null;
  }

  /**
   * Returns the part of a line before "=id" when id ends that line. MULTILINE_MASK lets $ match at
   * each line end, and the optional \r allows CRLF text. For example, id "admin" in "Group1=admin"
   * gives "Group1".
   */
  public static synchronized String inspectRightHtml(String id, String html)
  {
    Pattern oroPattern = null;
    try
    {
      oroPattern = oroCompiler.compile(new StringBuffer("(.*)=").append(id).append("\\r?$").toString(), Perl5Compiler.MULTILINE_MASK);
    }
    catch(MalformedPatternException mpe)
    {
      throw new BajaRuntimeException(mpe);
    }
    // now match Pattern to target
    if(oroMatcher.contains(html, oroPattern))
    {
      MatchResult matchResult = oroMatcher.getMatch();
      return matchResult.group(1);
    }
    else return null;
  }
}
