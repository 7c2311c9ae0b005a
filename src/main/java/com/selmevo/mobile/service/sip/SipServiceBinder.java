/*
 * Exposes the SIP engine to binder clients by forwarding each SipServiceStub call to a static
 * SipEngine method, or for audio queries to AudioEngineWebRTC. Failures reported as SipException
 * are turned into a result the binder can carry. Void methods rethrow a bare RemoteException, int
 * methods log and return -1, and boolean methods log and return false. Methods without a try block
 * pass the engine's result through unchanged.
 */
package com.selmevo.mobile.service.sip;

import android.os.RemoteException;

import com.selmevo.mobile.service.SipServiceStub;
import com.voipswitch.media.audio.backend.webrtc.AudioEngineWebRTC;
import com.voipswitch.util.Logger;

/**
 * A sip service binder
 * 
 */
public class SipServiceBinder extends SipServiceStub {

	@Override
	public float getVolume(int channel) {

		return 0.0F;
	}

	@Override
	public void setCallFlag(int callIdentifier, boolean flag)
			throws RemoteException {

		// Any SipException becomes a new RemoteException with no message or cause, so the client
		// learns only that the call failed.
		try {
		
			SipEngine.setCallFlag(callIdentifier, flag);
		} catch (SipException exception) {
			
			throw new RemoteException();
		}
	}
	
	@Override
	public String getCallStatus(int callId) {

		// Statistics come straight from the WebRTC audio engine for this call id, bypassing
		// SipEngine.
		return AudioEngineWebRTC.getCallInfoStatistics(callId);
	}

	@Override
	public int registerAccountWithFlags(final String accountId,
			final boolean isPjsua, 
			final boolean isFromVoipSwitch) {

		// On success this is the engine's own status code; on SipException it is -1 after the
		// exception is logged, so callers treat -1 as failure.
		int status;
		
		try {
			
			status = SipEngine.registerAccountWithFlags(accountId, isPjsua,
					isFromVoipSwitch);
		} catch (SipException exception) {
			
			Logger.error(exception);
			
			status = -1;
		}

		return status;
	}

	@Override
	public int registerAccount(final String accountId, final boolean isPjsua) {

		int status;

		try {
		
			// For example, if the engine throws while registering, the error is logged and the
			// client receives -1 instead of an exception.
			status = SipEngine.registerAccount(accountId, isPjsua);
		} catch (SipException exception) {

			Logger.error(exception);

			status = -1;
		}

		return status;
	}

	@Override
	public int registerAccountWithProxy(final String accountId,
			final boolean isPjsua,
			final String proxyUrl) {
		
		int status;

		try {
		
			status = SipEngine.registerAccountWithProxy(accountId, isPjsua,
					proxyUrl);
		} catch (SipException exception) {

			// The proxy variant follows the same rule: a logged SipException gives -1.
			Logger.error(exception);

			status = -1;
		}

		return status;
	}

	@Override
	public void hangUp(int callId) throws RemoteException {

		try {

			SipEngine.hangUp(callId);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void setLogLevel(int level) throws RemoteException {

		try {

			SipEngine.setLogLevel(level);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void shutdown() throws RemoteException {

		try {

			SipEngine.shutdown();
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void startService() throws RemoteException {

		try {

			SipEngine.startService();
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void stopService() {

		SipEngine.stopService();
	}

	@Override
	public void restartStack() {

		SipEngine.restartStack();
	}

	@Override
	public int getStatus() {

		return SipEngine.getStatus();
	}

	@Override
	public void setCallParam(int id, String type, int value)
			throws RemoteException {

		try {

			SipEngine.setCallParam(id, type, value);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public boolean sendDigest(String callId, String method, String lastNonce,
			String digest) {
		
		// Stays false unless sendDigest returns without throwing; a SipException is logged and
		// reported as false.
		boolean result = false;

		try {
		
			SipEngine.sendDigest(callId, method, lastNonce, digest);
			
			result = true;
		} catch (SipException exception) {
			
			Logger.error(exception);
		}
		
		return result;
	}

	@Override
	public boolean sendCredentials(String realm, String scheme, String name,
			String password, String qop) {
		
		// Same pattern as sendDigest: true only when sendCredentials completes without a
		// SipException.
		boolean result = false;

		try {
		
			SipEngine.sendCredentials(realm, scheme, name, password, qop);
			
			result = true;
		} catch (SipException exception) {
			
			Logger.error(exception);
		}
		
		return result;
	}

	@Override
	public void setCallHold(int id, boolean flag) throws RemoteException {

		try {

			SipEngine.setCallHold(id, flag);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void setCallMute(int id, boolean flag) throws RemoteException {

		try {

			SipEngine.setCallMute(id, flag);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void acceptCall(int identifier) {

		// No catch is needed, so the engine's accept and reject methods declare no checked
		// SipException.
		SipEngine.acceptCall(identifier);
	}

	@Override
	public void rejectCall(int identifier) {
		
		SipEngine.rejectCall(identifier);
	}

	@Override
	public void setRemoteHost(int id, String remote) throws RemoteException {

		try {

			SipEngine.setRemoteHost(id, remote);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void setAudioParam(int param, int value) throws RemoteException {
		
		try {

			SipEngine.setAudioParam(param, value);
		} catch (SipException exception) {

			throw new RemoteException();
		}
	}

	@Override
	public void setCallVideo(int param, boolean value) {
		SipEngine.setCallVideo(param, value);
	}

	@Override
	public boolean isCallActive(int param) {
		return SipEngine.isCallActive(param);
	}

	@Override
	public void setMuted(boolean value) {
		AudioEngineWebRTC.setLoudspeakerStatus(value);
	}

	@Override
	public boolean isRegistered() {
		// Registered means the engine status equals exactly 200; every other value, including
		// failure codes, gives false.
		return SipEngine.getStatus() == 200;
	}

	@Override
	public void setSpeaker(boolean value) {
		// The flag goes straight to the WebRTC audio engine's loudspeaker setting without passing
		// through SipEngine.
		AudioEngineWebRTC.setLoudspeakerStatus(value);
	}

	@Override
	public void endCallById(int callId) {

		SipEngine.endCallById(callId);
	}

	@Override
	public void transferCall(int callId, String uri) {
		SipEngine.transferCall(callId, uri);
	}
	
	@Override
	public void sendMessage(String uri) {

		SipEngine.sendMessage(uri);
	}
	
	@Override
	public void setRegisterTimeout(String accountId, int seconds, int status) {

		SipEngine.setRegisterTimeout(accountId, seconds, status);
	}
	
	@Override
	public int startCall(int callId, String accountId) {

		// The engine's int result is returned unchanged; this binder adds no failure mapping for
		// starting or placing calls.
		return SipEngine.startCall(callId, accountId);
	}
	
	@Override
	public int placeCall(String uri, boolean isVideoCallRequested) {

		return SipEngine.placeCall(uri, isVideoCallRequested);
	}

	@Override
	public int queryContact(String name, boolean isPjsua) {
		
		return SipEngine.queryContact(name, isPjsua);
	}

	@Override
	public int lookupAccount(String name) {
		
		return SipEngine.lookupAccount(name);
	}

	@Override
	public int findContact(String contactUri) {
		
		return SipEngine.findContact(contactUri);
	}

	@Override
	public int makeParkingCall(String uri, boolean video, String dialTarget) {
		return SipEngine.makeParkingCall(uri, video, dialTarget);
	}
}
