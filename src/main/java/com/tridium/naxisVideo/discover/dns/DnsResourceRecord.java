/*
 * Reads and writes one DNS resource record in the wire layout drawn below, using DataInput and
 * DataOutput. readResourceRecord builds a record by calling read. read parses the owner name, then
 * the fixed TYPE, CLASS and TTL fields, and hands the rest to readResourceData, which subclasses
 * may override to decode RDATA. write emits the same fields back in the same order, rebuilding the
 * name from its dotted text.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 *                               1  1  1  1  1  1
 * 0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                                               |
 * /                                               /
 * /                      NAME                     /
 * |                                               |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                      TYPE                     |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                     CLASS                     |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                      TTL                      |
 * |                                               |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * |                   RDLENGTH                    |
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * /                     RDATA                     /
 * /                                               /
 * +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 */
public class DnsResourceRecord
{
    public static DnsResourceRecord readResourceRecord(DataInput in)
        throws IOException
    {
        DnsResourceRecord rr = new DnsResourceRecord();
        rr.read(in);
        return rr;
    }

    public void read(DataInput in)
        throws IOException
    {
        StringBuffer sb = new StringBuffer();
        int c;

        // Each label is a length byte followed by that many bytes, and the name ends at a zero
        // byte; for example 3 f o o 0 yields "foo." with a trailing dot.
        while ( (c = in.readUnsignedByte()) != 0 )
        {
            // A length of 192 or more marks a two-byte compression pointer; its second byte is
            // consumed and the name ends here, so only labels read before the pointer are kept.
            if ( c >= 192 )
            {
                in.readUnsignedByte();
                break;
            }

            for ( int i = 0; i < c; ++i )
            {
                sb.append( (char)( in.readUnsignedByte() ) );
            }
            sb.append(".");
        }
        domainName = sb.toString();

        type = in.readUnsignedShort();
        rrClass = in.readUnsignedShort();
        // TTL is read as a signed int, so values above 2^31-1 come out negative.
        ttl = in.readInt();

        readResourceData(in);
    }

    protected void readResourceData(DataInput in)
        throws IOException
    {
        // Called with the stream positioned at RDLENGTH; exactly rdLength bytes are copied, so the
        // stream ends just past this record.
        rdLength = in.readUnsignedShort();
        ByteArrayOutputStream baos = new ByteArrayOutputStream( rdLength );
        DataOutputStream dos = new DataOutputStream(baos);
        for ( int i = 0; i < rdLength; ++i )
        {
            dos.writeByte( in.readUnsignedByte() );
        }
        rData = baos.toByteArray();
    }

    public void write(DataOutput out)
        throws IOException
    {
        // StringTokenizer skips empty tokens, so the trailing dot left by read adds no empty
        // label; "foo.local." becomes 3 foo 5 local 0. writeBytes keeps only the low byte of each
        // char.
        StringTokenizer st = new StringTokenizer(domainName, ".");
        while (st.hasMoreTokens())
        {
            String s = st.nextToken();
            out.writeByte(s.length());
            out.writeBytes(s);
        }

        out.writeByte(0);
        out.writeShort((short)type);
        out.writeShort((short)rrClass);
        out.writeInt(ttl);

        out.writeShort((short)rdLength);
        out.write(rData);
    }

    public String getDomainName()
    {
        return domainName;
    }

    public int getType()
    {
        return type;
    }

    public int getRecordClass()
    {
        return rrClass;
    }

    public int getTimeToLive()
    {
        return ttl;
    }

    public int getResourceDataLength()
    {
        return rdLength;
    }

    public byte[] getResourceData()
    {
        return rData;
    }

    private String domainName;

    private int type;

    private int rrClass;

    private int ttl;

    private int rdLength;

    /**
     * Protected so subclasses can fill or read the raw RDATA directly.
     */
    protected byte[] rData;

    public static final int ADDRESS_TYPE = 1;
    public static final int SRV_TYPE = 33;
    public static final int TXT_TYPE = 16;
}
