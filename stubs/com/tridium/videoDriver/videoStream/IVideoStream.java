/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.IVideoStream (the
 * videoDriver host module).
 */
package com.tridium.videoDriver.videoStream;

import java.io.IOException;
import java.io.InputStream;

public interface IVideoStream
{
  void closeVideoStream() throws IOException;

  InputStream getInputStream();

  BPlaybackParams getPlaybackParams();
}
