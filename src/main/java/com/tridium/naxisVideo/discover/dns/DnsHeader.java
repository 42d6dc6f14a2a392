/*
 * Holds the fixed twelve-byte DNS message header as six 16-bit values and decodes the bit fields
 * packed into the flags word. The read overloads for byte arrays, streams and packets all funnel
 * into the DataInput version, and write emits the values back in the same order. Each isX method
 * masks and shifts flags through a getXFlag helper and compares the result to a constant.
 * makeMulticastDnsQueryHeader builds a one-question query header by parsing a prepared byte array
 * rather than by setting fields, and main prints that header's values.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.net.DatagramPacket;

/**
 *  <pre>
 *             1  1  1  1  1  1
 *   0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                      ID                       |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |QR|   Opcode  |AA|TC|RD|RA|    Z    |  RCODE  |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                    QDCOUNT                    |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                    ANCOUNT                    |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                    NSCOUNT                    |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                    ARCOUNT                    |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * </pre>
 */
public class DnsHeader
{
    public static void main(String[] args)
        throws IOException
    {
        // Prints the ready-made query header's values, which come out as 0, 0, 1, 0, 0, 0 in this
        // order.
        DnsHeader mdnsh = makeMulticastDnsQueryHeader();
        System.out.println(mdnsh.getId());
        System.out.println(mdnsh.getFlags());
        System.out.println(mdnsh.getQuestionCount());
        System.out.println(mdnsh.getAnswerCount());
        System.out.println(mdnsh.getAuthorityCount());
        System.out.println(mdnsh.getAdditionalRecordCount());
    }

    public static DnsHeader makeMulticastDnsQueryHeader()
        throws IOException
    {
        // Bytes 4 and 5 hold QDCOUNT big-endian, so setting only byte 5 to 1 yields id 0, flags 0
        // (a standard query with no bits set), one question and zero for the other three counts.
        byte[] data = new byte[12];
        data[5] = (byte)1;
        DnsHeader dnsh = new DnsHeader();
        dnsh.read(data);
        return dnsh;
    }

    public static DnsHeader readHeader(DataInput in)
        throws IOException
    {
        DnsHeader dnsh = new DnsHeader();
        dnsh.read(in);
        return dnsh;
    }

    public void read(DataInput in)
        throws IOException
    {
        // Each value is read as an unsigned big-endian 16-bit number, so all six stay in 0..65535,
        // and the order must match the wire layout and write; input that runs out throws
        // EOFException partway, leaving the fields read before it already updated.
        id      = in.readUnsignedShort();
        flags   = in.readUnsignedShort();
        qdCount = in.readUnsignedShort();
        anCount = in.readUnsignedShort();
        nsCount = in.readUnsignedShort();
        arCount = in.readUnsignedShort();
    }

    public void write(DataOutput out)
        throws IOException
    {
        // The casts keep the low 16 bits, so values obtained through read round-trip unchanged.
        out.writeShort((short)id);
        out.writeShort((short)flags);
        out.writeShort((short)qdCount);
        out.writeShort((short)anCount);
        out.writeShort((short)nsCount);
        out.writeShort((short)arCount);
    }

    public void read(ByteArrayInputStream bais)
        throws IOException
    {
        read(new DataInputStream(bais));
    }

    public void read(DatagramPacket dgramPkt)
        throws IOException
    {
        // Parses from the start of the packet's backing array, ignoring the packet's offset and
        // received length.
        read(dgramPkt.getData());
    }

    public void read(byte[] header)
        throws IOException
    {
        // Input too short for a full header is ignored without an error, so the fields keep their
        // previous values, which are all zero on a new instance.
        if ( ( header == null ) || ( header.length < 12 ) )
            return;

        read(new ByteArrayInputStream(header));
    }

    public int getId()
    {
        return id;
    }

    public int getFlags()
    {
        return flags;
    }

    public int getQueryFlag()
    {
        // QR is the top bit; for example flags 0x8400 gives 1 here, so isQuery returns false and
        // isResponse true.
        return (flags & 0x8000) >> 15;
    }

    public boolean isQuery()
    {
        boolean b = false;
        if ( getQueryFlag() == 0 )
            b = true;
        return b;
    }

    public boolean isResponse()
    {
        return ! isQuery();
    }

    public int getOpcode()
    {
        // Opcode occupies bits 11 to 14; flags 0x0800 gives 1 (inverse query) and 0x1000 gives 2
        // (server status request).
        return (flags & 0x7800) >> 11;
    }

    public boolean isStandardQuery()
    {
        boolean b = false;
        if ( getOpcode() == 0 )
            b = true;
        return b;
    }

    public boolean isInverseQuery()
    {
        boolean b = false;
        if ( getOpcode() == 1 )
            b = true;
        return b;
    }

    public boolean isServerStatusRequest()
    {
        boolean b = false;
        if ( getOpcode() == 2 )
            b = true;
        return b;
    }

    public int getAuthoritativeAnswerFlag()
    {
        // Bit 10; with flags 0x8400 this yields 1, so isAuthoritativeAnswer returns true.
        return (flags & 0x0400) >> 10;
    }

    public boolean isAuthoritativeAnswer()
    {
        boolean b = false;
        if ( getAuthoritativeAnswerFlag() == 1 )
            b = true;
        return b;
    }

    public int getTruncationFlag()
    {
        return (flags & 0x0200) >> 9;
    }

    public boolean isTruncated()
    {
        boolean b = false;
        if ( getTruncationFlag() == 1 )
            b = true;
        return b;
    }

    public int getRecursionDesiredFlag()
    {
        return (flags & 0x0100) >> 8;
    }

    public boolean isRecursionDesired()
    {
        boolean b = false;
        if ( getRecursionDesiredFlag() == 1 )
            b = true;
        return b;
    }

    public int getRecursionAvailableFlag()
    {
        return (flags & 0x0080) >> 7;
    }

    public boolean isRecursionAvailable()
    {
        boolean b = false;
        if ( getRecursionAvailableFlag() == 1 )
            b = true;
        return b;
    }

    public int getReservedFlag()
    {
        // The three bits 4 to 6, the Z field lying between RA and RCODE.
        return (flags & 0x0070) >> 4;
    }

    public int getResponseCode()
    {
        // RCODE is the low four bits; flags 0x8183 gives 3, which isNameError reports as true.
        return (flags & 0x0F);
    }

    public boolean isNoError()
    {
        boolean b = false;
        if ( getResponseCode() == 0 )
            b = true;
        return b;
    }

    public boolean isFormatError()
    {
        boolean b = false;
        if ( getResponseCode() == 1 )
            b = true;
        return b;
    }

    public boolean isServerFailure()
    {
        boolean b = false;
        if ( getResponseCode() == 2 )
            b = true;
        return b;
    }

    public boolean isNameError()
    {
        boolean b = false;
        if ( getResponseCode() == 3 )
            b = true;
        return b;
    }

    public boolean isNotImplemented()
    {
        boolean b = false;
        if ( getResponseCode() == 4 )
            b = true;
        return b;
    }

    public boolean isOperationRefused()
    {
        boolean b = false;
        if ( getResponseCode() == 5 )
            b = true;
        return b;
    }

    public int getQuestionCount()
    {
        return qdCount;
    }

    public int getAnswerCount()
    {
        return anCount;
    }

    public int getAuthorityCount()
    {
        return nsCount;
    }

    public int getAdditionalRecordCount()
    {
        return arCount;
    }

    /**
     * Header values in wire order, each an unsigned 16-bit value held in an int; in this class
     * they change only through read.
     */
    private int id;
    private int flags;
    private int qdCount;
    private int anCount;
    private int nsCount;
    private int arCount;
}
