/*
 * Binder-style interface for driving a SIP stack that may live in another process: every method
 * can throw RemoteException, so callers must handle failures of the remote side. It covers account
 * registration, service lifecycle, audio settings, call control by integer handle, and
 * authentication replies.
 */
package com.selmevo.mobile.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface SipRemoteInterface extends IInterface {

	/**
	 * The three registration variants share user and forceNotify and differ only in one extra
	 * argument, a proxy string or a TCP transport flag; each returns an int.
	 */
	int registerAccount(String user, boolean forceNotify) throws RemoteException;

	int registerAccountWithProxy(String user, boolean forceNotify, String proxy) throws RemoteException;

	int registerAccountWithFlags(String user, boolean forceNotify, boolean transportTCP) throws RemoteException;

	void shutdown() throws RemoteException;

	void setLogLevel(int level) throws RemoteException;

	void setAudioParam(int type, int value) throws RemoteException;

	void setRemoteHost(int handle, String remoteMedia) throws RemoteException;

	void setCallParam(int handle, String param, int value) throws RemoteException;

	void setCallFlag(int handle, boolean value) throws RemoteException;

	void sendMessage(String message) throws RemoteException;

	void setRegisterTimeout(String user, int retryMin, int retryMax) throws RemoteException;

	void setMuted(boolean mute) throws RemoteException;

	boolean sendDigest(String cSeq, String method, String realm, String nonce) throws RemoteException;

	boolean sendCredentials(String callId, String cSeq, String method, String user, String pass) throws RemoteException;

	int startCall(int binding, String state) throws RemoteException;

	int lookupAccount(String user) throws RemoteException;

	int placeCall(String number, boolean video) throws RemoteException;

	String getCallStatus(int call) throws RemoteException;

	void startService() throws RemoteException;

	void setSpeaker(boolean active) throws RemoteException;

	void setCallHold(int call, boolean hold) throws RemoteException;

	int findContact(String number) throws RemoteException;

	int queryContact(String number, boolean fallback) throws RemoteException;

	void stopService() throws RemoteException;

	void hangUp(int call) throws RemoteException;

	void setCallMute(int call, boolean mute) throws RemoteException;

	void restartStack() throws RemoteException;

	void acceptCall(int call) throws RemoteException;

	void setCallVideo(int call, boolean video) throws RemoteException;

	int getStatus() throws RemoteException;

	void rejectCall(int call) throws RemoteException;

	boolean isRegistered() throws RemoteException;

	/**
	 * The only method returning a float, keyed by an int type as setAudioParam is.
	 */
	float getVolume(int type) throws RemoteException;

	boolean isCallActive(int call) throws RemoteException;

	void endCallById(int call) throws RemoteException;
	void transferCall(int call, String uri) throws RemoteException;

	/**
	 * The only call-starting method that takes both a URI and a separate dial target.
	 */
	int makeParkingCall(String uri, boolean video, String dialTarget) throws RemoteException;

}
