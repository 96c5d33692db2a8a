package com.valdetra.ipc;

import com.valdetra.ipc.IRemoteModule;

/** The binder the head unit's main service hands out: its modules by id. */
interface IRemoteToolkit {
	IRemoteModule getRemoteModule(int id);
}
