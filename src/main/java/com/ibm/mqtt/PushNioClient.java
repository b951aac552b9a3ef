/*
 * Keeps one non-blocking TCP connection to a push server and runs an MQTT-style session over it on
 * a single selector thread. Public calls from other threads only append requests or packets to
 * shared lists and wake the selector. Each pass of run then does the rest in a fixed order: retry
 * a lost link, request a token, ping, drain requests, select, and handle connect, read and write
 * readiness. Received bytes go to MqttProtocolHandler, which calls back into updateActivity,
 * deliverMessage and setToken. init must run before run so the socket, token and request
 * persistence exist.
 */
package com.ibm.mqtt;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The read buffer, both queues, the three uid maps and the message id counter are static, so every
 * instance in the process shares them. The timeouts, socket, selector, token and state enums
 * belong to each instance. All timeout fields count seconds and are turned into milliseconds only
 * where they are compared with the clock or passed to select.
 */
public class PushNioClient implements Runnable
{
	/**
	 * socket connection state.
	 */
	enum SOCKET_STATE
	{
		/**
		 * CONNECTING is set by openSocket, CONNECTED by handleConnect after finishConnect
		 * succeeds, and DISCONNECTED by closeSocket.
		 */
		DISCONNECTED, CONNECTING, CONNECTED
	};
	/**
	 * pushservice connection state
	 */
	enum PUSHCONN_STATE
	{
		/**
		 * APPLYING means a token request is out and CONNECTING means connect packets are out; both
		 * are timed against pushConnectTimeOut. This class never assigns CONNECTED itself; that
		 * value arrives only through setPushState.
		 */
		DISCONNECTED, APPLYING, CONNECTING, CONNECTED
	};
	/**
	 * socket read buffer
	 */
	private static ByteBuffer readBuffer = ByteBuffer.allocate(4*1024*1024);
	/**
	 * a list to store all socket io change requests.
	 */
	private static List ioChangeRequests = new LinkedList();
	/**
	 * a list store all write data packets.
	 */
	private static List writePackets = new LinkedList();
	/**
	 * push message session map.
	 */
	private static Map sessionMap = new HashMap();
	/**
	 * all uid waiting for unregister.
	 */
	private static Map<Long, MqttContext> pendingUnregisters = new HashMap<Long, MqttContext>(); // all contexts need unregister.
	/**
	 * all connected uid.
	 */
	private static Map<Long, MqttContext> activeContexts = new HashMap<Long, MqttContext>(); // all connected contexts.
	/**
	 * all uid waiting for connect.
	 */
	private static Map<Long, MqttContext> pendingRegisters = new HashMap<Long, MqttContext>(); // all contexts need connect.
	/**
	 * message id generator.
	 */
	private static long messageIdCounter = 0;
	/** workspace path */
	private String workPath = "";
	/** set timeout for push operations*/
	private int eventTimeOut = 60;// 60sec
	/** default timeout for selectpoll*/
	private int selectTimeOut = 300;// 300sec
	/** data read timeout*/
	private int dataReadTimeOut = 180;// 180sec
	/** retry count*/
	private int retryCount = 0;
	/** default retry max*/
	private int retryMax = 5;
	/** connect lost times to wait for socket reconnect*/
	private int connectionLostRetryTime = 60;// retry connect. 60
	/** last retry time of connection*/
	private Long lastRetryTime = System.currentTimeMillis();
	/** max random wait before socket reconnect after connection lost*/
	private int reconnectWaitTime = 6;
	/** random number generator for connectionwait*/
	private Random random = new Random();
	/** stop flag*/
	private boolean stopped = false;
	/** keep alive interval*/
	private short keepAlive = 300;// 300sec
	/** push service activity time*/
	private Long lastActivityTime = System.currentTimeMillis();
	/** push connect time out*/
	private int pushConnectTimeOut = 30;
	/** connect start time*/
	private Long connectStartTime = System.currentTimeMillis();
	/** pushservice connect state*/
	private PUSHCONN_STATE pushState = PUSHCONN_STATE.DISCONNECTED;
	/** socket channel*/
	private SocketChannel socketChannel = null;
	/** socket channel state*/
	private SOCKET_STATE socketState = SOCKET_STATE.DISCONNECTED;
	/** callback for pushservice event*/
	private MqttSimpleCallback callback = null;
	/** push service server host*/
	private String host;
	/** push service host port*/
	private int port;
	/** selector*/
	private Selector selector;
	/** pushservice token*/
	private String token = "";
	/** token persistence*/
	private PushTokenPersistence tokenPersistence = null;
	/** protocol decoder(mqtt protocol handler, parser binary to mqtt packets. )*/
	private MqttProtocolHandler protocolHandler = null;
	/** pushservice running state.*/
	private volatile boolean running = true;
	/** pushservice shutdown request.*/
	private boolean shuttingDown = false;
	/** persistence of uid unregister request, to redo the unregister request.*/
	private MqttRequestPersistence requestPersistence = null;

	/**
	 * class initialize and open the selector
	 * 
	 * @param host    push service host
	 * @param port    push service port
	 * @throws IOException if the selector cannot be opened
	 */
	public PushNioClient(String host, int port) throws IOException
	{
		// This is a JVM-wide system property, so it changes how address lookups order results for
		// every socket in the process, not just this client's.
		System.setProperty("java.net.preferIPv6Addresses", "false");
		this.host = host;
		this.port = port;
		// The selector exists from construction on, which is why the public request methods can
		// queue work and call wakeup before run has started.
		this.selector = this.openSelector2();
		protocolHandler = new MqttProtocolHandler(this);// create protocol handler and decoder...
	}
	
	/**
	 * push service initialize
	 * 
	 * @param workpath       workspace path of push service, for save credential pushservice tokens
	 * @param jpushcallback  client callback from push service
	 */
	public void init(String workpath, MqttSimpleCallback jpushcallback)
	{
		// The callback is stored first so that notifyError below can already report an empty
		// workspace path.
		this.callback = jpushcallback;
		this.workPath = workpath;// workspace path for save push credential.
		this.running = true;
		this.shuttingDown = false;
		Trace.log(2, "pushsdk init, workpath:" + this.workPath);
		if(this.workPath == null || "".equals(this.workPath))
		{
			notifyError(10001, "workspace path empty!!");
			// Returning here leaves tokenPersistence and requestPersistence null, so
			// redoPersistedRequests and cleanup skip their persistence steps.
			return;// workspace path is empty, push service cannot run.
		}
		// Passing true makes openSocket queue a type-1 request, so registration with OP_CONNECT
		// happens on the run thread rather than on the caller's thread.
		this.openSocket(true); //connect to push server.
		this.token = this.loadToken(workpath);// read local token file.
		Trace.log(2, "load token: " + this.token);
		this.requestPersistence = new MqttRequestPersistence(this.workPath);
		// The loaded logout records are queued again by redoPersistedRequests when run starts.
		int rc = this.requestPersistence.load();
		Trace.log(2, "load persistence request, rc:" + rc);
	}

	/**
	 * push service initialize with parameters.
	 * 
	 * @param workpath       workspace path of push service, for save credential pushservice tokens
	 * @param jpushcallback  client callback from push service
	 * @param ctx            push parameters
	 */
	public void initWithContext(final String workpath, MqttSimpleCallback jpushcallback, PushClientCtx ctx)
	{
		// With a null ctx the field defaults stay, for example a 60 s event timeout and a 300 s
		// keepalive.
		if(ctx != null)
		{
			this.eventTimeOut = ctx.eventTimeOut;
			this.selectTimeOut = ctx.selectTimeOut;
			this.dataReadTimeOut = ctx.dataReadTimeOut;
			this.connectionLostRetryTime = ctx.connectionLostRetryTime;
			this.reconnectWaitTime = ctx.reconnectWaitTime;
			this.keepAlive = ctx.keepAlive;
			this.pushConnectTimeOut = ctx.pushConnectTimeOut;
		}
		Trace.log(2, "eventDefaultTimeOut:" + this.eventTimeOut);
		Trace.log(2, "selectDefaultTimeOut:" + this.selectTimeOut);
		Trace.log(2, "dataReadTimeOut:" + this.dataReadTimeOut);
		Trace.log(2, "connectionLostRetryTime:" + this.connectionLostRetryTime);
		Trace.log(2, "reconnectWaitTime:" + this.reconnectWaitTime);
		Trace.log(2, "keepAlive:" + this.keepAlive);
		Trace.log(2, "pushConnectTimeOut:" + this.pushConnectTimeOut);
		this.init(workpath, jpushcallback);
	}
	
	/**
	 * add a packet to the writePackets, and notify data write thread to dequeue the data. 
	 * @param data         binary data to send.
	 * @param flag         request the write operation on the channel.      
	 * @param needCache    cache the packet for connection waiting.
	 */
	public void sendPacket(byte[] data, boolean flag, boolean needCache)
	{
		// Packets offered while the socket is not CONNECTED are dropped without notice, whatever
		// needCache says; needCache only decides whether a queued packet survives closeSocket.
		synchronized(socketState)
		{
			if(socketState != SOCKET_STATE.CONNECTED)
			{
				return;	//socket not connected yet.
			}
		}
		synchronized(writePackets)
		{
			if(writePackets != null)
			{
				writePackets.add(new BytePacket(ByteBuffer.wrap(data), this.eventTimeOut, needCache));
			}
		}
		if(flag)
		{
			// Type 2 ORs OP_WRITE into the key on the next pass of processRequests, and only if
			// the socket is connected then.
			enqueueIoRequest(2, SelectionKey.OP_WRITE, null);
		}
	}
	
	/**
	 * add a packet to the writePackets, and notify data write thread to dequeue the data. 
	 * @param data         binary data to send.    
	 */
	private void queuePacket(byte[] data)
	{
		
		// Unlike sendPacket, this skips the socket-state check, always marks the packet cached and
		// asks for no write interest. The packet leaves on the next write readiness that something
		// else requests, such as handleConnect or a later sendPacket.
		synchronized(writePackets)
		{
			if(writePackets != null)
			{
				writePackets.add(new BytePacket(ByteBuffer.wrap(data), this.eventTimeOut, true));
			}
		}
	}
	
	/**
	 * update push service activity time. 
	 */
	public void updateActivity()
	{
		synchronized(this.lastActivityTime)
		{
			// Every read calls this through handleResponse, so any received data postpones the
			// next ping by a full keepalive.
			this.lastActivityTime = System.currentTimeMillis();
		}
	}

	/**
	 * deliver a published message to the callback. 
	 * 
	 * @param mqttTopic topic of the message.
	 * @param data      binary data from server.
	 */
	public void deliverMessage(String mqttTopic, byte[] data)
	{
		if(this.callback != null)
		{
			try
			{
				// Delivery always passes QoS 2 and retained false. An exception from the callback
				// is reported through notifyError and does not reach the read path.
				this.callback.publishArrived(mqttTopic, data, 2, false);
			}
			catch(Exception ex)
			{
				Trace.log(4, ex.getMessage());
				notifyError(10009, "publishArrived error, topic:" + mqttTopic);
			}
		}
	}
	
	/**
	 * Clearing running makes the next hasPendingWork call discard queued work and return false.
	 * The wakeup ends a blocking select so the loop reaches that check at once, and cleanup then
	 * runs.
	 */
	public void stop()
	{
		// stop the nio thread.
		this.running = false;
		this.shuttingDown = true;
		if(this.selector != null)
		{
			this.selector.wakeup();
		}
	}

	
	/**
	 * set push service token. This method will write the token to local file.
	 * 
	 * @param pushToken  push token.
	 */
	public void setToken(String pushToken)
	{
		synchronized(token)
		{
			// Token persistence exists only after init has run loadToken; before that the token is
			// kept in memory only.
			this.token = pushToken;
		}
		if(this.tokenPersistence != null)
		{
			this.tokenPersistence.save(pushToken); //write token to local file.
		}
	}

	/**
	 * pushservice diconnect method, add a request to the notification list, and wake up the dispatch thread. 
	 */
	public void disconnect()
	{
		if(running == false){
			return;
		}
		
		if(this.selector != null)
		{
			Trace.log(2, "app call disconnect.");
			// A repeated disconnect is dropped while one is still queued, because enqueueIoRequest
			// removes duplicates.
			enqueueIoRequest(4, -1, null);
			this.selector.wakeup();// if stop method invoked, threads wakeup immediately.
		}
	}
	
	/**
	 * pushservice unregister method, add an unregister request to the notification list, and wake up the dispatch thread. 
	 */
	public void unregister(MqttContext ctx)
	{
		if(running == false){
			return;
		}
		
		if(this.selector != null)
		{
			// The context is collected under its uid in pendingUnregisters; the logout packet is
			// built later by processPendingUnregisters.
			enqueueIoRequest(5, -1, ctx);
			this.selector.wakeup();// if stop method invoked, threads wakeup immediately.
		}
	}

	/**
	 * send a subscribe request to the pushservice.
	 * 
	 * @param uid         uid to subscribe
	 * @param appid       app id
	 * @param topicfilter topics to subscribe
	 */
	public void subscribe(long uid, final String appid, final String[] topicfilter)
	{
		if(running == false){
			return;
		}
		
		if(this.selector != null)
		{
			// A fresh context is built for each call and is not added to any uid map; case 7 in
			// processRequests turns it straight into a queued subscribe packet.
			MqttContext ctx = new MqttContext();
			ctx.setYYUid(uid);
			ctx.setAppId(appid);
			ctx.setTopics(topicfilter);
			enqueueIoRequest(7, -1, ctx);
			this.selector.wakeup();// if stop method invoked, threads wakeup immediately.
		}
	}
	
	/**
	 * Mirrors subscribe, with request type 8, which queues an unsubscribe packet.
	 */
	public void unsubscribe(long uid, final String appid, final String[] topicfilter)
	{
		if(running == false){
			return;
		}
		
		if(this.selector != null)
		{
			MqttContext ctx = new MqttContext();
			ctx.setYYUid(uid);
			ctx.setAppId(appid);
			ctx.setTopics(topicfilter);
			enqueueIoRequest(8, -1, ctx);
			this.selector.wakeup();// if stop method invoked, threads wakeup immediately.
		}
	}
	
	/**
	 * connect pushservice
	 * 
	 * @param ctx      mqtt context about connection.
	 * @param alive    keepalive interval.
	 */
	public int connect(MqttContext ctx, short alive)
	{
		// A negative uid or an empty appid is rejected at once; the same code goes to the callback
		// and is returned.
		if(ctx.getYYUid() < 0)
		{
			Trace.log(4, "connect pushservice error, uid:" + ctx.getYYUid());
			notifyError(10007, "connect error, uid:" + ctx.getYYUid());
			return 10007;
		}
		else if(ctx.getAppId() == null || "".equals(ctx.getAppId()))
		{
			Trace.log(4, "connect pushservice error, appid:" + ctx.getAppId());
			notifyError(10008, "connect error, appid:" + ctx.getAppId());
			return 10008;
		}
		if(this.selector != null)
		{
			enqueueIoRequest(3, -1, ctx);
			this.selector.wakeup();// if stop method invoked, threads wakeup immediately.
			Trace.log(2, "connect pushservice, uid: " + ctx.getYYUid());
		}
		// Zero means only that the request was queued. The push handshake itself happens later on
		// the run thread.
		return 0;
	}

	/**
	 * Lets code outside this class, such as the protocol handler, move the handshake state, for
	 * example to CONNECTED.
	 */
	public void setPushState(PUSHCONN_STATE pushstate)
	{
		synchronized(pushState)
		{
			this.pushState = pushstate;
		}
	}
	
	/**
	 * Shutdown only queues a disconnect. Unlike stop, it leaves running set, so the thread keeps
	 * looping.
	 */
	public void shutdown(){
		this.disconnect();
	}
	
	public void run()
	{
		// Zero makes the first selectWait block with no timeout until a channel event or a wakeup.
		int selectdelay = 0;
		// Persisted logouts are queued before the first pass, so they leave as soon as write
		// interest is next granted.
		this.redoPersistedRequests();
		while(hasPendingWork())
		{
			try
			{
				// The order matters: session upkeep and pings queue packets, processRequests
				// registers the channel and collects contexts, and only then does select wait for
				// readiness.
				maintainSession();
				sendPingIfNeeded();
				processRequests();
				selectWait(selectdelay);
				selectEvents();
				selectdelay = computeSelectTimeout();
			}
			catch(IOException ex)
			{
				Trace.log(4, "push polling error, " + ex.getMessage());
				notifyError(10003, "push polling error, IOException " + ex.getMessage());
				this.disconnectSocket();// close the socket now.
			}
			catch(CancelledKeyException ex)
			{
				Trace.log(4, "push polling error," + ex.getMessage());
				notifyError(10003, "push polling error, CancelledKeyException " + ex.getMessage());
				this.disconnectSocket();// close the socket now.
			}
			catch(RuntimeException ex)
			{
				Trace.log(4, "push polling error," + ex.getMessage());
				notifyError(10003, "push polling error, RuntimeException " + ex.getMessage());
				this.disconnectSocket();// close the socket now.
			}
			catch(Exception ex)
			{
				Trace.log(4, "push polling error," + ex.getMessage());
				notifyError(10004, "push polling error, Exception " + ex.getMessage());
			}
		}
		this.cleanup();
	}
	
	private void cleanup()
	{
		if(this.tokenPersistence != null)
		{
			// This runs once the loop has exited; it clears the stored token through
			// tokenPersistence before closing the socket.
			this.tokenPersistence.clear();
		}
		this.disconnectSocket();
		if(this.selector != null)
		{
			// The lock is the selector monitor that selectEvents holds, so the selector is never
			// closed in the middle of a dispatch.
			synchronized(this.selector)
			{
				try
				{
					this.selector.close();
					Trace.log(2, "Thread exit, selector close.");
					notifyError(10010, "Thread exit, selector close.");
				}
				catch(IOException ex)
				{
					Trace.log(4, "Thread exit IOException, " + ex.getMessage());
				}
			}
		}
		if(this.requestPersistence != null)
		{
			// Request persistence is backed up last, after the socket is closed.
			int rc = this.requestPersistence.backup();
			Trace.log(2, "request persistence backup rc:" + rc);
		}
	}
	
	// check if run thread should not exit any more.
	private boolean hasPendingWork()
	{
		if(running)
		{
			boolean workExist = false;
			boolean changeRequestExist = false;
			if(writePackets != null)
			{
				synchronized(writePackets)
				{
					workExist = writePackets.size() > 0;
				}
			}
			if(ioChangeRequests != null)
			{
				synchronized(ioChangeRequests)
				{
					changeRequestExist = ioChangeRequests.size() > 0;
				}
			}
			// While running is true this is always true, so queued work keeps the loop going only
			// in the sense that running already does.
			return running || workExist || changeRequestExist;
		}
		else
		{
			// After stop, queued packets and requests are discarded rather than flushed, and the
			// loop ends.
			if(writePackets != null)
			{
				synchronized(writePackets)
				{
					writePackets.clear();
				}
			}
			if(ioChangeRequests != null)
			{
				synchronized(ioChangeRequests)
				{
					ioChangeRequests.clear();
				}
			}
			return false;
		}
	}
	
	private void selectWait(int selectdelay) throws IOException
	{
		Trace.log(1, "selectpoll timeout: " + selectdelay + ".");
		if(this.selector != null)
		{
			if(running)
			{
				if(selectdelay > 0)
				{
					// The delay is in seconds; for example 10 becomes a 10000 ms select.
					this.selector.select(selectdelay * 1000);
				}
				else
				{
					this.selector.select();
				}
			}
			else
			{
				// After stop, selection polls every 500 ms instead of blocking.
				this.selector.select(500L);
			}
		}
	}
	
	private int computeSelectTimeout()
	{
		// The result is in seconds. It starts from selectTimeOut and can only shrink below, except
		// when shutting down.
		int selectdelay = this.selectTimeOut;
		if(this.shuttingDown)
		{
			return 1; // short wait while shutting down.
		}
		else if(this.socketState == SOCKET_STATE.DISCONNECTED && this.retryCount == 0) //connection lost, wait for reconnect.
		{
			// This path runs only after a lost link, before any retry has been counted. With
			// reconnectWaitTime 6 it picks 0 to 5, and 0 is raised to 1. Random.nextInt rejects a
			// bound of 0 or less, so reconnectWaitTime must stay positive.
			selectdelay = random.nextInt(this.reconnectWaitTime);// random wait time to avoid intensive reconnect.
			if(selectdelay <= 0)
			{
				selectdelay = 1;
			}
			Trace.log(1, "connectionlost timewait(" + selectdelay + ").");
		}
		int connecttime = this.connectTimeRemaining();
		// A pending handshake caps the wait. With selectTimeOut 300 and 18 s left on the
		// handshake, the select waits 18 s.
		if(connecttime != -1 && selectdelay > connecttime)
		{
			selectdelay = connecttime;
		}
		int pingttime = this.remainingPingTime();
		if(pingttime != -1 && selectdelay > pingttime)
		{
			// An overdue ping gives a zero or negative remainder; it is raised to 1 so the select
			// still waits one second rather than reaching the blocking zero case.
			selectdelay = Math.max(pingttime, 1);
		}
		return selectdelay;
	}

	private int connectTimeRemaining()
	{
		long currentTime = System.currentTimeMillis();
		// Minus one means no handshake is running; computeSelectTimeout treats it as no limit.
		if(this.pushState == PUSHCONN_STATE.DISCONNECTED || this.pushState == PUSHCONN_STATE.CONNECTED)
		{
			return -1;
		}
		else
		{
			// The millisecond difference is cast and then divided. With pushConnectTimeOut 30 and
			// 12.5 s elapsed, 12500/1000 is 12, leaving 18.
			int timeremaining = this.pushConnectTimeOut - (int)(currentTime - this.connectStartTime) / 1000;	
			if(timeremaining <= 0)
			{
				if(this.pushState == PUSHCONN_STATE.APPLYING)
				{
					// On expiry the state falls back to DISCONNECTED and the clock restarts. The
					// next applyTokenIfNeeded or maintainSession pass then resends the token
					// request or the connect packets. Returning 1 wakes the loop within a second
					// to do so.
					this.pushState = PUSHCONN_STATE.DISCONNECTED;
				}
				else if(this.pushState == PUSHCONN_STATE.CONNECTING)
				{
					this.pushState = PUSHCONN_STATE.DISCONNECTED;
				}
				this.connectStartTime = currentTime;
				timeremaining = 1;
				Trace.log(1, "pushservice connect timeout, retry apply token or pushconnect.");
			}
			return timeremaining;// if connect time out set state to disconnect and then send packet again.
		}
	}
	
	// change request list.
	private void processRequests() throws IOException
	{
		if(ioChangeRequests != null)
		{
			// The lock stays held for the whole drain, so enqueueIoRequest callers on other
			// threads block until the list is cleared.
			synchronized(ioChangeRequests)
			{
				// The flag is set during iteration, so only a connect queued earlier in the same
				// batch blocks a later disconnect.
				boolean connectexist = false;
				Iterator changes = ioChangeRequests.iterator();
				while(changes.hasNext())
				{
					IOChangeRequest change = (IOChangeRequest)changes.next();
					switch(change.type)
					{
					case 1: //register channel with interest operation.
						if(this.socketChannel != null)
						{
							// This registers the channel with the interest that openSocket queued,
							// OP_CONNECT.
							this.socketChannel.register(this.selector, change.interestOps);
						}
						break;
					case 2: //change channel interest operation.
						// A change that arrives before the socket is connected is lost, because
						// the whole list is cleared below.
						if(this.socketState == SOCKET_STATE.CONNECTED)
						{
							this.updateInterestOps(change.interestOps);
						}
						break;
					case 3:
						connectexist = true;
						synchronized(this.pendingRegisters)
						{
							// The first context queued for a uid wins; later contexts for the same
							// uid are ignored until the map is drained.
							if(this.pendingRegisters.get(change.context.getYYUid()) == null)
							{
								this.pendingRegisters.put(change.context.getYYUid(), change.context);
							}
						}
						this.connectSocketIfDisconnected();
						break;
					case 4: //close the socket unless a connect request is pending or shutting down.
						if(connectexist || this.shuttingDown) //if connect all uid and wait for connect ack, shouldn't close socket.
						{
							// block all disconnect ops temporary.
						}
						else
						{
							this.disconnectSocket();
						}
						break;
					case 5://send unregister request and clear the uid.
						synchronized(pendingUnregisters)
						{
							if(this.pendingUnregisters.get(change.context.getYYUid()) == null)
							{
								this.pendingUnregisters.put(change.context.getYYUid(), change.context);
							}
						}
						this.connectSocketIfDisconnected();
						break;
					case 7:
						// Subscribe and unsubscribe packets are queued without checking the socket
						// state. They are always cached, so they survive a reconnect.
						sendSubscribe(change.context);
						break;
					case 8:
						sendUnsubscribe(change.context);
						break;
					default:
					}
				}
				ioChangeRequests.clear();
			}
		}
		// These run after the request lock is released, using the uids gathered above.
		this.processPendingRegisters();
		this.processPendingUnregisters();
	}
	
	private void processPendingRegisters()
	{
		synchronized(this.pendingRegisters)
		{
			if(this.pendingRegisters.size() > 0)
			{
				Iterator ctxIterator = this.pendingRegisters.keySet().iterator();
				while(ctxIterator.hasNext())
				{
					Long uid = (Long)ctxIterator.next();
					// Negative uids are skipped; connect already refuses them before they are
					// queued.
					if(uid < 0)
						continue;
					MqttContext ctx = (MqttContext)this.pendingRegisters.get(uid);
					if(ctx != null)
					{
						this.sendConnectRequest(ctx, this.keepAlive);
						// The context is kept even when sendConnectRequest sent nothing, because
						// the socket was down or the token missing. maintainSession then replays
						// it once the socket is CONNECTED and a token exists.
						this.addActiveContext(ctx); // remember the context to reconnect it later.
					}
				}
				this.pendingRegisters.clear();
			}
		}
	}
	
	private void sendSubscribe(MqttContext ctx)
	{
		if(ctx != null)
		{
			MqttSubscribeEx subreq = new MqttSubscribeEx();
			subreq.appId = ctx.getAppId();
			synchronized(this.token)
			{
				subreq.token = this.token;
			}
			subreq.uid = ctx.getYYUid();
			// The counter is static and pre-incremented, so the first id is 1 and ids are unique
			// across instances.
			subreq.setMessageId(++this.messageIdCounter);//consider the overflow.
			subreq.topics = ctx.getTopics();
			this.queuePacket(subreq.toBytes());
		}
	}
	
	private void sendUnsubscribe(MqttContext ctx)
	{
		if(ctx != null)
		{
			MqttUnsubscribeEx unsubreq = new MqttUnsubscribeEx();
			unsubreq.appId = ctx.getAppId();
			synchronized(this.token)
			{
				unsubreq.token = this.token;
			}
			unsubreq.uid = ctx.getYYUid();
			unsubreq.setMessageId(++this.messageIdCounter);//consider the overflow.
			unsubreq.topics = ctx.getTopics();
			this.queuePacket(unsubreq.toBytes());
		}
	}
	
	private void redoPersistedRequests()
	{
		if(this.requestPersistence != null)
		{
			List<MqttPacket> logoutRequests = this.requestPersistence.getLogOutRequests();
			if(logoutRequests != null)
			{
				for(int i=0; i<logoutRequests.size(); i++)
				{
					MqttLogOut req = (MqttLogOut)logoutRequests.get(i);
					if(req != null)
					{
						Trace.log(1, "redo request uid:" + req.getUid() + ", appid:" + req.getAppId() + ", platform:" + req.getPlatform());
						this.queuePacket(req.toBytes());
						// Each resent logout is stored again through saveLogOut, so it remains on
						// record until removePersistedRequest drops its uid.
						this.persistRequest(req.getUid(), req.getAppId(), req.getPlatform());
					}	
				}
			}
		}
	}
	
	private void persistRequest(Long uid, String appid, byte platform)
	{
		if(this.requestPersistence != null)
		{
			MqttLogOut req = new MqttLogOut();
			req.setUid(uid.longValue());
			req.setAppId(appid);
			req.setPlatform(platform);
			this.requestPersistence.saveLogOut(req);
		}
	}
	
	/**
	 * Deletes by uid the logout record that persistUnregister or persistRequest wrote.
	 */
	public void removePersistedRequest(Long uid)
	{
		if(this.requestPersistence != null)
		{
			this.requestPersistence.removeLogOutByUid(uid);
		}
	}

	private void processPendingUnregisters()
	{
		synchronized(this.pendingUnregisters)
		{
			if(this.pendingUnregisters.size() > 0)
			{
				Iterator ctxIterator = this.pendingUnregisters.keySet().iterator();
				while(ctxIterator.hasNext())
				{
					Long uid = (Long)ctxIterator.next();
					// Here uid 0 is skipped as well, while processPendingRegisters skips only
					// negative uids.
					if(uid <= 0)
						continue;
					MqttContext ctx = (MqttContext)this.pendingUnregisters.get(uid);
					if(ctx != null)
					{
						this.sendUnregister(ctx);
						// The logout is recorded with saveLogOutSync whether or not sendUnregister
						// could send it, so a later start can redo it.
						this.persistUnregister(ctx);
					}
				}
				this.pendingUnregisters.clear();
			}
		}
	}
	
	private void persistUnregister(MqttContext ctx)
	{
		if(this.requestPersistence != null)
		{
			MqttLogOut req = new MqttLogOut();
			req.setUid(ctx.getYYUid());
			req.setAppId(ctx.getAppId());
			req.setPlatform(ctx.getPlatform());
			this.requestPersistence.saveLogOutSync(req);
		}
	}
	
	private void connectSocketIfDisconnected() throws IOException
	{
		if(this.socketState == SOCKET_STATE.DISCONNECTED)
		{
			Trace.log(2, "socket not connect yet, connecting...");
			// This passes false and registers the channel directly. openSocket(true) would add a
			// request to ioChangeRequests while processRequests is iterating it, and the iterator
			// would then throw ConcurrentModificationException.
			this.openSocket(false);
			if(this.socketChannel != null)
			{
				this.socketChannel.register(this.selector, SelectionKey.OP_CONNECT);
			}
		}
	}
	
	private void updateInterestOps(int ops)
	{
		if(this.socketChannel != null)
		{
			SelectionKey key = this.socketChannel.keyFor(this.selector);
			if(key != null)
			{
				if(key.isValid())
				{
					// socket key not cancelled. if socket has been closed, key will be cancelled.
					key.interestOps(ops | key.interestOps());
				}
			}
		}
	}
	
	private void addActiveContext(MqttContext ctx)
	{
		synchronized(activeContexts)
		{
			if(ctx != null)
			{
				// An existing entry for the uid is never replaced, so the first context registered
				// for a uid is the one replayed on reconnect.
				if(activeContexts.get(ctx.getYYUid()) == null)
				{
					activeContexts.put(ctx.getYYUid(), ctx);
				}	
			}
		}
	}

	private void selectEvents() throws IOException
	{
		// This is the same monitor as in cleanup, so the selector cannot be closed while its keys
		// are being handled.
		synchronized(this.selector)
		{
			Iterator selectedKeys = this.selector.selectedKeys().iterator();
			while(selectedKeys.hasNext())
			{
				SelectionKey key = (SelectionKey)selectedKeys.next();
				// The key is removed before it is handled; otherwise the selected set would report
				// it again after the next select.
				selectedKeys.remove();
				if(key != null && key.isValid())
				{
					if(key.isConnectable())
					{
						handleConnect(key);
					}
					if(key.isReadable())
					{
						handleRead(key);
					}
					if(key.isWritable())
					{
						handleWrite(key);
					}
				}
			}
		}
	}
	
	private void handleRead(SelectionKey key) throws IOException
	{
		synchronized(socketState)
		{
			if(this.socketState == SOCKET_STATE.DISCONNECTED) // verify socket connect state.
			{
				return;
			}	
		}

		if(!key.isValid())
		{
			Trace.log(3, "read by selectionkey error, key invalid.");
			return;
		}
		/** socket channel. */
		SocketChannel socketChannel = (SocketChannel) key.channel();
		/** byte buffer. */
		readBuffer.clear();
		// socket read bytes.
		int numRead = 0;
		try
		{
			numRead = socketChannel.read(readBuffer);	
		}
		catch(SocketException ex)
		{
			Trace.log(4, "socketchannel read error, " + ex.getMessage());
			key.cancel();
			this.disconnectSocket();
			return;
		}
		catch(IOException ex)
		{
			key.cancel();
			this.disconnectSocket();
			return;
		}
		// A return of -1 means the peer closed the stream. The key is cancelled and the socket is
		// reset like any read error.
		if(numRead == -1)
		{
			Trace.log(3, "read error, numRead -1.");
			key.cancel();
			this.disconnectSocket();
			return;
		}
		// dispatch response.
		readBuffer.flip();
		// Passing the backing array is valid because clear left the data at offset 0; numRead
		// bounds it.
		handleResponse(socketChannel, readBuffer.array(), numRead);
	}
	
	private void handleResponse(SocketChannel socketChannel, byte[] data, int numRead) throws IOException
	{
		byte[] resp = new byte[numRead];
		// Only the bytes of this read are copied, so data left over from earlier, larger reads in
		// the shared buffer never reaches the handler.
		System.arraycopy(data, 0, resp, 0, numRead);
		if(this.protocolHandler != null)
		{
			int rc = this.protocolHandler.processBytes(resp, numRead);
			// A parse error is reported but the connection stays open.
			if(rc != 0)
			{
				Trace.log(4, "handle response error, rc:" + rc);
				notifyError(10011, "handle response error, rc:" + rc);
			}
		}
		// Activity is refreshed even when parsing failed, which pushes the next ping back.
		this.updateActivity(); // update push service activity time
	}

	private void handleWrite(SelectionKey key) throws IOException
	{
		synchronized(socketState)
		{
			if(this.socketState == SOCKET_STATE.DISCONNECTED) //verify socket connect state.
			{
				return;
			}	
		}

		if(!key.isValid())
		{
			Trace.log(3, "write by selectionkey error, key invalid.");
			return;
		}
		SocketChannel socketChannel = (SocketChannel) key.channel();
		// The queue lock is held while writing, so sendPacket and queuePacket callers wait until
		// this drain ends.
		synchronized(writePackets)
		{
			// Write until there's not more data ...
			while(!writePackets.isEmpty())
			{
				// Only the head packet is written. Its buffer position advances with each write,
				// so a partial packet resumes where it stopped.
				ByteBuffer buf = ((BytePacket) writePackets.get(0)).buffer;
				try
				{
					socketChannel.write(buf);
				}
				catch(IOException ex)
				{
					key.cancel();
					this.disconnectSocket();
					return;
				}
				if(buf.remaining() > 0)
				{
					// socketbuffer full, wait for next write(SelectionKey.OP_WRITE)
					break;
				}
				// this packet sent successfully.
				writePackets.remove(0);
			}
			if(writePackets.isEmpty())
			{
				// no more data to send, modify key interest ops to SelectionKey.OP_READ. 
				key.interestOps(SelectionKey.OP_READ);
			}
		}
	}

	private void handleConnect(SelectionKey key) throws IOException
	{
		SocketChannel socketChannel = (SocketChannel) key.channel();
		boolean connected = false;
		try
		{
			// A false result means the connect is still pending; the key stays as it is and the
			// next OP_CONNECT readiness tries again.
			connected = socketChannel.finishConnect();
		}
		catch(IOException ex)
		{
			Trace.log(4, ex.getMessage());
			notifyError(10002, "push finish connect error, IOException " + ex.getMessage());
			key.cancel(); 
			this.disconnectSocket();
			return;
		}
		catch(RuntimeException ex)
		{
			Trace.log(4, ex.getMessage());
			notifyError(10002, "push finish connect error, RuntimeException " + ex.getMessage());
			key.cancel();
			this.disconnectSocket();
			return;
		}
		if(connected && socketChannel.isConnected())
		{
			// Write interest flushes packets queued while connecting, such as cached logouts. Read
			// interest starts only once handleWrite empties the queue and sets OP_READ.
			key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);// add write interest to selectionkey.
			synchronized(socketState)
			{
				this.socketState = SOCKET_STATE.CONNECTED;
			}
			// A successful connect resets the retry budget that shouldRetryConnect uses.
			this.retryCount = 0;
		}
	}

	private SocketChannel openSocket(boolean interestWriteOps)
	{
		synchronized(socketState)
		{
			if(this.socketState != SOCKET_STATE.DISCONNECTED) 
			{
				return this.socketChannel;
			}	
			else
			{
				// The state changes under the lock, so a second caller gets the channel already
				// being opened instead of a new one.
				this.socketState = SOCKET_STATE.CONNECTING; //disconnect state first, new socket.
			}
		}
		
		try
		{
			Trace.log(1, "socket connecting ...");
			this.socketChannel = SocketChannel.open();
			if(this.socketChannel != null)
			{
				this.socketChannel.configureBlocking(false);//non blocking.
				// In non-blocking mode connect usually returns before the connection exists;
				// completion is reported as OP_CONNECT readiness and finished in handleConnect.
				this.socketChannel.connect(new InetSocketAddress(this.host, this.port));
			}			
		}
		catch(IOException ex)
		{
			Trace.log(4, "socketConnect IOException: " + ex.getMessage());
			notifyError(10002, "push socket connect error, " + ex.getMessage());
			// The state is CONNECTING at this point, so disconnectSocket closes the half-opened
			// channel and sets socketChannel to null. Callers test for that null.
			this.disconnectSocket();
			return null;
		}
		catch(RuntimeException ex)
		{
			Trace.log(4, "socketConnect RuntimeException: " + ex.getMessage());
			notifyError(10002, "push socket connect error, " + ex.getMessage());
			this.disconnectSocket();
			return null;
		}
		catch(Exception ex)
		{
			Trace.log(4, "socketConnect Exception: " + ex.getMessage());
			notifyError(10002, "push socket connect error, " + ex.getMessage());
			this.disconnectSocket();
			return null;
		}
		if(interestWriteOps)
		{
			enqueueIoRequest(1, SelectionKey.OP_CONNECT, null);
		}
		this.retryCount = 0;
		return this.socketChannel;
	}
	
	private void sendPingIfNeeded()
	{
		long currentTime = System.currentTimeMillis();
		synchronized(socketState)
		{
			if(this.socketState != SOCKET_STATE.CONNECTED) 
			{
				return;	
			}
		}
		synchronized(this.lastActivityTime)
		{
			// Pings are sent with needCache false, so a ping still queued when the socket closes
			// is discarded.
			if(this.isPingDue())
			{
				Trace.log(1, "send ping...");
				this.sendPacket((new MqttPingreq()).toBytes(), true, false);
				// The activity clock restarts at send time, so the next ping comes a full
				// keepAlive later unless data arrives first.
				this.lastActivityTime = currentTime;
			}
		}
	}
	
	private boolean isPingDue()
	{
		long currentTime = System.currentTimeMillis();
		// The comparison uses whole seconds. With keepAlive 300, 299.9 s since the last activity
		// gives 299, so no ping is due yet.
		return ((currentTime - this.lastActivityTime)/1000) >= keepAlive;
	}
	
	private int remainingPingTime()
	{
		long currentTime = System.currentTimeMillis();
		// With keepAlive 300 and 250 s since the last activity, this returns 50.
		// computeSelectTimeout uses that value to wake in time for the ping.
		return keepAlive - (int)(currentTime - this.lastActivityTime)/1000;
	}
	
	/**
	 * reset the push state and close the socket.
	 */
	private int disconnectSocket()
	{
		// A second call after the socket is closed does nothing and returns 0.
		if(this.socketState == SOCKET_STATE.DISCONNECTED)
		{
			return 0;
		}
		synchronized(this.pushState)
		{
			// Resetting the push state makes maintainSession start the token and connect handshake
			// again after a reconnect.
			this.pushState = PUSHCONN_STATE.DISCONNECTED;
		}
		return this.closeSocket();
	}
	
	/**
	 * close socket.
	 */
	private int closeSocket()
	{
		/** socket disconnect sign. */
		int rc = 0;
		Trace.log(1, "closing socket...");
		synchronized(socketState)
		{
			// The state is set first, so handleRead, handleWrite and sendPacket stop touching the
			// channel before it is torn down.
			this.socketState = SOCKET_STATE.DISCONNECTED;
		}
		if(this.protocolHandler != null)
		{
			// A frame cut off by the close is dropped, so the next connection's bytes are parsed
			// from a frame boundary.
			this.protocolHandler.clearPartialPacket();
		}
		if(this.socketChannel != null)
		{
			try
			{
				if(this.selector != null)
				{
					SelectionKey key = this.socketChannel.keyFor(this.selector);
					if(key != null)
					{
						key.cancel(); //cancel selectionkey.
					}	
				}
				java.net.Socket socket = this.socketChannel.socket();
				if(socket != null)
				{
					// A linger of one second bounds how long close may wait for unsent data.
					socket.setSoLinger(true, 1);
					// Input, output and the socket are each closed in their own try, so a failure
					// in one step does not skip the rest.
					try
					{
						java.io.InputStream inputstream = socket.getInputStream();
						socket.shutdownInput();
						if(inputstream != null)
						{
							inputstream.close();
						}	
					}
					catch(Exception ex)
					{
						Trace.log(4, "inputstream close exception: " + ex.getMessage());
					}
					try
					{
						java.io.OutputStream outputstream = socket.getOutputStream();
						socket.shutdownOutput();
						if(outputstream != null)
						{
							outputstream.close();
						}	
					}
					catch(Exception ex)
					{
						Trace.log(4, "outputstream close exception: " + ex.getMessage());
					}
					try
					{
						socket.close();	
					}
					catch(Exception ex)
					{
						Trace.log(4, "socket close exception: " + ex.getMessage());
					}
				}
				this.socketChannel.close();
				this.socketChannel = null;
			}
			catch(IOException ex)
			{
				Trace.log(4, ex.getMessage());
				notifyError(10005, "push disconnect IOException " + ex.getMessage());
			}
			catch(Exception ex)
			{
				Trace.log(4, ex.getMessage());
				notifyError(10005, "push disconnect Exception " + ex.getMessage());
			}	
		}
		if(activeContexts != null)
		{
			synchronized(activeContexts)
			{
				// Active contexts are forgotten on every close, so only contexts registered again
				// after the close are replayed.
				activeContexts.clear();
			}
		}
		if(writePackets != null)
		{
			synchronized(writePackets)
			{
				for(int i=0; i<writePackets.size(); i++)
				{
					if(((BytePacket)(writePackets.get(i))).needCache == false)
					{
						// The index steps back because remove shifts later packets left. For the
						// list [A uncached, B cached], A is removed, i returns to -1, and the next
						// check looks at B at index 0.
						writePackets.remove(i);
						i--;
					}
				}
			}
		}
		return rc;
	}
	
	//--------------------------send packets----------------------------------------

	private int sendConnectRequest(MqttContext ctx, short alive)
	{
		// With no connected socket or no token, nothing is sent and 0 is returned; the caller
		// still keeps the context.
		if(SOCKET_STATE.CONNECTED == this.socketState && this.token != null && !"".equals(this.token))
		{
			MqttConnect connectreq = new MqttConnect();
			connectreq.cleanSession = false;
			connectreq.willFlag = false;
			connectreq.keepAlive = alive; // keep alive
			connectreq.willRetain = false;
			// The current token is stored in the context, which the connect packet serializes
			// through its context field.
			ctx.setToken(this.token);
			connectreq.context = ctx;
			this.sendPacket(connectreq.toBytes(), true, false);//no cache to connect packet.
			synchronized(pushState)
			{
				// CONNECTING stops maintainSession from resending connect packets until
				// connectTimeRemaining times the handshake out.
				this.pushState = PUSHCONN_STATE.CONNECTING;//connecting.
			}
		}
		return 0;
	}
	
	private int sendUnregister(MqttContext ctx)
	{
		if(ctx == null)
		{
			return 0;
		}
		synchronized(activeContexts)
		{
			// Removing the uid first keeps a later maintainSession pass from reconnecting a uid
			// that is logging out.
			this.activeContexts.remove(ctx.getYYUid());
		}
		if(SOCKET_STATE.CONNECTED == this.socketState)
		{
			MqttLogOut logout = new MqttLogOut();
			logout.setUid(ctx.getYYUid());
			logout.setAppId(ctx.getAppId());
			logout.setPlatform(ctx.getPlatform());
			// The logout is cached, so it survives a socket close that happens while it is still
			// queued.
			this.sendPacket(logout.toBytes(), true, true);//cache unregister.
		}
		return 0;
	}
	
	private boolean shouldRetryConnect()
	{
		// socket is not connecting now, 
		if(SOCKET_STATE.DISCONNECTED == this.socketState && callback != null)
		{
			// With retryMax 5, retryCount values 0 through 5 each allow one more attempt, so at
			// most six connectionLost calls happen before the count is reset.
			if(this.retryCount <= this.retryMax)// retry max
			{
				// Attempts are spaced at least connectionLostRetryTime seconds apart, 60 by
				// default, counted from lastRetryTime, which starts at construction.
				if(((System.currentTimeMillis() - this.lastRetryTime)/1000) < this.connectionLostRetryTime)// retry interval
				{
					
				}
				else
				{
					this.retryCount++;
					Trace.log(4, "connectlost, retry:" + this.retryCount + ", retryMax:" + this.retryMax + ", lasttry:" + this.lastRetryTime);
					this.lastRetryTime = System.currentTimeMillis();	
					return true;
				}
			}
		}
		return false;
	}
	
	// try to connect socket and pushconnect registered contexts.
	private void maintainSession() throws Exception
	{
		// This only signals the callback; the code in this class opens no socket here.
		if(this.shouldRetryConnect() == true)
		{
			this.callback.connectionLost();
		}

		this.applyTokenIfNeeded();
		// Connect packets are sent only when the socket is up, a token exists and no handshake is
		// already running.
		if(SOCKET_STATE.CONNECTED == this.socketState 
				&& PUSHCONN_STATE.CONNECTING != this.pushState 
				&& PUSHCONN_STATE.CONNECTED != this.pushState 
				&& this.token != null && !"".equals(this.token))
		{
			synchronized(activeContexts)
			{
				boolean pushConn = false;
				// connected successfully, send push connect packet now. 
				Iterator ctxIterator = activeContexts.keySet().iterator();
				while(ctxIterator.hasNext())
				{
					Long uid = (Long)ctxIterator.next();
					if(uid < 0)
						continue;
					MqttContext ctx = (MqttContext)activeContexts.get(uid);
					if(ctx != null)
					{
						this.sendConnectRequest(ctx, this.keepAlive);
					}
					// The flag is set even when a uid maps to null, so the handshake timer starts
					// whenever any active uid exists.
					pushConn = true;
				}
				if(pushConn)
				{
					// The timer is restarted here, so connectTimeRemaining measures
					// pushConnectTimeOut from this round of connect packets.
					connectStartTime = System.currentTimeMillis();	
					// The connect packets were queued with write interest already requested; this
					// also adds OP_WRITE directly to the key.
					this.updateInterestOps(SelectionKey.OP_WRITE);
				}
			}
		}
	}

	private void applyTokenIfNeeded()
	{
		if(SOCKET_STATE.CONNECTED != this.socketState)
		{
			return;
		}
		// The token request goes out only when no token is held and no handshake is running. The
		// timer started below lets connectTimeRemaining resend it after pushConnectTimeOut
		// seconds.
		if(((this.token == null || "".equals(this.token)) && PUSHCONN_STATE.DISCONNECTED == this.pushState))
		{
			MqttApplyToken applyReq = new MqttApplyToken();
			this.sendPacket(applyReq.toBytes(), true, false);
			this.pushState = PUSHCONN_STATE.APPLYING;//applying token.
			this.connectStartTime = System.currentTimeMillis();
		}
	}

	private void enqueueIoRequest(int type, int interestOps, MqttContext ctx)
	{
		synchronized(ioChangeRequests)
		{
			// drop duplicate disconnect requests and duplicate connect requests of the same uid.
			if(4 == type || 3 == type)
			{
				for(int i = 0; i < ioChangeRequests.size(); i++)
				{
					IOChangeRequest changeRequest = (IOChangeRequest)ioChangeRequests.get(i);
					// Since && binds tighter than ||, this reads as any queued disconnect, or a
					// queued connect for the same uid; either makes the new request a duplicate.
					if(changeRequest.type == type && (4 == type || 3 == type && changeRequest.context.getYYUid() == ctx.getYYUid())) 
					{
						return;
					}	
				}	
			}
			// The request records the channel current at enqueue time along with the type,
			// interest and context.
			ioChangeRequests.add(new IOChangeRequest(this.socketChannel, type, interestOps, ctx));
		}
	}
	
	private Selector openSelector2() throws IOException
	{
		// Uses the platform's default SelectorProvider.
		return SelectorProvider.provider().openSelector();
	}
	
	private String loadToken(String workpath)
	{
		// The persistence object is kept for setToken and cleanup; the loaded token becomes the
		// starting token.
		this.tokenPersistence = new PushTokenPersistence(workpath);
		if(this.tokenPersistence != null)
		{
			return this.tokenPersistence.load();
		}
		return "";
	}
	
	/**
	 * post error code and message to the user callback.
	 * 
	 * @param errcode   error code.
	 * @param message   error message.
	 */
	public void notifyError(int errcode, String message)
	{
		if(this.callback != null)
		{
			// Errors reach the callback on whatever thread raised them, often the selector thread;
			// an exception thrown from onError is not caught here.
			this.callback.onError(errcode, message);
		}
	}
}
