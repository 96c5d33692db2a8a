/*
 * Stand-in for the map maker's AR-camera SDK (com.autonavi.amapauto.gdarcameraservice), which is
 * not to be had: the callback through which the navigation app hears of the camera it shares.
 * Only the calls MyCamera2 makes.
 */
package com.autonavi.amapauto.gdarcameraservice;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.autonavi.amapauto.gdarcameraservice.model.ArCameraOpenResultParam;

public interface IGDCameraStateCallBack {
	// memoryFile: the shared memory the frames are written to; name: that memory's name.
	void onOpened(ParcelFileDescriptor memoryFile, ArCameraOpenResultParam param, String name) throws RemoteException;

	void onDisconnected() throws RemoteException;

	void onError(int error, String message) throws RemoteException;
}
