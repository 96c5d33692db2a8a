/*
 * Singleton ICallback stub whose update accepts and discards every event, so registering it
 * receives callbacks without acting on any.
 */
package com.pelvoto.core.ipc786.module.cb;

import android.os.RemoteException;

import com.valdetra.ipc.ICallback;

public class Sound786_CB extends ICallback.Stub {
    private static Sound786_CB INSTANCE = new Sound786_CB();

    public static Sound786_CB getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(int updateCode, int[] ints, float[] floats, String[] strings) throws RemoteException {

    }
}
