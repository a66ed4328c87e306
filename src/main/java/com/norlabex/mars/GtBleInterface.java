/*
 * Defines a two-method Binder interface that asks a remote service for a device's connect state
 * and asks it to connect, each keyed by a MAC string. Stub is the service side and Proxy the
 * caller side. A Proxy call writes the interface token and the MAC into a Parcel and sends it with
 * a transaction code. Stub.onTransact checks that token, reads the MAC, calls the implementation
 * and writes a no-exception marker, then any result. Both sides must agree on the descriptor, the
 * codes and the order of writes and reads. asInterface picks the direct object in the same process
 * and a Proxy otherwise.
 */
package com.norlabex.mars;

/**
 * Binder interface of SubsvrBle, written as the AIDL compiler would produce it from
 * interface GtBleInterface { int checkDevice(String deviceMac); void sendCommand(String deviceMac); }
 */
public interface GtBleInterface extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.norlabex.mars.GtBleInterface {
        /**
         * Interface token: Proxy writes it first in every request, and Stub checks it with
         * enforceInterface, so both ends must carry the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.norlabex.mars.GtBleInterface";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION (checkDevice +0, sendCommand +1); changing
         * them on one side only would send a caller's request to the other method.
         */
        static final int TRANSACTION_checkDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on this binder
            // returns it and asInterface can skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a GtBleInterface, generating a proxy if needed.
         */
        public static com.norlabex.mars.GtBleInterface asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // In the service's own process this returns the Stub itself, so calls are plain method
            // calls with no parcelling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.norlabex.mars.GtBleInterface))) {
                return ((com.norlabex.mars.GtBleInterface) iin);
            }
            // Across processes a new Proxy is made on each call; none is cached.
            return new com.norlabex.mars.GtBleInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's descriptor query is answered without an interface token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_checkDevice: {
                    // Throws SecurityException when the token Proxy wrote first does not match.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _result = this.checkDevice(_arg0);
                    // The no-exception marker must precede the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.sendCommand(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.norlabex.mars.GtBleInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int checkDevice(java.lang.String deviceMac) throws android.os.RemoteException {
                // Both parcels come from a pool and go back in finally, even when transact or
                // readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceMac);
                    // Flags 0 makes a two-way call: the caller blocks until the service has
                    // replied.
                    mRemote.transact(Stub.TRANSACTION_checkDevice, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise the int
                    // result follows.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendCommand(java.lang.String deviceMac) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceMac);
                    // Also two-way, so the caller waits for the service to return even though no
                    // value comes back.
                    mRemote.transact(Stub.TRANSACTION_sendCommand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /** Connect state of the device with this MAC, or 0 when the service does not know it. */
    public int checkDevice(java.lang.String deviceMac) throws android.os.RemoteException;

    /** Asks the service to connect to the device with this MAC. */
    public void sendCommand(java.lang.String deviceMac) throws android.os.RemoteException;
}
