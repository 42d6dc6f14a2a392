/*
 * Stand-in for Niagara's com.tridium.ndriver.comm.http.NHttpStream (the
 * ndriver host module): an open HTTP response whose body is read as a stream.
 */
package com.tridium.ndriver.comm.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class NHttpStream
{
  NHttpStream(Socket socket, InputStream in, int contentLength)
  {
    this.socket = socket;
    this.in = in;
    this.contentLength = contentLength;
  }

  public InputStream getInputStream() { return in; }

  public void close() throws IOException { socket.close(); }

  private final Socket socket;
  private final InputStream in;
  final int contentLength;
}
