/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.IVideoDestination
 * (the videoDriver host module): where a video stream is handed.
 */
package com.tridium.videoDriver.videoStream;

public interface IVideoDestination
{
  void receiveVideoStream(IVideoStream stream);
}
