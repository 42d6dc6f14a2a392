package com.tridium.naxisVideo.comm;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.event.BAxisVideoEventPointId;
import com.tridium.naxisVideo.event.BAxisVideoEventProxyExt;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.nvideo.event.BVideoEventStatus;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.videoDriver.event.BVideoEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BMonth;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

/**
 * This container accepts connections from Axis cameras which push
 * event action messages to it.
 *
 *
 */
public class BAxisVideoEventsReceiver extends BComponent
{

////////////////////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////
	// Enabled property
	/////////////////////////////////////////////////////////////////
	/**
	 * Flag indicating that we should accept connections from Axis
	 * video cameras pushing out event data.
	 */
	public boolean getEnabled()				{ return getBoolean(enabled); }
	public void setEnabled(boolean v)		{ setBoolean(enabled, v, null); }
	/** @see #getEnabled */
	public static final Property enabled = newProperty(0, true, null);

	/////////////////////////////////////////////////////////////////
	// TCP_IP Port property
	/////////////////////////////////////////////////////////////////
	/**
	 * TCP/IP port used to receive connections from Axis video cameras.
	 * default=9797
	 */
	public int getTcpIpPort()				{ return getInt(tcpIpPort); }
	public void setTcpIpPort(int v)			{ setInt(tcpIpPort, v, null); }
	/** @see #getTcpIpPort */
	public static final Property tcpIpPort = newProperty(0, 9797, null);

	/////////////////////////////////////////////////////////////////
	// SocketTimeout property
	/////////////////////////////////////////////////////////////////
	/**
	 * Time in miliseconds to wait for Axis camera to connect before
	 * trying again.	default=60000
	 */
	public int getSocketTimeout()			{ return getInt(socketTimeout); }
	public void setSocketTimeout(int v)		{ setInt(socketTimeout, v, null); }
	/** @see #getSocketTimeout */
	public static final Property socketTimeout = newProperty(0, 60000, null);

	/**
	 * Get the service type.
	 */
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAxisVideoEventsReceiver.class);

	//
	// Worker Threads
	//

	protected ConnectionAcceptor rxEventsConnectionAcceptor = null;

	/**
	 * @return True if the Events Receiver itself and the parent Axis Video Network are not
	 *	in fault or disabled states. Setting the enabled property to false will result in this returning false.
	 */
	boolean isCommEnabled()
	{
		// The parent must be a BAxisVideoNetwork; otherwise this throws ClassCastException, which
		// run() logs before trying again.
		BAxisVideoNetwork parent = (BAxisVideoNetwork)getParent();
		return
		!parent.isDisabled() && !parent.isFault() && getEnabled();
	}

	public void started() throws Exception
	{
		// start listening for connections from cameras
		rxEventsConnectionAcceptor = new ConnectionAcceptor();
		// A new acceptor is built on each start because a Thread can be started only once.
		rxEventsConnectionAcceptor.startAcceptor();
		super.started();

	}

	public void stopped() throws Exception
	{
		rxEventsConnectionAcceptor.stopAcceptor();
		super.stopped();
	}

	/**
	 * This class accepts socket connections from Axis cameras for pushing event
	 * data to Niagara.	This is a background thread which punts off the processing
	 * of the connection to another thread so the next connection can be accepted
	 * immediately.	A new server socket is opened for each accept and closed afterwards.
	 */
	public class ConnectionAcceptor extends Thread
	{

	////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////

		/** Flag that indicates that the acceptor has been started. */
		protected volatile boolean started = false;

		/** ServerSocket for accepting connections and creating individual processing threads. */
		protected ServerSocket tcpServer;


	////////////////////////////////////////////////////////////////
	// Construction
	////////////////////////////////////////////////////////////////

		public ConnectionAcceptor()	 { super("axis.AcceptEvents"); }

	////////////////////////////////////////////////////////////////
	// Operations
	////////////////////////////////////////////////////////////////

		public void startAcceptor()
		{
			started = true;
			this.start();
		}

		public void stopAcceptor()
		{
			// started is cleared before interrupting so the loop exits once the sleep or accept is
			// broken off.
			started = false;
			this.interrupt();
			if (tcpServer != null)
			{
				try { tcpServer.close();}
				catch (IOException ioe)
				{
					if (BAxisVideoEventsReceiver.this.getLog().isTraceOn())
					{
						BAxisVideoEventsReceiver.this.getLog().trace(ioe.toString(), ioe);
					}
				}
			}
		}

		/**
		 * Accept a connection from an Axis camera and post it for processing.
		 *
		 * @throws IOException If any problem occurs listening for the connection.
		 */
		protected void acceptEvent() throws IOException
		{
			// The port is read on every accept, so a change to tcpIpPort takes effect on the next
			// accept. Opening and closing a server socket per accept leaves the port free while
			// comm is disabled.
			tcpServer = new ServerSocket(getTcpIpPort());
			try
			{
				// With a timeout set, accept throws SocketTimeoutException after socketTimeout ms,
				// which lets the loop recheck started and isCommEnabled. A value of 0 waits
				// without limit.
				tcpServer.setSoTimeout(BAxisVideoEventsReceiver.this.getSocketTimeout());
				if (BAxisVideoEventsReceiver.this.getLog().isTraceOn()) BAxisVideoEventsReceiver.this.getLog().trace("Waiting for an Axis Video Camera to connect...");
				// stopAcceptor closes tcpServer to break out of this blocking call, because
				// interrupting the thread does not unblock accept.
				Socket clientSocket = tcpServer.accept();
				// Processing is posted to the network's async queue so a slow camera does not
				// delay the next accept.
				if (BAxisVideoEventsReceiver.this.getLog().isTraceOn()) BAxisVideoEventsReceiver.this.getLog().trace("Axis Video Camera Connection Established...processing in background");
				((BAxisVideoNetwork)getParent()).postAsync(new ConnectionProcessor(clientSocket));
			}
			finally
			{
				tcpServer.close();
			}
		}

		/**
		 * Call acceptEvent, tracing any IOException and sleeping briefly after it.
		 */
		protected void tryAcceptEvent()
		{
			try
			{
				acceptEvent();
			}
			catch (IOException ioe)
			{
				if (BAxisVideoEventsReceiver.this.getLog().isTraceOn())
				{
					BAxisVideoEventsReceiver.this.getLog().trace(ioe.toString(), ioe);
				}

				// listening for a connection timed out...try again after
				// one tenth of a sec
				try
				{
					// Any IOException, including a bind failure when the port is in use, is
					// retried after 100 ms. The interrupt from stopAcceptor ends the sleep early,
					// and the loop then sees that started is false.
					Thread.sleep(100);
				}
				catch (InterruptedException ie)
				{
				}
			}
		}

	////////////////////////////////////////////////////////////////
	// Thread.Runnable interface
	////////////////////////////////////////////////////////////////

		public void run()
		{
			while (started)
			{
				try
				{	// in a continual loop, accept the connection and then post the data
					// to the processor

					// Don't accept connections if the container is not enabled
					// or if the status is not Ok
					if (isCommEnabled()) tryAcceptEvent();
					else
					{
						// While comm is disabled or in fault, the thread rechecks every 5 seconds.
						// Swallowing the interrupt is fine because the loop condition rechecks
						// started.
						try { sleep(5000); }
						catch (InterruptedException ie) {}
					}
				}
				catch (Exception e)
				{
					// Catching everything keeps one failure, such as a ClassCastException from a
					// parent that is not a BAxisVideoNetwork, from ending the thread.
					getLog().error(e.toString(), e);
				}
			}
		}
	}

	/**
	 * Processes the data sent by an Axis camera over an accepted connection.
	 *
	 */
	public class ConnectionProcessor implements Runnable
	{
	////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////
		/** Event input stream from the camera connection. */
		protected InputStream eventInput;

		/** IP Address of client for logging */
		protected String clientIpAddress;

		/** Client socket from accepted connection. */
		protected Socket clientSocket;

	////////////////////////////////////////////////////////////////
	// Construction
	////////////////////////////////////////////////////////////////

		public ConnectionProcessor(Socket clientSocket) throws IOException
		{

			this.eventInput = clientSocket.getInputStream();
			this.clientSocket = clientSocket;
			// The sender address is taken from the accepted socket; it is what each camera's
			// configured address is compared against.
			clientIpAddress = clientSocket.getInetAddress().getHostAddress();

		}

	////////////////////////////////////////////////////////////////
	// Operations
	////////////////////////////////////////////////////////////////

		/**
		 * Process the data from an accepted Axis camera connection.
		 */
		public void readEvent() throws IOException
		{
			// first read all of the data into a string
			int b;
			// Reads until the camera closes its end of the connection, so one connection carries
			// exactly one action message. Bytes below 0x20, such as CR and LF, are dropped, and
			// each remaining byte becomes one char, so multibyte text is not decoded.
			StringBuffer sb = new StringBuffer();
			while ((b=eventInput.read())!=-1)
			{
				if (b >= 0x20) sb.append((char)b);
			}
			if (b >= 0x20) sb.append((char)b);

			String dataString = sb.toString();

			// this data is usually quoted from the Axis Camera, strip off the quotes
			// if they are there
			int len = dataString.length();
			// The length check keeps a lone quote character from being stripped. An unquoted
			// message is used as is.
			if (len > 1 && dataString.charAt(0) == '"' && dataString.charAt(len-1) == '"')
				dataString = dataString.substring(1, len-1);

			// An empty message, including one that was only a pair of quotes, is traced and
			// otherwise ignored.
			if (dataString.length() > 0)
			{
				// placed in message log only if trace is on
				if (BAxisVideoEventsReceiver.this.getLog().isTraceOn()) BAxisVideoEventsReceiver.this.getLog().trace("Received action message: " + dataString+" from Axis camera "+clientIpAddress);
				processCameraEvent(dataString);
			}
			else
			{
				if (BAxisVideoEventsReceiver.this.getLog().isTraceOn()) BAxisVideoEventsReceiver.this.getLog().trace("Receieved empty action message from Axis camera "+clientIpAddress);
			}
		}

    	/** Construct a BAbsTime from the date/time string received from a motion action */
    	protected BAbsTime constructEventTime(String dateTime)
    	{
    		int hour = Integer.parseInt(dateTime.substring(0,2));
     		int min = Integer.parseInt(dateTime.substring(3,5));
    		int secs = Integer.parseInt(dateTime.substring(6,8));
    		int day = Integer.parseInt(dateTime.substring(12,14));
    		int month = Integer.parseInt(dateTime.substring(15,17));
    		int year = Integer.parseInt(dateTime.substring(18,22));

   			return BAbsTime.make(year, BMonth.make(month-1), day, hour, min, secs, 0, BTimeZone.GMT);
    	}

    	/** Get the ip address of the DVR connected to network as a string */
    	protected String getDvrIpAddressFromIpAddressBytes(BIpAddress ipAddr)
    	{
    		try
    		{
	    		byte [] ipBytes = ipAddr.getInetAddress().getAddress();
	    		StringBuffer sb = new StringBuffer().append(Integer.toString(ipBytes[0]&0xff)).append('.');
	    		sb.append(Integer.toString(ipBytes[1]&0xff)).append('.');
	    		sb.append(Integer.toString(ipBytes[2]&0xff)).append('.');
	    		sb.append(Integer.toString(ipBytes[3]&0xff));

		    	return sb.toString();
    		}
    		catch (Exception ex)
    		{
    			// the address could not be resolved
    			return "UnknownHostException-&*^&^Y)&*(*(&*(&*^&TYJKHJKHJKHJKGHJTGdjkfhadjskf";
    		}
    	}

		/**
		 * Compare a camera device id ip address to the ip address that has received
		 * an event action.
		 *
		 * @return True if the supplied camera ip address string is the same as the address of the event initiator
		 */
		protected boolean compareCameraIpAddress(BAxisVideoCamera axisCamera)
		{ // determine if this is actually the network address we set up
			InetAddress camAddrPoint = null;
			BAxisVideoCameraDeviceId cameraDeviceId = axisCamera.getVideoDeviceId();
			String ipAddrPoint = cameraDeviceId.getUrlAddress();
			try
			{
				// getByName may resolve a host name on each event for each camera. A name that
				// fails to resolve gives no match rather than an error.
				camAddrPoint = InetAddress.getByName(ipAddrPoint);
			}	catch (Exception e)	{ camAddrPoint = null;	}

			// Determine the address of the camera that sent the event
			InetAddress clientInetAddr = clientSocket.getInetAddress();

			// InetAddress equality compares the addresses, so a camera configured by host name
			// matches if that name resolves to the sender's address.
			return camAddrPoint!=null && camAddrPoint.equals(clientInetAddr);
		}

		/**
		 * Update the event points found on an axis camera that is the the action initiator.
		 *
		 * @param axisCamera The axis camera.
		 * @param eventAction The string received from the action.
		 */
		protected void updateEventPointsForCamera(BAxisVideoCamera axisCamera, String eventAction)
		{
			BControlPoint [] eventPoints = axisCamera.getEvents().getPoints();
			for (int p=0; p<eventPoints.length; ++p)
			{
				// Every point under the camera's events folder must have a
				// BAxisVideoEventProxyExt. Any other proxy ext throws ClassCastException, which
				// ends the loop and skips the remaining points.
				BAxisVideoEventProxyExt eventPointExt = (BAxisVideoEventProxyExt)eventPoints[p].getProxyExt();
				BAxisVideoEventPointId pointId = eventPointExt.getPointId();
				String actionStart = pointId.getActionStart();
				String actionStop = pointId.getActionStop();
				// Matching is exact and case-sensitive. If a point's start and stop actions are
				// the same string, only the start branch runs.
				if(eventAction.equals(actionStart))
				{
					// construct niagara event from the action
					BVideoEvent niagaraEvent;
					// For a point typed motionStopped, the start action yields a motion-stopped
					// event and the stop action yields a motion-started event. Any other type gets
					// an off-normal or normal event carrying the action text as its description.
					if(pointId.getNiagaraEventType()==BVideoEventTypesEnum.motionStarted)
						niagaraEvent = BVideoEvent.makeMotionStarted();
					else if (pointId.getNiagaraEventType()==BVideoEventTypesEnum.motionStopped)
						niagaraEvent = BVideoEvent.makeMotionStopped();
					else
					{
						niagaraEvent = BVideoEvent.makeOffNormalEvent();
						niagaraEvent.setDescription(eventAction);
					}
					eventPointExt.readOk(new BVideoEventStatus(niagaraEvent));
				}
				else if(eventAction.equals(actionStop))
				{
					BVideoEvent niagaraEvent;
					if(pointId.getNiagaraEventType()==BVideoEventTypesEnum.motionStarted)
						niagaraEvent = BVideoEvent.makeMotionStopped();
					else if (pointId.getNiagaraEventType()==BVideoEventTypesEnum.motionStopped)
						niagaraEvent = BVideoEvent.makeMotionStarted();
					else
					{
						niagaraEvent = BVideoEvent.makeNormalEvent();
						niagaraEvent.setDescription(eventAction);
					}
					eventPointExt.readOk(new BVideoEventStatus(niagaraEvent));
				}
			}
		}

		/**
		 * Check to see that this is event is from an actual camera before sending the event status.
		 */
		protected void updateEventPoint(String eventAction)
		{
			BDevice[] axisCameraDevices = ((BAxisVideoNetwork)getParent()).getDevices();
			for (int i=0; i<axisCameraDevices.length; ++i)
			{
				if(axisCameraDevices[i] instanceof BAxisVideoCamera)
				{
					// Every camera whose address matches is pinged and updated, so two cameras
					// configured with the same address both receive the event.
					if(compareCameraIpAddress((BAxisVideoCamera)axisCameraDevices[i]))
					{
						axisCameraDevices[i].pingOk();
						updateEventPointsForCamera((BAxisVideoCamera)axisCameraDevices[i], eventAction);
					}
				}
			}
		}

		protected void processCameraEvent(String cameraEvent)
		{
			updateEventPoint(cameraEvent);
		}

	////////////////////////////////////////////////////////////////
	// Runnable interface
	////////////////////////////////////////////////////////////////

		public void run()
		{
			try
			{
				readEvent();
			}
			catch (IOException ioe)
			{
				if (BAxisVideoEventsReceiver.this.getLog().isTraceOn())
				{
					BAxisVideoEventsReceiver.this.getLog().trace(ioe.toString(), ioe);
				}
			}
			finally
			{
				try
				{
					// The socket is closed whether or not the read succeeded; an IOException
					// during reading is only traced.
					clientSocket.close();
				}
				catch (IOException ioe)
				{
					if (BAxisVideoEventsReceiver.this.getLog().isTraceOn())
					{
						BAxisVideoEventsReceiver.this.getLog().trace(ioe.toString(), ioe);
					}
				}
			}
		}
	}

	public Log getLog()
	{
		// The logger name carries the port, for example "axisVideo.cameraEvents.9797" at the
		// default, so changing tcpIpPort moves messages to a different log.
		return Log.getLog("axisVideo." + "cameraEvents." + getTcpIpPort());
	}
}
