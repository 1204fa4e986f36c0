/*
 * Client side of a binder link to IPCCommunicationAndroidService. connect binds the service. When
 * it connects, the IpcServer proxy is kept and a BinderWrapper around this client's own
 * IClientBinder stub is registered with it. The server pushes ParcelData through that stub by
 * service id, and the data is handed to any added ServiceKeeper whose kept service for that id is
 * a ReceivingService. On disconnect, the client detaches from the server and binds again. destroy
 * detaches, unbinds and clears the keepers. Listeners are held only through weak references.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qiyukf.android.extension.log.IpcLogger;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.BinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.DetachCallback;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IClientBinder;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IpcServer;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.ParcelData;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.ServiceInfo;
import com.qiyukf.android.extension.servicekeeper.service.ipc.keeper.KeptService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.keeper.ServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.keeper.receiver.ReceivingService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.ConnectListener;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.IPCCommunicationAndroidService;
import com.qiyukf.android.extension.util.CollectionUtils;
import com.qiyukf.android.extension.util.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public class IpcClientBinder implements IpcClient {
    private static final String TAG = "b";
    private Context context;
    private ServiceInfo serviceInfo;
    private IpcServer ipcServer;
    private BinderWrapper binderWrapper;
    /**
     * The insertion-ordered set makes onReceive visit keepers in the order they were added, and
     * adding the same keeper twice keeps one entry.
     */
    private Set<ServiceKeeper> keepers = new LinkedHashSet<>();
    /**
     * Stays null until the first addListener call.
     */
    private Set<WeakReference<ConnectListener>> listeners;
    private boolean connected;
    /**
     * Set false on each connect or disconnect, and true only when the server invokes one of the
     * DetachCallback instances.
     */
    private boolean registered;

    public IpcClientBinder(Context context, ServiceInfo serviceInfo) {
        this.context = context;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void connect() {
        bindService();
    }

    private void bindService() {
        // A new wrapper is built on every bind because detach nulls it. It must exist before
        // binding, since onServiceConnected throws without it. The binder field is already set
        // here because field initializers run before the constructor body.
        this.binderWrapper = new BinderWrapper(this.serviceInfo, this.binder);
        IPCCommunicationAndroidService.bind(this.context, this.connection);
    }

    // Dispatches data pushed by the server to every keeper that holds a service with the given id
    private final IBinder binder = new IClientBinder.Stub() {
        @Override
        public final void onReceive(String uniqueId, ParcelData p) throws RemoteException {
            IpcLogger.debug("[IPCClientBinder]clientBinder, onReceive, type: " + uniqueId + ", p: " + p + ", pid: " + android.os.Process.myPid());
            if (CollectionUtils.isEmpty(keepers)) {
                return;
            }
            boolean found = false;

            // Every keeper whose getCall returns a ReceivingService for this id gets the data, so
            // an id kept by two keepers is delivered twice. found only decides whether the warning
            // is logged.
            for (ServiceKeeper keeper : keepers) {
                KeptService call = keeper.getCall(uniqueId);
                if (call instanceof ReceivingService) {
                    ((ReceivingService) call).onReceive(p);
                    found = true;
                }
            }

            if (!found) {
                IpcLogger.warn("[IPCClientBinder]binder.onReceive, the service uniqueId[" + uniqueId + "] not found !, bindServiceKeepers.size: " + keepers.size());
            }
        }
    };
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
            registered = false;
            IpcClientBinder.this.ipcServer = IpcServer.Stub.asInterface(service);
            IpcLogger.debug("[IPCClientBinder]serviceConnection.onServiceConnected, ipcServer: " + String.valueOf(IpcClientBinder.this.ipcServer));
            // A missing wrapper aborts the callback with an exception before listeners are
            // notified or registration is attempted.
            if (IpcClientBinder.this.binderWrapper == null) {
                throw new IllegalArgumentException("[" + IpcClientBinder.TAG + "]serviceConnection.onServiceConnected, binderWrapper is null !");
            }
            // Listeners are notified before registration is requested, so they hear of the
            // connection while registered is still false.
            notifyConnected();

            try {
                if (IpcClientBinder.this.ipcServer != null) {
                    // When the server calls onDetached on this callback, registered becomes true
                    // and onRegistered is called on every listener that is still reachable.
                    IpcClientBinder.this.ipcServer.register(serviceInfo, IpcClientBinder.this.binderWrapper, new DetachCallback.Stub() {
                        @Override
                        public final void onDetached() throws RemoteException {
                            registered = true;
                            if (!CollectionUtils.isEmpty(listeners)) {
                                for (WeakReference<ConnectListener> ref : listeners) {
                                    if (ref != null) {
                                        ConnectListener listener = ref.get();
                                        if (listener != null) {
                                            listener.onRegistered();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (RemoteException e) {
                // A failed register leaves connected true but registered false.
                IpcLogger.error("[" + IpcClientBinder.TAG + "]serviceConnection.onServiceConnected error: ", e);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            IpcLogger.debug("[IPCClientBinder]serviceConnection, onServiceDisconnected, name: ".concat(String.valueOf(name)));
            connected = false;
            registered = false;
            // A null wrapper, as left by detach, ends the callback without reconnecting.
            if (binderWrapper == null) {
                IpcLogger.warn("[" + IpcClientBinder.TAG + "]serviceConnection.onServiceDisconnected, binderWrapper is null !");
                return;
            }
            try {
                // A detach failure is only logged, and the reconnect below still runs.
                detach();
            } catch (Throwable e) {
                IpcLogger.error("[" + IpcClientBinder.TAG + "]serviceConnection.onServiceDisconnected detach error: ", e);
            }

            reconnect();
        }
    };

    @Override
    public final void addKeeper(ServiceKeeper keeper) {
        this.keepers.add(keeper);
    }

    @Override
    public final void removeKeeper(ServiceKeeper keeper) {
        this.keepers.remove(keeper);
    }

    private void detach() throws RemoteException {
        // Acts only when both the proxy and the wrapper exist. The finally block nulls both even
        // if the remote call throws, so a second detach does nothing.
        if (this.ipcServer != null && this.binderWrapper != null) {
            IpcLogger.debug("[IPCClientBinder]detach...");
            this.connected = false;

            try {
                this.ipcServer.detach(this.serviceInfo, this.binderWrapper, new DetachCallback.Stub() {
                    @Override
                    public final void onDetached() throws RemoteException {
                        registered = true;
                        if (!CollectionUtils.isEmpty(IpcClientBinder.this.listeners)) {
                            for (WeakReference<ConnectListener> ref : IpcClientBinder.this.listeners) {
                                if (ref != null) {
                                    ref.get();
                                }
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                IpcLogger.error("[IPCClientBinder]detach, ipcServer.detach error: ", e);
            } finally {
                this.ipcServer = null;
                this.binderWrapper = null;
            }
        }
    }

    protected final void notifyConnected() {
        if (!CollectionUtils.isEmpty(this.listeners)) {
            for (WeakReference<ConnectListener> ref : this.listeners) {
                if (ref != null) {
                    ref.get();
                }
            }
        }
    }

    protected final void reconnect() {
        IpcLogger.info("[IPCClientBinder]onServiceDisconnectedException, reconnect()...");
        // Listeners are notified first, then bindService builds a fresh wrapper and binds again.
        this.notifyDisconnected();
        bindService();
    }

    private void notifyDisconnected() {
        if (IpcLogger.isEnabled()) {
            IpcLogger.debug("[IPCClientBinder]onServiceDisconnected...");
        }
        if (!CollectionUtils.isEmpty(this.listeners)) {
            for (WeakReference<ConnectListener> ref : this.listeners) {
                if (ref != null) {
                    ref.get();
                }
            }
        }
    }

    @Override
    public final void destroy() {
        try {
            // Detaching before unbind lets the server hear of it while the connection still
            // exists. The catch covers unbind failures, because detach handles its own remote
            // errors. Keepers are cleared either way.
            this.detach();
            IPCCommunicationAndroidService.unbind(this.context, this.connection);
            this.connected = false;
            this.notifyDisconnected();
        } catch (Throwable e) {
            IpcLogger.error("[IIPCClientBinder]destroy, detach error, e: ", e);
        }
        this.keepers.clear();
    }

    @Override
    public final IpcServer getIpcServer() {
        // Null before the first connection and after any detach.
        return this.ipcServer;
    }

    @Override
    public final ServiceInfo getServiceInfo() {
        return this.serviceInfo;
    }

    public final void addListener(ConnectListener listener) {
        if (this.listeners == null) {
            this.listeners = new LinkedHashSet<>();
        }
        // A listener equal to one whose referent is still alive is not added again, so each
        // reachable listener has at most one entry.
        for (WeakReference<ConnectListener> ref : this.listeners) {
            if (ObjectUtils.equals(ref.get(), listener)) {
                return;
            }
        }
        this.listeners.add(new WeakReference<>(listener));
    }
}
