/*
 * Captures standard output while DnsHeader.main runs and expects six numbers, 0 0 1 0 0 0, in any
 * spacing; System.out is restored in finally even if main throws.
 */
package com.tridium.naxisVideo.discover.dns;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * DnsHeader's main prints an mDNS query header.
 */
public class DnsHeaderTest
{
  @Test
  public void mainPrintsTheQueryHeader() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try
    {
      DnsHeader.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    assertEquals("0 0 1 0 0 0", printed.toString().trim().replaceAll("\\s+", " "));
  }
}
