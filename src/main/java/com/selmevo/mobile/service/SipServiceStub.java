/*
 * Receives Binder calls for the SIP service on the service side and turns each incoming Parcel
 * back into a call on the SipRemoteInterface methods that a subclass implements. A client gets an
 * interface through asInterface. Inside the same process this returns the stub object itself;
 * otherwise it returns a SipServiceProxy wrapped around the IBinder. The caller must write the
 * DESCRIPTOR token first, because enforceInterface requires it. onTransact then reads the
 * arguments in the order they were written, calls the method and writes an exception header
 * followed by any result. The transaction codes and argument orders form a contract with the
 * sending side, so both sides must change together.
 */
package com.selmevo.mobile.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Abstract because it supplies only the marshalling. A concrete subclass provides the bodies of
 * the SipRemoteInterface methods, which run on a Binder thread when the call comes from another
 * process.
 */
public abstract class SipServiceStub extends Binder implements SipRemoteInterface
{
    /**
     * Interface token that enforceInterface compares with the one at the head of each incoming
     * Parcel, and that INTERFACE_TRANSACTION reports back. A mismatch makes enforceInterface throw
     * a SecurityException, so this value must stay identical to the one callers write.
     */
    static final String DESCRIPTOR = "com.selmevo.mobile.service.ISipService";

    // Transaction codes handled by onTransact
    static final int TRANSACTION_startService = 1;
    static final int TRANSACTION_stopService = 2;
    static final int TRANSACTION_shutdown = 3;
    static final int TRANSACTION_restartStack = 4;
    static final int TRANSACTION_getStatus = 5;
    static final int TRANSACTION_registerAccountWithFlags = 6;
    static final int TRANSACTION_registerAccountWithProxy = 7;
    static final int TRANSACTION_registerAccount = 8;
    static final int TRANSACTION_setLogLevel = 9;
    static final int TRANSACTION_setCallFlag = 10;
    static final int TRANSACTION_getCallStatus = 11;
    static final int TRANSACTION_hangUp = 12;
    static final int TRANSACTION_sendDigest = 13;
    static final int TRANSACTION_sendCredentials = 14;
    static final int TRANSACTION_setCallParam = 15;
    static final int TRANSACTION_setCallHold = 16;
    static final int TRANSACTION_setCallMute = 17;
    static final int TRANSACTION_acceptCall = 18;
    static final int TRANSACTION_rejectCall = 19;
    static final int TRANSACTION_setRemoteHost = 20;
    static final int TRANSACTION_setAudioParam = 21;
    static final int TRANSACTION_getVolume = 22;
    static final int TRANSACTION_setCallVideo = 23;
    static final int TRANSACTION_isCallActive = 24;
    static final int TRANSACTION_setMuted = 25;
    static final int TRANSACTION_isRegistered = 26;
    static final int TRANSACTION_setSpeaker = 27;
    static final int TRANSACTION_endCallById = 28;
    static final int TRANSACTION_sendMessage = 29;
    static final int TRANSACTION_setRegisterTimeout = 30;
    static final int TRANSACTION_startCall = 31;
    static final int TRANSACTION_placeCall = 32;
    static final int TRANSACTION_queryContact = 33;
    static final int TRANSACTION_lookupAccount = 34;
    static final int TRANSACTION_findContact = 35;
    static final int TRANSACTION_makeParkingCall = 36;
    /**
     * Codes run from 1 to 37 with no gaps. The numbers travel over the wire, so renumbering one
     * breaks any client built against the old values. The order of the cases in onTransact does
     * not matter.
     */
    static final int TRANSACTION_transferCall = 37;

    public SipServiceStub()
    {
        // attachInterface records this object and DESCRIPTOR in the Binder. That is what lets
        // queryLocalInterface in asInterface find the stub again for same-process callers and skip
        // the Parcel round trip.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an ISipService interface, generating a proxy if needed.
     */
    public static SipRemoteInterface asInterface(IBinder obj)
    {
        // A null binder maps to a null interface rather than to a proxy around nothing.
        if (obj == null)
        {
            return null;
        }
        // queryLocalInterface returns non-null only when the binder is a local object with a
        // matching attached descriptor. The instanceof check rejects a local object registered
        // under the same descriptor that does not implement this interface.
        IInterface in = obj.queryLocalInterface(DESCRIPTOR);
        if (in != null && in instanceof SipRemoteInterface)
        {
            return (SipRemoteInterface) in;
        }
        // Here the binder belongs to another process, so calls go through the SipServiceProxy that
        // wraps it instead of invoking the stub directly.
        return new SipServiceProxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        // The stub is itself the Binder, so the same object serves as both the interface and the
        // transport endpoint.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // Each numbered case follows the same steps: check the token, read the arguments in
        // exactly the order and types they were written, call the abstract method, then write the
        // exception header before any result. If the implementation throws, control leaves before
        // writeNoException, so no normal reply is written. Returning true tells Binder the code
        // was handled.
        switch (code)
        {
        // INTERFACE_TRANSACTION is Binder's own code for asking a binder for its descriptor. Its
        // request carries no token, so enforceInterface is not called here and only the descriptor
        // is written.
        case INTERFACE_TRANSACTION:
        {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        case TRANSACTION_startService:
        {
            data.enforceInterface(DESCRIPTOR);
            this.startService();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_stopService:
        {
            data.enforceInterface(DESCRIPTOR);
            this.stopService();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_shutdown:
        {
            data.enforceInterface(DESCRIPTOR);
            this.shutdown();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_restartStack:
        {
            data.enforceInterface(DESCRIPTOR);
            this.restartStack();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getStatus:
        {
            data.enforceInterface(DESCRIPTOR);
            int _result = this.getStatus();
            reply.writeNoException();
            // The int result follows the exception header, so a reader must consume the header
            // before reading the status, or it would take the header for the result.
            reply.writeInt(_result);
            return true;
        }

        // Cases need not follow numeric order. registerAccount (8) is handled before codes 7 and
        // 6, because the switch dispatches by value alone.
        case TRANSACTION_registerAccount:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            // Booleans travel as ints. Any non-zero value reads as true: a sender writing 1 or 0
            // round-trips exactly, and a value such as 2 would also read as true.
            _arg1 = data.readInt() != 0;
            int _result = this.registerAccount(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_registerAccountWithProxy:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            String _arg2;
            _arg2 = data.readString();
            int _result = this.registerAccountWithProxy(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_registerAccountWithFlags:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            boolean _arg2;
            _arg2 = data.readInt() != 0;
            int _result = this.registerAccountWithFlags(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_setLogLevel:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            this.setLogLevel(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setCallFlag:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            this.setCallFlag(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getCallStatus:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            String _result = this.getCallStatus(_arg0);
            reply.writeNoException();
            // writeString accepts null, so a null status from the implementation reaches the
            // caller as null instead of failing here.
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_hangUp:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            this.hangUp(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_sendDigest:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _arg2;
            _arg2 = data.readString();
            String _arg3;
            _arg3 = data.readString();
            // Four strings are read in sequence. Swapping two reads would silently pass the wrong
            // values, because every slot has the same type and the Parcel cannot report the
            // mix-up.
            boolean _result = this.sendDigest(_arg0, _arg1, _arg2, _arg3);
            reply.writeNoException();
            // The boolean result is encoded as 1 or 0, matching the != 0 decoding used for boolean
            // arguments.
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_sendCredentials:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _arg2;
            _arg2 = data.readString();
            String _arg3;
            _arg3 = data.readString();
            String _arg4;
            _arg4 = data.readString();
            // Same positional rule as sendDigest, with five string slots whose order must match
            // the sender's exactly.
            boolean _result = this.sendCredentials(_arg0, _arg1, _arg2, _arg3, _arg4);
            reply.writeNoException();
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_setCallParam:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            String _arg1;
            _arg1 = data.readString();
            int _arg2;
            _arg2 = data.readInt();
            // Mixed types make the order int, string, int. Reading the string first would
            // misinterpret the bytes of the int.
            this.setCallParam(_arg0, _arg1, _arg2);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setCallHold:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            this.setCallHold(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setCallMute:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            this.setCallMute(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_acceptCall:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            this.acceptCall(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_rejectCall:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            this.rejectCall(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setRemoteHost:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            String _arg1;
            _arg1 = data.readString();
            this.setRemoteHost(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setAudioParam:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            int _arg1;
            _arg1 = data.readInt();
            this.setAudioParam(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getVolume:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            float _result = this.getVolume(_arg0);
            reply.writeNoException();
            // writeFloat puts a float into the reply, so the caller must read it with readFloat
            // rather than readInt to get the value back.
            reply.writeFloat(_result);
            return true;
        }

        case TRANSACTION_setCallVideo:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            this.setCallVideo(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_isCallActive:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            // Unlike the setters above, this case returns a boolean and encodes it as 1 or 0 after
            // the exception header.
            boolean _result = this.isCallActive(_arg0);
            reply.writeNoException();
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_setMuted:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _arg0;
            _arg0 = data.readInt() != 0;
            this.setMuted(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_isRegistered:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isRegistered();
            reply.writeNoException();
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_setSpeaker:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _arg0;
            _arg0 = data.readInt() != 0;
            this.setSpeaker(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_endCallById:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            this.endCallById(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_transferCall:
        {
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates method arguments left to right, so the int is read before the string.
            // This matches how the other cases order their reads through named locals. Splitting
            // these into locals must keep that order.
            this.transferCall(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_sendMessage:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            this.sendMessage(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setRegisterTimeout:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _arg2;
            _arg2 = data.readInt();
            // The string comes first, then two ints. Both ints are read positionally, so
            // exchanging them would swap their meanings without any error.
            this.setRegisterTimeout(_arg0, _arg1, _arg2);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_startCall:
        {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            String _arg1;
            _arg1 = data.readString();
            int _result = this.startCall(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_placeCall:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            // placeCall and queryContact share the same string-then-boolean layout, but they are
            // told apart only by their transaction codes, 32 and 33.
            int _result = this.placeCall(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_queryContact:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = data.readInt() != 0;
            int _result = this.queryContact(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_lookupAccount:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            int _result = this.lookupAccount(_arg0);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_findContact:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            int _result = this.findContact(_arg0);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_makeParkingCall:
        {
            data.enforceInterface(DESCRIPTOR);
            String _arg0 = data.readString();
            boolean _arg1 = data.readInt() != 0;
            // The third argument is read inline. _arg0 and _arg1 have already consumed the first
            // string and the boolean, so this read takes the second string in the Parcel.
            int _result = this.makeParkingCall(_arg0, _arg1, data.readString());
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        // Unknown codes go to Binder, which handles the codes it defines itself and returns false
        // for the rest. Codes 1 to 36 must therefore not be removed from this switch while a proxy
        // can still send them.
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
}
