/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.BIVideoSource (the
 * videoDriver host module): something that streams video to a destination.
 */
package com.tridium.videoDriver.videoStream;

public interface BIVideoSource
{
  void streamToDestination(BPlaybackParams params, IVideoDestination destination);
}
