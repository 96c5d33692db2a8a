/*
 * Holds the update codes this app subscribes to on the Main and Canbus modules, with callbacks
 * that App passes to Conn.addObserver. Each callback registers every code in its list through the
 * module's PROXY, always with 1 as the third argument.
 */
package com.valdetra.app;

import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.module.main.Canbus;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.ipc.IModuleCallback;

public class RegCode {
	/**
	 * Has the same value as FourCamera_Ipc.U_RIGHTCAMERA_7870_ONOFF, and both must stay equal for
	 * that handler's case to match the registered code.
	 */
	public static final int U_RIGHTCAMERA_7870_ONOFF = 199;

	/** Main */
	static final int[] CODE_Main = {
		50,
		137,
		138,
		69, 70,
		68,
		1,
		U_RIGHTCAMERA_7870_ONOFF,
		12,
		26, 7, 43, 61
	};

	/** Canbus */
	static final int[] CODE_Canbus = {
		1017
	};

	public static IRegisterModuleCallBack mRegister_Main = new IRegisterModuleCallBack() {
		@Override
		public void register(IModuleCallback callback) {
			// The switch in FourCamera_Ipc.notify_Main handles codes taken from CODE_Main.
			for (int iItem : RegCode.CODE_Main) {
				Main.PROXY.register(callback, iItem, 1);
			}
		}
	};

	public static IRegisterModuleCallBack mRegister_Canbus = new IRegisterModuleCallBack() {
		@Override
		public void register(IModuleCallback callback) {
			// CODE_Canbus holds a single code, 1017, which is the one FourCamera_Ipc.notify_Canbus
			// handles.
			for (int iItem : RegCode.CODE_Canbus) {
				Canbus.PROXY.register(callback, iItem, 1);
			}
		}
	};
}
