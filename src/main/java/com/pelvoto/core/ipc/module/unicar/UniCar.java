/*
 * Keeps one process-wide link to a remote module. On connect it stores the module in PROXY and
 * registers this callback, either for update codes 0 to 9 or through an injected registrar. Remote
 * updates then arrive in update, which caches the first int per code in DATA and forwards every
 * update to the UI notifier.
 */
package com.pelvoto.core.ipc.module.unicar;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class UniCar extends IModuleCallback.Stub implements IConnStateListener {

    public static IRegisterModuleCallBack mRegisterCallBack;

    private static UniCar INSTANCE = new UniCar();

    public static UniCar getInstance() {
        return INSTANCE;
    }

    private UniCar() {
    }

    public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
    public static ModuleProxy PROXY = new ModuleProxy();
    /**
     * Holds one slot per update code 0 to 9, matching the range checked in update and registered
     * in onConnected.
     */
    public static int[] DATA = new int[10];

    /**
     * 当 remote 进程 数据更新后 本接口调用回来
     *
     * @param what    功能字
     * @param ints    int数组 (可能是null)
     * @param floats  float数组(可能是null)
     * @param strings String数组(可能是null)
     * @throws RemoteException
     */
    @Override
    public void update(int what, int[] ints, float[] floats, String[] strings) throws RemoteException {

        // Codes outside 0 to 9 return before DATA is indexed, so they never reach the UI notifier
        // either.
        if (what < 0 || what >= 10)
            return;

        // Caches only ints[0]; for example, what 3 with ints {5,7} sets DATA[3] to 5. If the check
        // fails, the old value stays but the UI is still notified.
        if (IpcUtil.intsOk(ints, 1))
            DATA[what] = ints[0];
        mUiNotifyEvent.updateNotify(what, ints, floats, strings);
    }


    @Override
    public void onConnected(IRemoteToolkit toolkit) {

        try {
            PROXY.setRemoteModule(toolkit.getRemoteModule(0));

            final IModuleCallback callback = UniCar.getInstance();
            // When set, the injected registrar replaces the default loop entirely.
            if (null == UniCar.mRegisterCallBack) {
                // 注册 UpdateCode [0, 9]
                for (int updateCode = 0; updateCode < 10; updateCode++) {
                    PROXY.register(callback, updateCode, 1);
                }
            } else {
                UniCar.mRegisterCallBack.register(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {

        PROXY.setRemoteModule(null);
    }


    @Override
    public void setRegisterModuleCallBack(IRegisterModuleCallBack registerModuleCallBack) {
        UniCar.mRegisterCallBack = registerModuleCallBack;
    }
}
