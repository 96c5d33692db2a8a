/*
 * Holds the latest string pushed by a remote module: register hands the module a callback, and the
 * callback keeps the first string of each update. It calls updateNotify only when that string
 * differs from the stored one, so repeated values stay silent.
 */
package com.pelvoto.core.util;

import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class UiNotifyEventString extends UiNotifyEvent {
	private String mValue = "";
	
	public String getValue() {
		return mValue;
	}
	

    public void register(IRemoteToolkit toolkit, int id, int updateCode, int ms){
    	try {
			toolkit.getRemoteModule(id).register(mCallback, updateCode, ms);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    private IModuleCallback mCallback = new IModuleCallback.Stub() {

		@Override
		public void update(int updateCode, int[] intArray,
				float[] floatArray, String[] strArray) throws RemoteException {
			if(strArray != null && strArray.length > 0){
				if(strArray[0] == null){
					// A null arriving after a non-null value notifies once; further nulls are
					// ignored.
					if(mValue != null){
						mValue = strArray[0];
						updateNotify(updateCode, intArray, floatArray, strArray);
					}
				}else{
					if(!strArray[0].equals(mValue)){
						mValue = strArray[0];
						updateNotify(updateCode, intArray, floatArray, strArray);
					}
				}
			}
		}
    };
}
