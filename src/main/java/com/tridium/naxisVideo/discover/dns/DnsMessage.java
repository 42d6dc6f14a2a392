/*
 * Models a whole DNS message as a header plus four ordered sections of questions and resource
 * records, and exchanges it over multicast. makeRequestMessage builds a request from a
 * one-question header and a single question. send serializes it with write, multicasts it, and
 * until the timeout collects each reply that readMessage can parse. read and write walk the
 * sections in wire order. read takes its loop counts from the header, while write emits the header
 * exactly as stored, so its counts must already match the sections filled through the addX
 * methods.
 */
package com.tridium.naxisVideo.discover.dns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import javax.baja.sys.Clock;
import javax.baja.util.Array;

public class DnsMessage
{
    public DnsMessage[] send(
        InetAddress ia,
        int port,
        long timeoutMillis)
        throws IOException
    {
        Array messageArray = new Array(DnsMessage.class);

        // Binding to the destination port lets this socket receive multicast traffic that group
        // members send to that port.
        MulticastSocket socket = new MulticastSocket(port);
        try
        {
            // The short socket timeout makes receive throw regularly, so the outer loop can
            // recheck the elapsed time; timeoutMillis bounds the whole collection period, not a
            // single receive.
            socket.setSoTimeout(100);
            socket.joinGroup(ia);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            this.write(new DataOutputStream(baos));
            byte[] buf = baos.toByteArray();
            DatagramPacket sentPkt = new DatagramPacket(buf, buf.length, ia, port);
            socket.send(sentPkt);

            long startTime = Clock.millis();
            // Replies land in one reused 512-byte buffer; a longer datagram is truncated, and each
            // reply is parsed before the next receive overwrites the buffer.
            buf = new byte[512];
            DatagramPacket dgramPkt = new DatagramPacket(buf, buf.length);
            DnsMessage message = null;
            while ( Clock.millis() - startTime < timeoutMillis )
            {
                try
                {
                    socket.receive(dgramPkt);
                    int size = dgramPkt.getLength();
                    // skip packets the size of our own query, as it is looped back by the group
                    while ( size == sentPkt.getLength() )
                    {
                        // Only the length is compared, so any reply exactly as long as the query
                        // is discarded as well; this inner loop ends on a packet of another size
                        // or on a receive timeout, without checking the deadline itself.
                        socket.receive(dgramPkt);
                        size = dgramPkt.getLength();
                    }
                    // A parse that throws is caught below and drops just that packet, so the
                    // result holds only replies read without an exception.
                    message = readMessage(dgramPkt);
                    messageArray.add(message);
                }
                catch (Exception e)
                {
                    // receive timeouts and unreadable packets are ignored
                }
            }

            // Leaving the group is skipped if an earlier step throws, but the finally block still
            // closes the socket.
            socket.leaveGroup(ia);
        }
        finally
        {
            socket.close();
        }
        return (DnsMessage[])messageArray.trim();
    }

    public DnsMessage[] send(long timeoutMillis)
        throws IOException
    {
        // The defaults are the well-known multicast DNS group address and port.
        InetAddress ia = InetAddress.getByName(MULTICAST_ADDRESS);
        return send(
            ia,
            MULTICAST_PORT,
            timeoutMillis);
    }

    public static DnsMessage readMessage(DataInput in)
        throws IOException
    {
        DnsMessage message = new DnsMessage();
        message.read(in);
        return message;
    }

    public static DnsMessage readMessage(DatagramPacket dgramPkt)
        throws IOException
    {
        DnsMessage message = new DnsMessage();
        // The header counts, not the packet's received length, decide how many bytes of the
        // backing buffer are parsed.
        ByteArrayInputStream bais = new ByteArrayInputStream(dgramPkt.getData());
        message.read(new DataInputStream(bais));
        return message;
    }

    public static DnsMessage makeRequestMessage(
        String domainName,
        int queryType,
        int queryClass)
        throws IOException
    {
        DnsMessage dm = new DnsMessage();
        // The header already carries QDCOUNT 1, matching the single question added below; adding
        // more questions needs a header with a matching count.
        DnsHeader dnsh = DnsHeader.makeMulticastDnsQueryHeader();
        dm.header = dnsh;
        DnsQuestion dnsq = DnsQuestion.makeQuestion(domainName, queryType, queryClass);
        dm.questions.add(dnsq);
        return dm;
    }

    public static DnsMessage make_PTR_RequestMessage(
        String domainName )
        throws IOException
    {
        // The class passed here is 0x8001, class 1 with its top bit set, rather than the value 1
        // that DnsQuestion's own factory methods use.
        return makeRequestMessage(domainName, PTR_TYPE, IN_CLASS);
    }

    public static DnsMessage make_SRV_RequestMessage(
        String domainName )
        throws IOException
    {
        return makeRequestMessage(domainName, SRV_TYPE, IN_CLASS);
    }

    public void read(DataInput in)
        throws IOException
    {
        // The sections must be read in this order because each one starts in the stream where the
        // previous one ended.
        header = DnsHeader.readHeader(in);

        int questionCount = header.getQuestionCount();
        int i;
        for (i = 0; i < questionCount; ++i)
            addQuestion(DnsQuestion.readQuestion(in));

        int answerCount = header.getAnswerCount();
        for (i = 0; i < answerCount; ++i)
            addAnswer(DnsResourceRecord.readResourceRecord(in));

        int authorityCount = header.getAuthorityCount();
        for (i = 0; i < authorityCount; ++i)
            addAuthority(DnsResourceRecord.readResourceRecord(in));

        int additionalRecordCount = header.getAdditionalRecordCount();
        for (i = 0; i < additionalRecordCount; ++i)
            addAdditional(DnsResourceRecord.readResourceRecord(in));
    }

    public void write(DataOutput out)
        throws IOException
    {
        // A message made by the constructor alone has a null header, so read or makeRequestMessage
        // must come first; the stored counts are written unchanged and not recomputed from the
        // section arrays.
        header.write(out);

        DnsQuestion[] questions = getQuestions();
        for(int i = 0; i < questions.length; ++i)
            questions[i].write(out);

        DnsResourceRecord[] answers = getAnswers();
        for(int i = 0; i < answers.length; ++i)
            answers[i].write(out);

        DnsResourceRecord[] authorities = getAuthorities();
        for(int i = 0; i < authorities.length; ++i)
            authorities[i].write(out);

        DnsResourceRecord[] additionals = getAdditionals();
        for(int i = 0; i < additionals.length; ++i)
            additionals[i].write(out);
    }

    public String getAddress()
    {
        return address;
    }

    public int getPort()
    {
        return port;
    }

    public DnsHeader getHeader()
    {
        return header;
    }

    public DnsQuestion[] getQuestions()
    {
        return (DnsQuestion[])questions.trim();
    }

    public void addQuestion(DnsQuestion question)
    {
        questions.add(question);
    }

    public DnsResourceRecord[] getAnswers()
    {
        return (DnsResourceRecord[])answers.trim();
    }

    public void addAnswer(DnsResourceRecord answer)
    {
        answers.add(answer);
    }

    public DnsResourceRecord[] getAuthorities()
    {
        return (DnsResourceRecord[])authorities.trim();
    }

    public void addAuthority(DnsResourceRecord authority)
    {
        authorities.add(authority);
    }

    public DnsResourceRecord[] getAdditionals()
    {
        return (DnsResourceRecord[])additionals.trim();
    }

    public void addAdditional(DnsResourceRecord additional)
    {
        additionals.add(additional);
    }

    /**
     * Creates the Array holders for the message sections
     * in the context of the default constructor
     */
    private final void initializeArrays()
    {
        questions = new Array(DnsQuestion.class);
        answers = new Array(DnsResourceRecord.class);
        authorities = new Array(DnsResourceRecord.class);
        additionals = new Array(DnsResourceRecord.class);
    }

    public DnsMessage()
    {
        // Only the section arrays are created here; header and address start null and port starts
        // at zero.
        initializeArrays();
    }

    /**
     * Values for the PTR and SRV helpers; IN_CLASS here differs from DnsQuestion's constant of the
     * same name.
     */
    private static final int PTR_TYPE = 12;
    private static final int SRV_TYPE = 33;
    private static final int IN_CLASS = 0x8001;

    private static final String MULTICAST_ADDRESS = "224.0.0.251";
    private static final int MULTICAST_PORT = 5353;

    private String address;
    private int port;
    private DnsHeader header;
    private Array questions;
    private Array answers;
    private Array authorities;
    private Array additionals;
}
