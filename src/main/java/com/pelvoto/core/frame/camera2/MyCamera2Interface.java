package com.pelvoto.core.frame.camera2;

import android.media.ImageReader;

/**
 * What MyCamera2 tells its user: the device opened, and a frame is ready in the main or the
 * extra ImageReader (called on the camera's background thread).
 */
public interface MyCamera2Interface {
	void onOpened();

	void onImageAvailable(ImageReader reader);

	void onImageAvailableExtra(ImageReader reader);
}
