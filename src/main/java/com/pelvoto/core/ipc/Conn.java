package com.pelvoto.core.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelvoto.core.util.IConnectedMain;
import com.valdetra.ipc.IRemoteToolkit;

import java.util.ArrayList;

/**
 * Binds the head unit's main service. On connect every observer gets the toolkit (and registers
 * its codes), then the IConnectedMain hears onConnected_Main. An observer added while connected
 * gets the toolkit at once.
 */
public class Conn implements ServiceConnection {
	/** The head unit's main service, which hands out the IRemoteToolkit binder. */
	public static final ComponentName SERVICE_MAIN = new ComponentName(
			"com.valdetra.headunit", "com.valdetra.headunit.MainService");

	private final IConnectedMain mConnectedMain;
	private final ArrayList<IConnStateListener> mObservers = new ArrayList<IConnStateListener>();
	private IRemoteToolkit mToolkit;

	public Conn(Context context, IConnectedMain connectedMain) {
		mConnectedMain = connectedMain;
		Intent intent = new Intent();
		intent.setComponent(SERVICE_MAIN);
		context.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	public void addObserver(IConnStateListener observer, IRegisterModuleCallBack registerCallBack) {
		observer.setRegisterModuleCallBack(registerCallBack);
		mObservers.add(observer);
		if (mToolkit != null) {
			observer.onConnected(mToolkit);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A bind that found no service hands no binder: nothing is connected then.
		if (service == null) return;
		mToolkit = IRemoteToolkit.Stub.asInterface(service);
		for (IConnStateListener observer : mObservers) {
			observer.onConnected(mToolkit);
		}
		if (mConnectedMain != null) {
			mConnectedMain.onConnected_Main();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mToolkit = null;
		for (IConnStateListener observer : mObservers) {
			observer.onDisconnected();
		}
	}
}
