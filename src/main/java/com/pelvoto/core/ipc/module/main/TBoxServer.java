/*
 * Receives indexed value updates from a remote module, caches the first int of each in a shared
 * static DATA array and forwards changes to UiNotifyEvent. Incoming update calls are handed to
 * Main.postRunnable_Ui, whose runnable checks the index and then calls updateNotify. On connection
 * it binds PROXY to remote module 0 and subscribes the singleton for updates. On disconnection it
 * clears that module.
 */
package com.pelvoto.core.ipc.module.main;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class TBoxServer extends IModuleCallback.Stub implements IConnStateListener {

    private TBoxServer() {}

    public static TBoxServer getInstance() {
        return INSTANCE;
    }

    private static TBoxServer INSTANCE = new TBoxServer();
    public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
    public static ModuleProxy PROXY = new ModuleProxy();
    public static IRegisterModuleCallBack mRegisterCallBack;
    /**
     * Caches the last int per index; its length of 31 limits valid indexes to 0 through 30.
     */
    public static int[] DATA = new int[31];

    // Notifies only when the cached value changed or extra float/string data came along.
    public static void updateNotify(int index, int ints[], float[] flts, String[] strs){
        boolean notify = true;
        // Only ints[0] is compared and cached; if this check fails, notify stays true and the
        // update is always forwarded.
        if(IpcUtil.intsOk(ints, 1)) {
            if(DATA[index] != ints[0]) {
                DATA[index] = ints[0];

            }else if(flts == null && strs == null){
                notify = false;
            }
        }

        if(notify){
            mUiNotifyEvent.updateNotify(index, ints, flts, strs);
        }
    }

    @Override
    public void update(final int index, final int ints[], final float[] flts, final String[] strs)
            throws RemoteException {
        Main.postRunnable_Ui(false, new Runnable_Update(index, ints, flts, strs));
    }
    private class Runnable_Update implements Runnable {
        public int index;
        public int[] ints;
        public float[] flts;
        public String[] strs;

        public Runnable_Update(int index, int ints[], float[] flts, String[] strs) {
            this.index = index;
            this.ints = ints;
            this.flts = flts;
            this.strs = strs;
        }
        @Override
        public void run() {
            // Out-of-range indexes are dropped silently so updateNotify never reads or writes
            // outside DATA.
            if(index >= 0 && index < DATA.length) {
                updateNotify(index, ints, flts, strs);
            }
        }
    }

    @Override
    public void onConnected(IRemoteToolkit toolkit) {
        try {
            // If fetching module 0 throws, nothing is registered.
            PROXY.setRemoteModule(toolkit.getRemoteModule(0));
        }catch(RemoteException e){
            e.printStackTrace();
            return;
        }

        TBoxServer callback = getInstance();

        // A registered callback replaces the default subscription loop entirely.
        if(mRegisterCallBack != null) {
            mRegisterCallBack.register(callback);
            return;
        }
        // Starts at 1, so index 0 is never subscribed by default; 30 indexes are registered.
        for(int i = 1; i < DATA.length; i++) {
            PROXY.register(callback, i, 1);
        }
    }

    @Override
    public void onDisconnected() {
        // onConnected registers again on the next connection.
        PROXY.setRemoteModule(null);
    }

    @Override
    public void setRegisterModuleCallBack(IRegisterModuleCallBack pRegisterCallBack){
        mRegisterCallBack = pRegisterCallBack;
    }

}
