package com.valdetra.ipc;

/** What a module of the head unit's main service calls back with: a code and its values. */
oneway interface IModuleCallback {
	void update(int updateCode, in int[] ints, in float[] flts, in String[] strs);
}
