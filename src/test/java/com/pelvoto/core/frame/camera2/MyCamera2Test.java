/*
 * Tests MyCamera2 against Robolectric's camera2 shadows. RecordingSession stands in for the
 * capture session and records the last repeating request, the session and whether close ran.
 * Reader plays the app that receives the shared memory once the camera opens. addCamera resets the
 * MyCamera2 singleton and the static flags, then registers a camera under MyCameraUtil's id.
 * idleCameraThread runs the looper of the CameraBackground thread, where device callbacks arrive,
 * so each test calls it after setPreview. The tests cover opening and closing the device,
 * reopening after a failed open, and the header and frame written to the shared MemoryFile.
 */
package com.pelvoto.core.frame.camera2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.view.SurfaceView;

import com.autonavi.amapauto.gdarcameraservice.IGDCameraStateCallBack;
import com.autonavi.amapauto.gdarcameraservice.constant.MemoryFileFlag;
import com.autonavi.amapauto.gdarcameraservice.model.ArCameraOpenResultParam;
import com.pelvoto.core.frame.camera.MyCameraUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;

/** The four-camera preview on camera2, and the frames it shares with another app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCamera2Test.RecordingSession.class)
public class MyCamera2Test {

	/** Robolectric's capture session, which also keeps the last repeating request. */
	@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
	public static class RecordingSession extends ShadowCameraCaptureSessionImpl {
		/**
		 * Static because Robolectric creates the shadow instances; the tests read these fields
		 * after setPreview has run.
		 */
		static CaptureRequest repeating;
		static CameraCaptureSession session;
		static boolean closed;
		@RealObject CameraCaptureSessionImpl real;

		@Implementation
		protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback listener,
				Handler handler) {
			repeating = request;
			// Keeps the real session so the test can reach its device.
			session = real;
			return 1;
		}

		@Implementation
		protected void close() {
			closed = true;
			// Still runs the parent close so the session's own state follows.
			super.close();
		}
	}

	CameraManager manager;

	@Before
	public void addCamera() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Drops the singleton so each test starts with a new MyCamera2.
		MyCamera2.mCameraInst = null;
		MyCameraUtil.mSizeDiy = null;
		// With this flag on, the preview request targets the image reader's surface as well as the
		// texture's, as the first test counts.
		MyCameraUtil.bAddImageReader = true;
		RecordingSession.repeating = null;
		RecordingSession.closed = false;
		manager = app.getSystemService(CameraManager.class);
		// Registers the camera under the id string MyCamera2 opens; removing it makes the open
		// fail.
		shadowOf(manager).addCamera(String.valueOf(MyCameraUtil.getCameraId()),
				ShadowCameraCharacteristics.newCameraCharacteristics());
	}

	@After
	public void shutDown() {
		// Shuts down the singleton after each test so its thread and device do not carry over to
		// the next.
		MyCamera2.getInstance().shutDown();
	}

	// The device's callbacks run on MyCamera2's own thread.
	public static void idleCameraThread() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// isAlive skips any looper whose thread has already ended.
			if ("CameraBackground".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
	}

	@Test
	public void setPreviewOpensTheDeviceAndRepeatsAPreviewRequest_shutDownClosesIt() {
		MyCamera2 camera = MyCamera2.getInstance();
		camera.setPreview(manager, new SurfaceTexture(0), 6, 0);
		// Opening and session setup run on the camera thread, so nothing is open until that thread
		// is idled.
		idleCameraThread();

		assertTrue(camera.isCameraOpen());
		assertNotNull(RecordingSession.repeating);
		// the texture's surface and the image reader's
		assertEquals(2, RecordingSession.repeating.getTargets().size());
		// Kept so the test can show, after shutDown, that the device itself was closed.
		CameraDevice device = RecordingSession.session.getDevice();

		camera.shutDown();
		assertFalse(camera.isCameraOpen());
		assertTrue(RecordingSession.closed);
		try {
			// A closed device throws here, so reaching fail means shutDown left it open.
			device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			fail("the device is still open");
		} catch (Exception expected) {
		}

		// a preview asked for after shutDown opens the camera again
		camera.setPreview(manager, new SurfaceTexture(0), 6, 0);
		idleCameraThread();
		assertTrue(camera.isCameraOpen());
	}

	static Thread cameraThread() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if ("CameraBackground".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
				return looper.getThread();
			}
		}
		return null;
	}

	@Test
	public void aFailedOpenFreesTheLockAndShutDownEndsItsThread() {
		MyCamera2 camera = MyCamera2.getInstance();
		String id = String.valueOf(MyCameraUtil.getCameraId());
		// With this id gone, the open fails on the camera thread.
		shadowOf(manager).removeCamera(id);
		camera.setPreview(manager, new SurfaceTexture(0), 6, 0);
		// The background thread exists even though the open failed.
		Thread thread = cameraThread();
		assertNotNull(thread);
		camera.shutDown();
		// shutDown ends the thread instead of leaving it waiting.
		assertFalse(thread.isAlive());

		shadowOf(manager).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics());
		// A new open succeeds, so the failed one did not keep the lock held.
		camera.setPreview(manager, new SurfaceTexture(0), 6, 0);
		idleCameraThread();
		assertTrue(camera.isCameraOpen());
	}

	/**
	 * Receives the shared-memory descriptor and the frame parameters that MyCamera2 passes when
	 * the camera opens.
	 */
	static class Reader implements IGDCameraStateCallBack {
		ParcelFileDescriptor memory;
		ArCameraOpenResultParam param;

		@Override
		public void onOpened(ParcelFileDescriptor memoryFile, ArCameraOpenResultParam p, String name) {
			memory = memoryFile;
			param = p;
		}

		@Override
		public void onDisconnected() {
		}

		@Override
		public void onError(int error, String message) {
		}
	}

	@Test
	public void aFrameGoesToTheSharedMemoryOnlyOnceTheReaderHasSetCanWrite() throws Exception {
		MyCamera2 camera = MyCamera2.getInstance();
		Reader reader = new Reader();
		// Set before setPreview so onOpened reaches this reader.
		camera.mGDCameraStateCallBack = reader;
		// the holder form of setPreview
		camera.setPreview(manager, new SurfaceView(RuntimeEnvironment.getApplication()).getHolder(), 6, 0);
		idleCameraThread();

		assertNotNull(reader.memory);
		assertEquals(720, reader.param.width);
		assertEquals(480, reader.param.height);
		// 720*480*3/2 = 518400 bytes, which is 12 bits per pixel.
		assertEquals(720 * 480 * 3 / 2, reader.param.pictureBufferSize);
		// Robolectric's ParcelFileDescriptor.dup copies the memory, so the reader's side is played
		// on the MemoryFile itself
		MemoryFile memory = camera.mMemoryFile;
		// 720*480*2 + 20 = 691220: a 20-byte header plus more room than the 518400-byte frame
		// needs.
		assertEquals(720 * 480 * 2 + 20, memory.length());

		byte[] frame = new byte[reader.param.pictureBufferSize];
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (byte) (i * 7);
		}
		// The reader has not set CAN_WRITE yet, so this frame must not be written.
		camera.writeBytes_GDAR(frame);
		byte[] header = new byte[20];
		memory.readBytes(header, 0, 0, 20);
		// All 20 header bytes are still zero, so nothing was written.
		assertArrayEquals(new byte[20], header);

		// Byte 0 is the flag the reader sets to allow the next write.
		memory.writeBytes(new byte[] { MemoryFileFlag.CAN_WRITE.getFlag() }, 0, 0, 1);
		camera.writeBytes_GDAR(frame);

		memory.readBytes(header, 0, 0, 20);
		// ByteBuffer is big-endian by default, so the header ints are read in that order.
		ByteBuffer fields = ByteBuffer.wrap(header);
		// After writing, the writer sets byte 0 to CAN_READ for the reader.
		assertEquals(MemoryFileFlag.CAN_READ.getFlag(), fields.get(0));
		assertEquals(0, fields.getInt(4));
		// Offset 8 holds the frame plus header, 518400 + 20 = 518420; offset 12 holds the frame
		// length alone.
		assertEquals(frame.length + 20, fields.getInt(8));
		assertEquals(frame.length, fields.getInt(12));
		byte[] payload = new byte[frame.length];
		// The frame starts right after the 20-byte header.
		memory.readBytes(payload, 20, 0, frame.length);
		assertArrayEquals(frame, payload);

		// opened again, the memory handed out before is closed
		ParcelFileDescriptor first = reader.memory;
		camera.shutDown();
		camera.setPreview(manager, new SurfaceView(RuntimeEnvironment.getApplication()).getHolder(), 6, 0);
		idleCameraThread();
		assertNotSame(first, reader.memory);
		// The descriptor handed out earlier is no longer valid once the camera opens again.
		assertFalse(first.getFileDescriptor().valid());
	}
}
