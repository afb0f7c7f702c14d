package org.belveto.framework.controller.net.soket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.httpMode.Response;
import org.belveto.framework.model.httpMode.SocketRequest;

/**
 * Owns one connection per configuration. A connect thread opens the socket, then the read, send
 * and heartbeat threads poll every SLEEP ms while isRuning is true.
 */
public class SocketHandler {

	/**
	 * Poll interval in milliseconds for every worker loop, and also the pause in restar.
	 */
	private static final long SLEEP = 10;

	// mCfg is connection configuration
	private IServerConfig mCfg;

	private Socket mSocket;
	private DataOutputStream os;
	private DataInputStream in;
	private volatile boolean isRuning;
	private volatile boolean isConnecting;
	/**
	 * Requests waiting for a reply, keyed as "protocolId_pipIndex". A matching response removes
	 * the entry and notifies its listener.
	 */
	private HashMap<String, SocketRequest> mWaitRespHash;
	/**
	 * FIFO of batches. Each batch is sent as one framed buffer built by BitDataRebuildUtils.
	 */
	private ArrayList<SocketRequest[]> mWaitSendHash;
	private long lastHeatTime;
	private ByteArrayOutputStream mTmpOs;

	private readThread mReadCntrl;
	private sendThread mSendCntrl;
	private HeartbeatThread headThread;

	public SocketHandler(IServerConfig cfg) {
		mCfg = cfg;
	}

	/**
	 * Send a request
	 * 
	 * @param request
	 */
	public void sendRequest(SocketRequest request) {
		sendRequests(new SocketRequest[] { request });
	}

	/**
	 * Send multiple request
	 * 
	 * @param request
	 */
	public void sendRequests(SocketRequest[] request) {
		// Null or empty arrays are ignored. Both queues are created here, before any connect
		// thread starts the workers that lock on them.
		if (request != null && request.length >= 1) {
			if (mWaitSendHash == null) {// init list of request
				mWaitSendHash = new ArrayList<SocketRequest[]>();
			}
			if (mWaitRespHash == null) {// Init list of request
				mWaitRespHash = new HashMap<String, SocketRequest>();
			}
			synchronized (mWaitSendHash) {
				mWaitSendHash.add(request);
			}
			try {
				// Reconnects only when the workers are not running and no connect is in progress.
				// Otherwise the batch waits for the send thread.
				synchronized (this) {
					if (!isRuning && !isConnecting) {// begin restart if socket is not running
						restar();
					}
				}
			} catch (Exception e) {
				Logs.logE(e);
			}
		}
	}

	public IServerConfig getmCfg() {
		return mCfg;
	}

	public void setmCfg(IServerConfig mCfg) {
		this.mCfg = mCfg;
	}

	/**
	 * Each chunk read is handled as one response. The lookup key must match the format built in
	 * sendThread.
	 */
	private void analisiy(byte[] bt) {
		if (bt == null) {
			Logs.logPint("Frame ", " socket data size is 0");
		} else {
			Response[] resp = analisyData(bt);
			if (resp != null && resp.length > 0) {// loop over the list of responses
				for (int i = 0; i < resp.length; i++) {
					synchronized (mWaitRespHash) {
						SocketRequest respnsedRequest = mWaitRespHash.remove(resp[i].getSocetProtocolId() + "_" + resp[i].getPipIndex());
						if (respnsedRequest != null && respnsedRequest.getmListener() != null) {// Listen response of requests
							respnsedRequest.getmListener().handleCompleted(resp[i]);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Wraps the whole buffer in a single response with protocol id 1001. The pipe index is not set
	 * here.
	 */
	private  Response[] analisyData(byte[] bt){
		Response[]response = new Response[]{new Response()};
		response[0].setSocetProtocolId(1001);
		response[0].setData(bt);
		return response;
	}
	

	/**
	 * Clearing isRuning makes the loops exit, and the SLEEP pause gives them time to see it before
	 * a new connect thread starts. Returns true once that thread is started, not once it has
	 * connected.
	 */
	private boolean restar() {
		boolean bool = false;
		try {
			isConnecting = true;
			isRuning = false;
			Thread.sleep(SLEEP);
			mSendCntrl = null;// Set send thread null
			mReadCntrl = null;// Set read thread null
			new ConnectThread().start();
			bool = true;
		} catch (Exception e) {
			Logs.logE(e);
			isRuning = false;
			isConnecting = false;
		}

		return bool;
	}
	/**
	 * class connect thread
	 *
	 */
	class ConnectThread extends Thread {
		@Override
		public void run() {
			try {
				mSocket = new Socket(mCfg.getIp(), mCfg.getPort());

				if (in != null) {
					in.close();
					in = null;
				}
				if (os != null) {
					os.close();
					os = null;
				}
				
				// Streams are rebuilt from the new socket, and the old ones are closed first.
				os = new DataOutputStream(mSocket.getOutputStream());
				in = new DataInputStream(mSocket.getInputStream());
				// isRuning must be true before the workers start, or their loops exit at once.
				isRuning = true;
				mReadCntrl = new readThread();// Create read thread
				mSendCntrl = new sendThread();// Create send thread
				headThread = new HeartbeatThread();// Beginning the heart package, guarantee the frequency of sending package in sending end
				mReadCntrl.start();
				mSendCntrl.start();
				headThread.start();
				Logs.logPint("Framework Socket connected : ", mSocket.isConnected());
			} catch (Exception e) {
				isRuning = false;
				Logs.logE(e);
			} finally {
				isConnecting = false;
			}
		}
	}

	/**
	 * The heartbeat goes through the normal send queue with a fixed payload, so it is also
	 * registered in mWaitRespHash.
	 */
	private void sendHeartPackage() throws Exception{
		SocketRequest request = new SocketRequest(null, "", 10000);
		request.writeBytes("我是心跳包".getBytes());
		sendRequest(request);
	}
	
	class HeartbeatThread extends Thread {

		@Override
		public void run() {
			while (isRuning) {
				// The send thread also resets lastHeatTime after every batch, so a heartbeat goes
				// out only after getRemainTime ms without traffic.
				if (System.currentTimeMillis() - lastHeatTime > mCfg.getRemainTime()) {
					try {
						sendHeartPackage();
					} catch (Exception e) {
						Logs.logE(e);
						restar();// re enable the Thread
					}
					lastHeatTime = System.currentTimeMillis();
				}
				try {
					sleep(SLEEP);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * send thread
	 */
	class sendThread extends Thread {
		@Override
		public void run() {
			while (isRuning) {
				byte[] bt = null;
				// Lock order is mWaitSendHash then mWaitRespHash. analisiy locks only
				// mWaitRespHash, so keep this order to avoid a deadlock.
				synchronized (mWaitSendHash) {
					synchronized (mWaitRespHash) {
						if (mWaitSendHash.size() > 0) {
							SocketRequest[] requests = mWaitSendHash.remove(0);
							if (requests != null && requests.length > 0) {
								for (int i = 0; i < requests.length; i++) {
									// Entries are registered before the write, so a fast reply
									// still finds its request.
									mWaitRespHash.put(requests[i].getProtocolId() + "_" + requests[i].getPipIndex(), requests[i]);// Add request into waiting queue, received the response message
								}
							}
							bt = BitDataRebuildUtils.rebuild(requests);// Packing request data
							lastHeatTime = System.currentTimeMillis();
						}
					}
				}
				if (bt != null) {
					try {
						os.write(bt);
						os.flush();
					} catch (Exception e) {
						Logs.logE(e);
						if (isRuning) {
							restar();
						}
					}
				}
				try {
					sleep(SLEEP);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * read thread
	 */
	class readThread extends Thread {
		@Override
		public void run() {
			while (isRuning) {
				if (mTmpOs == null) {
					mTmpOs = new ByteArrayOutputStream();
				}
				try {
					// Drains only the bytes already available and never blocks. A message split
					// across two polls is therefore handled as two chunks.
					while (in.available() > 0) {
						mTmpOs.write(in.read());
					}
				} catch (Exception e) {
					Logs.logE(e);
					if (isRuning) {
						restar();
					}
				}
				if (mTmpOs.size() > 0) {// read data completely and complete analysis
					analisiy(mTmpOs.toByteArray());
					mTmpOs.reset();
				}
				try {
					sleep(SLEEP);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Clears the flag and the thread references and closes the socket with its streams. The loops
	 * exit at their next check.
	 */
	public void stopSocket(){
		isRuning = false;
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		headThread = null;
		mReadCntrl = null;
		mSendCntrl = null;
	}
}
