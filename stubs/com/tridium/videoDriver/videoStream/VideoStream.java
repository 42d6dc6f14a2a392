/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.VideoStream (the
 * videoDriver host module): a stream's input with its playback params.
 */
package com.tridium.videoDriver.videoStream;

import java.io.IOException;
import java.io.InputStream;

public class VideoStream
  implements IVideoStream
{
  public VideoStream(BPlaybackParams params, InputStream in)
  {
    this.params = params;
    this.in = in;
  }

  public void closeVideoStream() throws IOException { in.close(); }

  public InputStream getInputStream() { return in; }

  public BPlaybackParams getPlaybackParams() { return params; }

  private final BPlaybackParams params;
  private final InputStream in;
}
