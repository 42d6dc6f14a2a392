/*
 * Holds one entry of a DNS question section: a dotted name, a query type and a query class. read
 * decodes the label-encoded name from a stream, then the two 16-bit values, and write encodes them
 * back in the same order. The static factories build questions for sending, while the private
 * no-argument constructor lets readQuestion fill an instance from input.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * <pre>
 *                                   1  1  1  1  1  1
 *    0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                                               |
 *  /                     QNAME                     /
 *  /                                               /
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                     QTYPE                     |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                     QCLASS                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * </pre>
 */
public class DnsQuestion
{
    public static DnsQuestion readQuestion(DataInput in)
        throws IOException
    {
        DnsQuestion question = new DnsQuestion();
        question.read(in);
        return question;
    }

    public static DnsQuestion makeQuestion(
        String domainName,
        int queryType,
        int queryClass)
    {
        return new DnsQuestion(domainName, queryType, queryClass);
    }

    public static DnsQuestion make_PTR_Question(
        String domainName)
    {
        return makeQuestion(domainName, PTR_TYPE, IN_CLASS);
    }

    public static DnsQuestion make_SRV_Question(
        String domainName)
    {
        return makeQuestion(domainName, SRV_TYPE, IN_CLASS);
    }

    public void read(DataInput in)
        throws IOException
    {
        StringBuffer sb = new StringBuffer();
        int c;

        // Each nonzero byte is a label length followed by that many bytes, and a zero byte ends
        // the name; for 3 'f' 'o' 'o' 5 'l' 'o' 'c' 'a' 'l' 0 the name becomes "foo.local." with a
        // trailing dot.
        while ( (c = in.readUnsignedByte()) != 0 )
        {
            // A byte of 192 or more has both top bits set and starts a two-byte compression
            // pointer; its second byte is consumed but not followed, so the name keeps only the
            // labels read before it.
            if ( c >= 192 )
            {
                in.readUnsignedByte();
                break;
            }

            for ( int i = 0; i < c; ++i )
            {
                // Each byte becomes the char with the same value, 0 to 255.
                sb.append( (char)( in.readUnsignedByte() ) );
            }
            sb.append(".");
        }

        qName = sb.toString();

        qType = in.readUnsignedShort();
        qClass = in.readUnsignedShort();
    }

    public void write(DataOutput out)
        throws IOException
    {
        // Empty tokens are skipped, so the trailing dot left by read adds no extra zero-length
        // label and "foo.local." writes back as 3 foo 5 local 0.
        StringTokenizer st = new StringTokenizer(qName, ".");
        while (st.hasMoreTokens())
        {
            String s = st.nextToken();
            out.writeByte(s.length());
            // writeBytes writes only the low eight bits of each char, matching the byte-to-char
            // mapping in read.
            out.writeBytes(s);
        }

        out.writeByte(0);
        out.writeShort((short)qType);
        out.writeShort((short)qClass);
    }

    public void read(ByteArrayInputStream bais)
        throws IOException
    {
        read(new DataInputStream(bais));
    }

    public void read(byte[] question)
        throws IOException
    {
        read(new ByteArrayInputStream(question));
    }

    public String getDomainName()
    {
        return qName;
    }

    public int getQueryType()
    {
        return this.qType;
    }

    public int getQueryClass()
    {
        return this.qClass;
    }

    private DnsQuestion()
    {
        // Placeholders only, since read replaces all three fields.
        qName = "";
        qType = 0xFF;
        qClass = 0xFF;
    }

    private DnsQuestion( String domainName, int type, int queryClass )
    {
        qName = domainName;
        qType = type;
        qClass = queryClass;
    }

    private String qName;

    private int qType;

    private int qClass;

    private static final int PTR_TYPE = 12;
    private static final int SRV_TYPE = 33;
    private static final int IN_CLASS = 1;
}
