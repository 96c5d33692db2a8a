package com.pelvoto.core.util;

import android.graphics.SurfaceTexture;

/**
 * Hears a JCameraTextureView's size changes and frame updates.
 */
public interface InterfaceSurfaceTexture {
	public void onSurfaceTextureSizeChanged(int width, int height);

	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);
}
