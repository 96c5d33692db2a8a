/*
 * Receives remote ICallback events for one module. Each call's code and arrays are wrapped in a
 * Runnable_Update and handed to Main.postRunnable_Ui, and the routing happens later in run().
 * run() sends selected codes to Bt786 helpers. Any other code caches ints[0] in Bt.DATA and then
 * notifies Bt.mUiNotifyEvent.
 */
package com.pelvoto.core.ipc786.module.cb;

import android.os.RemoteException;

import com.pelvoto.core.ipc.module.main.Bt;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.ipc786.module.Bt786;
import com.pelvoto.core.util.IpcUtil;
import com.valdetra.ipc.ICallback;

public class Bt786_CB extends ICallback.Stub {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same stub.
     */
    private static Bt786_CB INSTANCE = new Bt786_CB();

    public static Bt786_CB getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(int eventCode, int[] ints, float[] floats, String[] strings) throws RemoteException {
        // The constructor stores the array references as given, so run() reads whatever they hold
        // when it executes.
        Main.postRunnable_Ui(false, new Runnable_Update(eventCode, ints, floats, strings));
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
            switch (updateCode) {
                case 13:
                    // Code 13 is forwarded only when strsOk accepts strs against 2; otherwise it
                    // is dropped without any notification.
                    if (IpcUtil.strsOk(strs, 2)) {
                        Bt.mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
                        return;
                    } else {
                        return;
                    }
                case 6:
                    Bt786.devName(updateCode, ints, flts, strs);
                    return;
                case 8:
                    Bt786.devPin(updateCode, ints, flts, strs);
                    return;
                case 9:
                    Bt786.update(updateCode, ints, flts, strs);
                    return;
                case 4:
                    Bt786.update(updateCode, ints, flts, strs);
                    return;
                case 5:
                    Bt786.phoneNumber(updateCode, ints, flts, strs);
                    return;
                case 14:
                    Bt786.phoneName(updateCode, ints, flts, strs);
                    return;
                case 11:
                case 12:
                case 23:
                    Bt786.update(updateCode, ints, flts, strs);
                    return;
                case 15:
                    Bt786.localAddr(updateCode, ints, flts, strs);
                    return;
                case 17:
                    Bt786.phoneAddr(updateCode, ints, flts, strs);
                    return;
                default:
                    // Caching needs intsOk to accept ints against 1 and a code below 50; the
                    // notify after this block runs even when caching is skipped.
                    if (IpcUtil.intsOk(ints, 1) && updateCode < 50) {
                        // Writes only on change, so sLastPhoneState keeps the value from before
                        // the latest real change. With DATA[1]=2 and ints[0]=3, it stores 2 there
                        // and 3 in DATA[1]; a repeated 3 leaves both unchanged.
                        if (ints[0] != Bt.DATA[updateCode]) {
                            if (updateCode == 1) {
                                Bt.sLastPhoneState = Bt.DATA[updateCode];
                            }
                            Bt.DATA[updateCode] = ints[0];
                        }
                    }
                    Bt.mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);
            }
        }
    }
}
