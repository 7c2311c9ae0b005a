/*
 * Client-side Binder proxy that turns each SipRemoteInterface call into a synchronous transaction
 * on the wrapped IBinder. Every method obtains request and reply Parcels, writes the interface
 * token and then its arguments in a fixed order, and transacts with its own code and flags 0, so
 * the caller blocks until the reply arrives. It then rethrows any exception the remote side wrote
 * into the reply, reads the result if there is one, and recycles both Parcels in finally. Booleans
 * travel as 1 or 0 ints and read back as true for any nonzero int. The codes and the argument
 * order form the wire contract with the receiving side.
 */
package com.selmevo.mobile.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SipServiceProxy implements SipRemoteInterface {

	/**
	 * Binder of the remote service; every transaction goes through it.
	 */
	private IBinder remote;

	SipServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the same IBinder that was given to the constructor; the proxy adds no binder of its
	 * own.
	 */
	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Code 1 with no arguments. Although nothing is returned, the call still waits for the reply,
	 * so a remote failure is thrown here.
	 */
	@Override
	public void shutdown() throws RemoteException {
		Parcel _data;
		Parcel _reply;
		// Both Parcels come from the pool and are given back in finally, even when transact or
		// readException throws.
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			// The token comes first so the receiving side can check that the request targets this
			// interface before it reads any arguments.
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			// Flags 0 make the call synchronous; the boolean that transact returns is not checked.
			remote.transact(1, _data, _reply, 0);
			// Rethrows an exception that the remote side recorded at the head of the reply, so it
			// must be read before any result value.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 2, with no arguments and no result.
	 */
	@Override
	public void startService() throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 3, with no arguments and no result.
	 */
	@Override
	public void stopService() throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 4, with no arguments and no result.
	 */
	@Override
	public void restartStack() throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 5 with no arguments; the result is one int read after the exception header.
	 */
	@Override
	public int getStatus() throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			// This read is reached only when readException did not throw, so a failed call never
			// returns a stale value.
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 6 sends the account id string and then both flags as ints. For example, ("a", true,
	 * false) sends "a", 1, 0, and the method returns the int from the reply.
	 */
	@Override
	public int registerAccountWithFlags(String accountId, boolean reregisterOnIpChange, boolean chatOnly)
			throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(accountId);
			_data.writeInt(reregisterOnIpChange ? 1 : 0);
			_data.writeInt(chatOnly ? 1 : 0);
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 7 matches code 6 up to the IP-change flag, but its last field is the proxy string
	 * rather than a chat-only int, so the receiving side must read a string there.
	 */
	@Override
	public int registerAccountWithProxy(String accountId, boolean reregisterOnIpChange, String proxy)
			throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(accountId);
			_data.writeInt(reregisterOnIpChange ? 1 : 0);
			_data.writeString(proxy);
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 8 sends only the account id and the IP-change flag, and returns an int.
	 */
	@Override
	public int registerAccount(String accountId, boolean reregisterOnIpChange) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(accountId);
			_data.writeInt(reregisterOnIpChange ? 1 : 0);
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 9 sends the level as a raw int; no range check is made here.
	 */
	@Override
	public void setLogLevel(int logLevel) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(logLevel);
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 10 sends the call id and then the flag as 1 or 0.
	 */
	@Override
	public void setCallFlag(int callId, boolean flag) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeInt(flag ? 1 : 0);
			remote.transact(10, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 11 sends one int and returns the reply string, which is null if the remote side wrote
	 * null.
	 */
	@Override
	public String getCallStatus(int callFlag) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		String _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callFlag);
			remote.transact(11, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 12 sends only the call id.
	 */
	@Override
	public void hangUp(int callId) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			remote.transact(12, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 13 writes four strings in this order: realm, nonce, user name, password. The remote
	 * side must read them in the same order, or the fields are swapped.
	 */
	@Override
	public boolean sendDigest(String realm, String nonce, String userName, String password) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		boolean _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(realm);
			_data.writeString(nonce);
			_data.writeString(userName);
			_data.writeString(password);
			remote.transact(13, _data, _reply, 0);
			_reply.readException();
			// Any nonzero int counts as true, so a reply of 1 or 2 both return true.
			_result = (_reply.readInt() != 0);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 14 is code 13 with the account id written first, which moves each following string one
	 * position later in the Parcel.
	 */
	@Override
	public boolean sendCredentials(String accountId, String realm, String nonce, String userName, String password)
			throws RemoteException {
		Parcel _data;
		Parcel _reply;
		boolean _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(accountId);
			_data.writeString(realm);
			_data.writeString(nonce);
			_data.writeString(userName);
			_data.writeString(password);
			remote.transact(14, _data, _reply, 0);
			_reply.readException();
			_result = (_reply.readInt() != 0);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 15 sends the call id, the key string and then the value int.
	 */
	@Override
	public void setCallParam(int callId, String key, int value) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeString(key);
			_data.writeInt(value);
			remote.transact(15, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 16 sends the call id and then the hold flag as 1 or 0.
	 */
	@Override
	public void setCallHold(int callId, boolean hold) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeInt(hold ? 1 : 0);
			remote.transact(16, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 17 sends the call id and then the mute flag as 1 or 0.
	 */
	@Override
	public void setCallMute(int callId, boolean mute) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeInt(mute ? 1 : 0);
			remote.transact(17, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 18 sends only the call id.
	 */
	@Override
	public void acceptCall(int callId) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			remote.transact(18, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 19 has the same layout as code 18; only the transaction code tells accept and reject
	 * apart.
	 */
	@Override
	public void rejectCall(int callId) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			remote.transact(19, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 20 sends the call id and then the host string.
	 */
	@Override
	public void setRemoteHost(int callId, String host) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeString(host);
			remote.transact(20, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 21 sends two raw ints, the flag first and then the value.
	 */
	@Override
	public void setAudioParam(int audioFlag, int value) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(audioFlag);
			_data.writeInt(value);
			remote.transact(21, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 22 sends the flag and reads a float back, so the remote side must write a float rather
	 * than an int, or the value is misread.
	 */
	@Override
	public float getVolume(int audioFlag) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		float _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(audioFlag);
			remote.transact(22, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readFloat();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 23 sends the call id and then the video flag as 1 or 0.
	 */
	@Override
	public void setCallVideo(int callId, boolean callVideo) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeInt(callVideo ? 1 : 0);
			remote.transact(23, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 24 sends the call id and returns true for any nonzero reply int.
	 */
	@Override
	public boolean isCallActive(int callId) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		boolean _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			remote.transact(24, _data, _reply, 0);
			_reply.readException();
			_result = (_reply.readInt() != 0);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 25 sends a single 1 or 0 int with no call id, unlike the per-call mute of code 17.
	 */
	@Override
	public void setMuted(boolean muted) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(muted ? 1 : 0);
			remote.transact(25, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 26 has no arguments; any nonzero reply int means true.
	 */
	@Override
	public boolean isRegistered() throws RemoteException {
		Parcel _data;
		Parcel _reply;
		boolean _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			remote.transact(26, _data, _reply, 0);
			_reply.readException();
			_result = (_reply.readInt() != 0);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 27 sends a single 1 or 0 int.
	 */
	@Override
	public void setSpeaker(boolean enable) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(enable ? 1 : 0);
			remote.transact(27, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 28 sends only the call id.
	 */
	@Override
	public void endCallById(int callId) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			remote.transact(28, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Uses code 37 although it sits between codes 28 and 29 here; the code, not the method's place
	 * in the class, selects the remote handler. It sends the call id and then the target URI.
	 */
	@Override
	public void transferCall(int callId, String uri) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(callId);
			_data.writeString(uri);
			remote.transact(37, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 29 sends one string.
	 */
	@Override
	public void sendMessage(String message) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(message);
			remote.transact(29, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 30 sends the URI string, then the timeout and retry ints; no units or ranges are
	 * checked here.
	 */
	@Override
	public void setRegisterTimeout(String uri, int timeout, int retry) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(uri);
			_data.writeInt(timeout);
			_data.writeInt(retry);
			remote.transact(30, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 31 sends the account id as an int, while the registration methods send it as a string.
	 */
	@Override
	public int startCall(int accountId, String number) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeInt(accountId);
			_data.writeString(number);
			remote.transact(31, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 32 sends the target string and then the video flag, and returns the reply int.
	 */
	@Override
	public int placeCall(String to, boolean callVideo) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(to);
			_data.writeInt(callVideo ? 1 : 0);
			remote.transact(32, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 33 sends the instance string and then the reflect flag as 1 or 0.
	 */
	@Override
	public int queryContact(String instance, boolean reflect) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(instance);
			_data.writeInt(reflect ? 1 : 0);
			remote.transact(33, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 34 sends one string and reads one int back.
	 */
	@Override
	public int lookupAccount(String instance) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(instance);
			remote.transact(34, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 35 has the same layout as code 34 and differs only in the transaction code.
	 */
	@Override
	public int findContact(String uid) throws RemoteException {
		Parcel _data;
		Parcel _reply;
		int _result;
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(uid);
			remote.transact(35, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 36 sends the URI, the video flag and then the dial target string, and returns the reply
	 * int directly.
	 */
	@Override
	public int makeParkingCall(String uri, boolean video, String dialTarget) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.selmevo.mobile.service.ISipService");
			_data.writeString(uri);
			_data.writeInt(video ? 1 : 0);
			_data.writeString(dialTarget);
			remote.transact(36, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
