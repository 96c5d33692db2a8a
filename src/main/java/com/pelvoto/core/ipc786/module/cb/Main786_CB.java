/*
 * Follows the same pattern as Bt786_CB: each remote update is wrapped in Runnable_Update and
 * posted through Main.postRunnable_Ui. run() sends a fixed set of codes to Main786.update, and for
 * the rest caches ints[0] in Main.DATA before notifying Main.mUiNotifyEvent.
 */
package com.pelvoto.core.ipc786.module.cb;

import android.os.RemoteException;

import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.ipc786.module.Main786;
import com.pelvoto.core.util.IpcUtil;
import com.valdetra.ipc.ICallback;

public class Main786_CB extends ICallback.Stub {
    private static Main786_CB INSTANCE = new Main786_CB();

    public static Main786_CB getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(int updateCode, int[] ints, float[] floats, String[] strings) throws RemoteException {
        Main.postRunnable_Ui(false, new Runnable_Update(updateCode, ints, floats, strings));
    }

    private class Runnable_Update implements Runnable {
        public int updateCode;
        public int[] ints;
        public float[] flts;
        public String[] strs;

        public Runnable_Update(int updateCode, int[] ints, float[] flts, String[] strs) {
            this.updateCode = updateCode;
            this.ints = ints;
            this.flts = flts;
            this.strs = strs;
        }

        @Override
        public void run() {
            // Codes outside 0 to 99 are dropped here, so the Main.DATA write below only ever sees
            // an index from 0 to 99.
            if (!(updateCode >= 0 && updateCode < 100)) {
                return;
            }

            switch (updateCode) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 11:
                case 16:
                case 25:
                    Main786.update(updateCode, ints, flts, strs);
                    return;
                default:
                    // Unlike the Bt path, ints[0] is stored even when unchanged, and the
                    // notification follows whether or not an int was present.
                    if (IpcUtil.intsOk(ints, 1)) {
                        Main.DATA[updateCode] = ints[0];
                    }
                    Main.mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
            }


        }
    }
}
