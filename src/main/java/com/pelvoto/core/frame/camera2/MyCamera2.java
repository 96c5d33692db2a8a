/*
 * Drives one shared camera through the camera2 API. setPreview stores the CameraManager and runs a
 * runnable that calls start, which creates a background HandlerThread and asks the manager to open
 * the camera. When the device opens, configure builds a capture session over the preview surface
 * and the optional ImageReaders, and onConfigured starts a repeating preview request; reader
 * frames go to the registered MyCamera2Interface. A one-permit semaphore orders opening against
 * closing. When a state callback is set or sharing is on, onOpened also creates a memory file
 * whose descriptor is handed out, and writeBytes_GDAR copies frames into it behind a 20-byte
 * header.
 */
package com.pelvoto.core.frame.camera2;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.autonavi.amapauto.gdarcameraservice.IGDCameraStateCallBack;
import com.autonavi.amapauto.gdarcameraservice.constant.MemoryFileFlag;
import com.autonavi.amapauto.gdarcameraservice.model.ArCameraOpenResultParam;
import com.autonavi.amapauto.gdarcameraservice.utils.SharedMemUtils;
import com.pelvoto.core.frame.camera.MyCamera;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.log.LogUtils;
import com.pelvoto.core.sharememory.MemoryFileHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MyCamera2 {
	/**
	 * Id of the most recent open; set by each open overload and reported in logs and in the open
	 * result.
	 */
	private String mSpecificCameraId;

    private CameraManager mCameraManager;
    private CameraCaptureSession mCaptureSession;
    private CameraDevice mCameraDevice;
    private SurfaceHolder mSurfaceHolder;
    private ImageReader mImageReader;
    /**
     * Second reader; created only when extraPreviewSize is set, and it queues a single image.
     */
    private ImageReader mImageReaderExtra;
    /**
     * Set in configure from the system property sizes, not from getBestSupportedSize.
     */
    private Size mPreviewSize;
    private HandlerThread mBackgroundThread;
    /**
     * Handler on mBackgroundThread; device, session and reader callbacks all run on it. It is null
     * again after stopBackgroundThread.
     */
    private Handler mBackgroundHandler;
    /**
     * Read into a local in the reader listeners, because stop may clear it from another thread
     * between the check and the call.
     */
    public MyCamera2Interface mCamera2Interface;
    /**
     * One permit, held from an open request until a device callback releases it, and by
     * closeCamera during teardown, so a close waits for a pending open.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);
    /**
     * Set by shutDown and cleared by setPreview; the runnable checks it before starting the
     * camera.
     */
    public boolean bShutDown = false;
    private SurfaceTexture mSurfaceTexture;

    public static int mFormat = ImageFormat.YUV_420_888;
    public static int mMaxImages = 6;
    /**
     * specificPreviewSize is taken exactly when allowed, max and min bound the candidates, and
     * previewViewSize gives the target aspect ratio in getBestSupportedSize; extraPreviewSize
     * sizes the second reader.
     */
    public Point specificPreviewSize,extraPreviewSize,maxPreviewSize, minPreviewSize,previewViewSize;


    /**
     * When true, onOpened creates the shared memory even without a state callback.
     */
    public boolean bShareMemory2Other = false;
    public byte[] mHeader = new byte[20];//写内存的数据结构为  byte[20]开头数据+要传的字节流byte[]
    public ParcelFileDescriptor mParcelFileDescriptor;//传递到其他app的文件描述符
    public MemoryFile mMemoryFile;//文件描述符对应的内存文件,不存到磁盘的文件,文件描述里面要用
    /**
     * Surfaces of the current session; each configure rebuilds the list, and onConfigured adds
     * every entry as a request target.
     */
    List<Surface> mTargetSurfaces = new ArrayList<Surface>();

    /**
     * When set, onOpened hands it the memory descriptor and the frame geometry, and device errors
     * and disconnects are forwarded to it.
     */
    public IGDCameraStateCallBack mGDCameraStateCallBack;

    private MyCamera2() {
    }

	
	public static MyCamera2 mCameraInst;
	
	/**
	 * Creates the single instance lazily; synchronized so concurrent first callers get the same
	 * object.
	 */
	public static synchronized MyCamera2 getInstance(){
		if(mCameraInst == null){
			mCameraInst = new MyCamera2();
		}
		return mCameraInst;
	}
	
	public void setCamera2Interface(MyCamera2Interface camera2Interface){
		mCamera2Interface = camera2Interface;
	}

    /**
     * Writes only when the flag byte shows the previous frame was consumed; otherwise this frame
     * is dropped. The data goes after the 20-byte header, and the header with the CAN_READ flag is
     * written last. Example: a 100-byte frame records content size 100, offset 0 and total length
     * 120. Exceptions are only printed.
     */
    public void writeBytes_GDAR(byte[] src) {

        if (mMemoryFile == null || src == null)
            return;
        try {
            // Only the flag byte is read; the other header bytes keep the values from initHeader
            // or from the previous write.
            mMemoryFile.readBytes(mHeader, 0, 0, 1);
            if (mHeader[0] == MemoryFileFlag.CAN_WRITE.getFlag()) {
                int vLens = src.length;

                SharedMemUtils.setContentSize(mHeader, vLens);//写入的数据长度
                SharedMemUtils.setOffset(mHeader, 0);
                SharedMemUtils.setLength(mHeader, vLens + 20);//头部加数据的总长度

                // The memory created in onOpened holds width*height*2 bytes after the header, so
                // src must not be longer than that.
                mMemoryFile.writeBytes(src, 0, 20, src.length);
                mHeader[0] = MemoryFileFlag.CAN_READ.getFlag();//可以读
                mMemoryFile.writeBytes(mHeader, 0, 0, 20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    /**
     * Forwards each main-reader frame on the background handler; nothing here acquires the image,
     * so that is left to the interface.
     */
    private class OnImageAvailableListenerImpl implements ImageReader.OnImageAvailableListener{

        @Override
        public void onImageAvailable(ImageReader reader) {
        	MyCamera2Interface camera2Interface = mCamera2Interface;
        	if(camera2Interface != null){
        		camera2Interface.onImageAvailable(reader);
        	}
        }

    }

    private class OnImageAvailableListenerImplExtra implements ImageReader.OnImageAvailableListener{

        @Override
        public void onImageAvailable(ImageReader reader) {
            MyCamera2Interface camera2Interface = mCamera2Interface;
            if(camera2Interface != null){
                camera2Interface.onImageAvailableExtra(reader);
            }
        }

    }
    
    /**
     * Needs a non-empty list, since element 0 is read first. Sizes are sorted by width, then
     * height, largest first, and those outside the max or min bounds are dropped. An allowed exact
     * match for specificPreviewSize is returned; otherwise the size whose height/width is closest
     * to the target ratio wins. Example: a 1280x720 view gives 0.5625, so 1920x1080 (difference 0)
     * beats 640x480 (0.1875).
     */
    private Size getBestSupportedSize(List<Size> sizeList) {
        Size bestSize = sizeList.get(0);

        Size[] tempSizes = sizeList.toArray(new Size[0]);
        //把分辨率按从大到小排序
        Arrays.sort(tempSizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                if (o1.getWidth() > o2.getWidth()) {
                    return -1;
                } else if (o1.getWidth() == o2.getWidth()) {
                    return (o1.getHeight() > o2.getHeight() ? -1 : 1);
                } else {
                    return 1;
                }
            }
        });
        
        sizeList = new ArrayList<Size>(Arrays.asList(tempSizes));

        //按照配置要求过滤掉超出最大、最小限制的分辨率
        for(int i = sizeList.size() - 1; i >= 0; i--) {
            if(maxPreviewSize != null && (sizeList.get(i).getWidth() > maxPreviewSize.x || sizeList.get(i).getHeight() > maxPreviewSize.y)) {
                sizeList.remove(i);
            } else if(minPreviewSize != null && (sizeList.get(i).getWidth() < minPreviewSize.x || sizeList.get(i).getHeight() < minPreviewSize.y)) {
                sizeList.remove(i);
            }
        }

        // If every size was filtered out, the first element in the caller's original order is
        // returned.
        if(sizeList.size() == 0)
            return bestSize;

        bestSize = sizeList.get(0);

        float previewRatio;//预览尺寸比例
        if(previewViewSize != null) {
            previewRatio = (float)previewViewSize.x / (float)previewViewSize.y;
        } else { //没有预览视图尺寸时，使用最大尺寸的比例
            previewRatio = (float)bestSize.getWidth() / (float)bestSize.getHeight();
        }

        // Folded to at most 1 so it can be compared with height/width of landscape sizes; a
        // portrait view of 720x1280 also gives 0.5625.
        if(previewRatio > 1.0f)
            previewRatio = 1.0f / previewRatio;

        //在满足最大、最小分辨率情况下，寻找最接近预览尺寸比例的结果
        for (Size s : sizeList) {
            // The exact match is returned as soon as it is reached, even if an earlier size had a
            // closer ratio.
            if(specificPreviewSize != null && specificPreviewSize.x == s.getWidth() && specificPreviewSize.y == s.getHeight())
                return s;
            // The comparison is strict, so on a tie the larger size that came earlier is kept.
            if (Math.abs(s.getHeight() / (float) s.getWidth() - previewRatio)
                    < Math.abs(bestSize.getHeight() / (float) bestSize.getWidth() - previewRatio)) {
                bestSize = s;
            }
        }
        return bestSize;
    }

    /**
     * Does nothing while a device is open; otherwise it creates a fresh background thread and
     * requests the open. It is synchronized with stop.
     */
    public synchronized void start(String CameraId,SurfaceTexture surfaceTexture){
    	LogUtils.e("camera2","MyCamera2  Camera ID: " + CameraId +"  mCameraDevice : " + mCameraDevice);
    	if(mCameraDevice != null)
    		return;
    	startBackgroundThread();
    	open(CameraId,surfaceTexture);
    }
    public synchronized void start(String CameraId,SurfaceHolder holder){
    	if(mCameraDevice != null)
    		return;
    	startBackgroundThread();
    	open(CameraId,holder);
    }

    /**
     * The interface is cleared even when no camera is open, so no further frame callbacks are
     * forwarded. An open still pending, or a device already lost, is closed with its thread too.
     */
    public synchronized void stop(){
    	mCamera2Interface = null;
    	if(mBackgroundThread == null)
    		return;
    	closeCamera();
    	stopBackgroundThread();
    }
    
    /**
     * Clears the holder so that configure builds its surface from this texture. The same lock
     * rules apply to both overloads.
     */
    public void open(String cameraid,SurfaceTexture surfaceTexture){
    	MyCamera.setSystemProp();
    	mSpecificCameraId = cameraid;
    	mSurfaceTexture = surfaceTexture;
    	mSurfaceHolder = null;

        try {
            // The lock is released later by onOpened, onDisconnected or onError, or here when
            // openCamera throws. If it is not free within 2500 ms, the open is skipped without a
            // log. mCameraManager must already be set by setPreview; otherwise the exception is
            // only logged.
            if (mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
            	LogUtils.e("camera2","MyCamera2  open(cameraid, SurfaceTexture)  Camera ID: " + mSpecificCameraId);
            	try {
            		mCameraManager.openCamera(mSpecificCameraId, mDeviceStateCallback, mBackgroundHandler);
            	} catch (Exception e) {
            		mCameraOpenCloseLock.release();
            		throw e;
            	}
            }
        } catch (Exception e) {
        	LogUtils.e("camera2","MyCamera2  open(cameraid, SurfaceTexture)  Camera ID: " + mSpecificCameraId +" Exception!!" );
        }

    }
    
    public void open(String cameraid,SurfaceHolder holder){
    	MyCamera.setSystemProp();
    	mSpecificCameraId = cameraid;
    	// Clears the texture so that configure uses the holder's surface instead.
    	mSurfaceHolder = holder;
    	mSurfaceTexture = null;
        try {
            if (mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
            	LogUtils.e("camera2","MyCamera2  open(cameraid, SurfaceHolder)  Camera ID: " + mSpecificCameraId);
            	try {
            		mCameraManager.openCamera(mSpecificCameraId, mDeviceStateCallback, mBackgroundHandler);
            	} catch (Exception e) {
            		mCameraOpenCloseLock.release();
            		throw e;
            	}
            }
        } catch (Exception e) {
        	LogUtils.e("camera2","MyCamera2  open(cameraid, SurfaceHolder)  Camera ID: " + mSpecificCameraId +" Exception!!" );
        }
        
        
    }
    
    /**
     * 当Camera没用时关闭，释放锁住的资源
     */
    private void closeCamera() {
    	LogUtils.e("camera2","MyCamera2  closeCamera  Camera ID: " +mSpecificCameraId);
        try {
            // Waits with no timeout, unlike open, so a close blocks until a pending open callback
            // releases the permit.
            mCameraOpenCloseLock.acquire();
            
            // Order is session, then device, then readers, so that capture stops before its
            // outputs are closed. Any exception is swallowed, and the finally block returns the
            // permit.
            if (mCaptureSession!=null) {
            	
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mCameraDevice!=null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader!=null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mImageReaderExtra!=null) {
                mImageReaderExtra.close();
                mImageReaderExtra = null;
            }
        } catch (Exception e) {
        } finally {
            mCameraOpenCloseLock.release();
        }
    }
    
    /**
     * 启动一个后台线程，以避免阻塞UI线程
     */
    private void startBackgroundThread() {
    	String pt = SystemProperties.get("sys.fyt.platform", "");
    	if(TextUtils.isEmpty(pt)){
    		pt = SystemProperties.get("ro.fyt.platform", "");
    	}
    	
        // Each start creates a new thread; stopBackgroundThread clears the fields only after the
        // join succeeds.
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * 关闭后台线程
     */
    private void stopBackgroundThread() {
        // quitSafely lets messages already queued run before the looper exits, and join waits for
        // that; if the join is interrupted, the fields stay set.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置一些摄像头的参数
     */
    public void configure() {
    	
		// Every exception in this method is swallowed, including the one thrown when mCameraDevice
		// is null.
		try {
	        int[] sizes = MyCameraUtil.getSystemPropSize();
	        // A width of 990 is replaced by 960, the same as in onOpened.
	        if(sizes[0] == 990){
	        	sizes[0] = 960;
	        }
	        // The texture buffer and the main reader both use this one size.
	        mPreviewSize = new Size(sizes[0],sizes[1]);
	        mTargetSurfaces.clear();
	        Surface surface = null;
	        if (mSurfaceTexture!=null) {
	        	mSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(),mPreviewSize.getHeight());
	            surface = new Surface(mSurfaceTexture);
	        } else if(mSurfaceHolder != null){
	        	surface = mSurfaceHolder.getSurface();
	        }

	        // surface stays null when neither a texture nor a holder was set.
	        if(surface != null)
	        	mTargetSurfaces.add(surface);

	        //将图片写入ImageReader中，ImageReader也有一个画布surface，表示写入ImageReader的surface地址
	        if(MyCameraUtil.bAddImageReader){
	            // Main reader at preview size, with mFormat and up to mMaxImages buffered images.
	            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(),mFormat, mMaxImages);
	            //设置有新的图像可用监听
	            mImageReader.setOnImageAvailableListener(new OnImageAvailableListenerImpl(),mBackgroundHandler);
	            
	            mTargetSurfaces.add(mImageReader.getSurface());
	            if(extraPreviewSize != null) {
                    mImageReaderExtra = ImageReader.newInstance(extraPreviewSize.x, extraPreviewSize.y, mFormat, 1);
                    mImageReaderExtra.setOnImageAvailableListener(new OnImageAvailableListenerImplExtra(),mBackgroundHandler);

                    mTargetSurfaces.add(mImageReaderExtra.getSurface());
                }
	        }
	        
        	// Session creation is asynchronous; the preview starts only later, in onConfigured.
        	if(mTargetSurfaces.size() > 0){
                mCameraDevice.createCaptureSession(mTargetSurfaces, mCaptureStateCallback, mBackgroundHandler);
             }else{
                // With no surfaces, any existing session is closed and no new one is made.
                if (null != mCaptureSession) {
                    mCaptureSession.close();
                    mCaptureSession = null;
                }
        	}

		} catch (Exception e) {
		}
    }
    
    /**
     * 获取相机配置对象
     * @param templateType
     * 				预览请求模板：TEMPLATE_PREVIEW
     * 				捕获模板：TEMPLATE_STILL_CAPTURE
     * @return   CaptureRequest.Builder【相机配置对象】
     */
    public CaptureRequest.Builder getRequestBuilder(int templateType){
        // Returns null when no device is open or creation fails; otherwise every request it builds
        // turns the lens shading map statistics on.
        CaptureRequest.Builder builder = null;
        if(null != mCameraDevice){
            try {
                builder = mCameraDevice.createCaptureRequest(templateType);
                builder.set(CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE,CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE_ON);
            } catch (Exception e) {
            }
        }
        return builder;
    }
    
    /**
     * 判断摄像头是否被打开
     * @return
     */
    public boolean isCameraOpen() {
        return mCameraDevice != null;
    }
    
    /**
     * 摄像头状态回调
     */
    private CameraDevice.StateCallback mDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
        	LogUtils.e("camera2","MyCamera2  onOpened(CameraDevice cameraDevice)  Camera ID: " + mSpecificCameraId);
            // Released before configure() so a concurrent closeCamera is not blocked for the whole
            // setup, and after the device is kept so that closeCamera finds it.
            mCameraDevice = cameraDevice;
            mCameraOpenCloseLock.release();
            configure();
            // The interface is told the device is open right after the session is requested,
            // before onConfigured has started the preview.
            if (mCamera2Interface!=null){
                mCamera2Interface.onOpened();
            }
            // Same property sizes and 990-to-960 rule as configure, so the shared memory matches
            // the preview size.
            int[] sizes = MyCameraUtil.getSystemPropSize();

            if(sizes[0] == 990){
                sizes[0] = 960;
            }

            if(mGDCameraStateCallBack != null || bShareMemory2Other) {
                // Resets the header for a new memory file.
                SharedMemUtils.initHeader(mHeader);
                // The memory of an earlier open is closed before new memory takes its place.
                if (mMemoryFile != null) {
                    mMemoryFile.close();
                    try {
                        if (mParcelFileDescriptor != null)
                            mParcelFileDescriptor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mParcelFileDescriptor = null;
                }
                // Capacity is width*height*2 bytes plus the 20-byte header; for example 960x540
                // gives 1036800 + 20 = 1036820 bytes.
                mMemoryFile = MemoryFileHelper.createMemoryFile("CameraService", sizes[0]*sizes[1]*2 + 20);
                // If creation fails, mParcelFileDescriptor stays null and the callback below
                // receives null.
                if (mMemoryFile != null){
                    mParcelFileDescriptor = MemoryFileHelper.getParcelFileDescriptor(mMemoryFile);
                }
            }

            try {
                if (mGDCameraStateCallBack != null) {
                    int width = sizes[0];
                    int height = sizes[1];
                    // For the four-camera size, the reported height is a quarter of the property
                    // height.
                    if(width == MyCameraUtil.mWidth_FourCamera360 && height == MyCameraUtil.mHeight_FourCamera360){
                        height = height>>2;
                    }
                    // Size of a 4:2:0 frame, 12 bits per pixel; for example 960x540 gives 518400 *
                    // 3 / 2 = 777600 bytes.
                    int pictureBufferSize = width * height * 3 / 2;

                    mGDCameraStateCallBack.onOpened(mParcelFileDescriptor, new ArCameraOpenResultParam(
                                    0, 0, 0,
                            width, height,pictureBufferSize,
                                    mSpecificCameraId),
                            "CameraService");
                    return;
                }
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
        	LogUtils.e("camera2","MyCamera2  onDisconnected(CameraDevice cameraDevice)  Camera ID: " + mSpecificCameraId);
            // Exceptions from the remote callback are ignored so that the device is still closed
            // below.
            try {
                if (mGDCameraStateCallBack != null) {
                    mGDCameraStateCallBack.onDisconnected();
                }
            }catch (Exception ex){

            }
            // The device is closed and released here, but mCaptureSession is left as it is. The
            // lock is still held only while the open is pending; onOpened has released it.
            if (mCameraDevice == null)
                mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
        	LogUtils.e("camera2","MyCamera2  onError(CameraDevice cameraDevice, error)  Camera ID: " + mSpecificCameraId + " error: " + error);
            // Same steps as onDisconnected, except the error code is passed to the remote
            // callback.
            try {
                if (mGDCameraStateCallBack != null) {
                    mGDCameraStateCallBack.onError(error,"onError:"+ error);
                }
            }catch (Exception ex){

            }
            // The permit is still held only when the open itself failed, because onOpened has
            // already released it.
            if (mCameraDevice == null)
                mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }
    };
    
    private final CameraCaptureSession.StateCallback mCaptureStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            try {
	            // The session is ignored if the device was closed while it was being configured.
	            if (null == mCameraDevice) {
	                return;
	            }
	            //当摄像头已经准备好时，开始显示预览
	            mCaptureSession = session;
	    		if(null != mCaptureSession){
	    			// The builder is null if the device went away; the exception that follows is
	    			// swallowed and no preview starts.
	    			CaptureRequest.Builder builder = getRequestBuilder(CameraDevice.TEMPLATE_PREVIEW);
	    			//显示预览
                    for (Surface surface :mTargetSurfaces){
                        // A null surface stops the setup without starting the preview.
                        if (null == surface){
                            return;
                        }
                        builder.addTarget(surface);
                    }
	    			// Repeats the preview request with no capture callback until the session is
	    			// closed.
	    			mCaptureSession.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
	    		}
            } catch (Exception e) {
            }
        }
        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) { }
    };
    
    /**
     * Last runnable of each kind; it is stopped before a new one replaces it.
     */
    Runnable_setPreviewSurfHolder2 runnable_setPreviewSurfHolder= null;
    Runnable_setPreviewSurfTexture2 runnable_setPreviewSurfTexture= null;
	/**
	 * This or the texture overload must run before any open, because open uses mCameraManager. The
	 * id and degree go into static MyCameraUtil fields, and the runnable runs synchronously on the
	 * caller's thread.
	 */
	public void setPreview(CameraManager manager,SurfaceHolder holder,int id,int degree){
		mCameraManager = manager;
		MyCameraUtil.idVideo = id;
		MyCameraUtil.iDegree = degree;
		bShutDown = false;
		
		try {
			if(runnable_setPreviewSurfHolder != null){
				runnable_setPreviewSurfHolder.stopRun();
			}
			runnable_setPreviewSurfHolder = new Runnable_setPreviewSurfHolder2(holder);
	    
			runnable_setPreviewSurfHolder.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setPreview(CameraManager manager,SurfaceTexture surface,int id,int degree){
		mCameraManager = manager;
		MyCameraUtil.idVideo = id;
		MyCameraUtil.iDegree = degree;
		bShutDown = false;
		try {
			if(runnable_setPreviewSurfTexture != null){
				runnable_setPreviewSurfTexture.stopRun();
			}
			runnable_setPreviewSurfTexture = new Runnable_setPreviewSurfTexture2(surface);
		
			runnable_setPreviewSurfTexture.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shutDown(){
		// The flag is set before stop, so the runnable does not restart the camera until
		// setPreview clears it.
		bShutDown = true;
		stop();
	}

    /**
     * The size bounds and the specific size apply only through getBestSupportedSize; the extra
     * size takes effect at the next configure.
     */
    public void setPreviewSize(Point point) {
        specificPreviewSize = point;
    }
    public void setPreviewSizeExtra(Point point) {
        extraPreviewSize = point;
    }
    public void setMaxPreviewSize(Point point) {
        maxPreviewSize = point;
    }
    public void setMinPreviewSize(Point point) {
        minPreviewSize = point;
    }
}
