/*
 * Opens a device camera for preview and, while recording, passes its NV21 preview frames to
 * IPCameraNative with timestamps that leave out paused time, dropping frames that arrive ahead of
 * the target frame rate. Calls must come in order: startPreview(holder, ...) stores the settings
 * and reopens the camera, and only then can start() turn on recording. The isPreview, isRecord and
 * isPause flags, set by the control methods, decide what onPreviewFrame does. stop() releases the
 * camera and clears the holder.
 */
package com.zaldato.ipcamera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

@SuppressWarnings("deprecation")
public class VideoRecorder implements Camera.PreviewCallback{
	private static final String TAG = "IPCameraVideoRecorder";
	private int cameraType;
	private int cameraOrientation;		//1 horizontal 2 vertical
	private IPCameraSize cameraSize;
	private long startTime;
	/**
	 * Milliseconds spent paused since start(); subtracted from every frame timestamp.
	 */
	private long pauseSumTime;		//paused duration accumulative value
	/**
	 * Zero means not paused; pause() and resume() both rely on this.
	 */
	private long pauseTime;			//paused start time
	private boolean isPreview = false;
	private boolean isRecord = false;
	private boolean isPause = false;
	private Camera camera = null;
	private SurfaceHolder holder;    
	/**
	 * Time of the first frame in the current pacing window, from which later frames' expected
	 * times are measured.
	 */
	private long firstFrameCaptureTime;
	private long frameCount; 
	public int framerate;//video frames per second
	private byte[] cameraBuffer1;
	private byte[] cameraBuffer2;
	private IPCameraNative ipCameraNative;
	
	public IPCameraSize getCameraSize()
	{
		return cameraSize;
	}
	
	public void setExVideo(int type, boolean extend)
	{
		ipCameraNative.setExVideo(type,extend);
	}
	
	public void inputExVideoData(int type, long pts, int dataSize, int dataWidth, int dataHeight, int outputSize, int sourceMode, int option, int targetMode)
	{                          
		ipCameraNative.inputExVideoData(type,pts,dataSize,dataWidth,dataHeight,outputSize,sourceMode,option,targetMode);
	}	

	public VideoRecorder(IPCameraNative ipCamera)
	{                  
		ipCameraNative = ipCamera;
	}

	/**
	 * Tests access by opening camera 0 and releasing it at once; any exception, such as the camera
	 * being busy or not permitted, gives false.
	 */
	public static boolean checkAuthorization(){
		boolean result;
		try{
			Camera camera_tmp = Camera.open(0);
			if(camera_tmp != null) {
                camera_tmp.release();
                result = true;
			} else {
				result = false;
			}
		}catch(Exception e){
			result = false;
			Log.e(TAG, "checkAuthorization err :" + e.getMessage());
		}
		return result;
	}
	
	public boolean isPreview(){
		return isPreview;
	}
	
	public boolean isRecord(){
		return isRecord;
	}

	public boolean getTorchOn(){
		boolean torchOn = false;
		if(isPreview && camera != null){
			try{
				// Any flash mode other than off, for example torch or auto, counts as on.
				torchOn = !Camera.Parameters.FLASH_MODE_OFF.equals(camera.getParameters().getFlashMode());
			}catch(Exception e){
				Log.e(TAG, "Get camera params failed.");			}
		}
		return torchOn;
	}
	
	/**
	 * Returns false when not previewing or when setting the parameters throws; otherwise it
	 * returns the requested state, so a successful switch-off also returns false.
	 */
	public boolean setTorchOn(boolean on){
		boolean result = on;
		if(isPreview && camera != null){
			try{
				Camera.Parameters camParams = camera.getParameters();
				camParams.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH:Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(camParams);
			}catch(Exception e){
				Log.e(TAG, "Set camera flash failed. cameratype = "+ this.cameraType);
				result = false;
			}
		}
		else{
			result = false;
		}
		
		return result;
	}

	private boolean startPreview() {
		boolean result = false;
		Log.i(TAG, "VideoRecorder startPreview.");
		
		IPCameraInfo ipc = IPCameraInfo.getInstance();
		if(!ipc.supportCamera(this.cameraType)){
			Log.e(TAG, "Not support cameraType = "+ this.cameraType);
		}
		else{
			try{
				// The camera ID comes from IPCameraInfo's mapping of cameraType.
				camera = Camera.open(ipc.getCameraID(this.cameraType));     
				Camera.Parameters camParas = camera.getParameters();
				camParas.setPreviewSize(cameraSize.width, cameraSize.height);
				camParas.setPreviewFormat(ImageFormat.NV21);
				camera.setParameters(camParas);
				// 90 degrees is applied only for vertical (2); any other value keeps the default
				// orientation.
				if(cameraOrientation == 2)		//vertical
					camera.setDisplayOrientation(90);
				camera.setPreviewCallback(this);
				camera.setPreviewDisplay(holder);
				camera.startPreview();
				isPreview = true;
				result = true;
			}catch(Exception e){
				Log.e(TAG, "VideoRecorder start err :" + e.getMessage());
				// Releases a camera opened before the failure, so the next attempt can open it
				// again.
				if(camera != null){
					camera.release();
					camera = null;
				}
				isPreview = false;
			}
		}  
		return result;
	}

	public void stopPreview() {
		Log.i(TAG, "VideoRecorder stopPreview.");
		// Release happens only while isPreview is set; a failed start has already released its
		// camera.
		if(camera != null && isPreview) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
			camera = null;
		}
		isPreview = false;
	}
	
	private boolean restartPreview(){
		stopPreview();
		return startPreview();
	}

	public boolean startPreview(SurfaceHolder holder, int cameraType, int cameraOrientation, IPCameraSize cameraSize){
		this.cameraType = cameraType;
		this.cameraOrientation = cameraOrientation;
		this.cameraSize = cameraSize;
		this.holder = holder;
		return restartPreview();
	}

	public boolean start(int framerate,long startTime) {
		boolean result = false;
		Log.i(TAG, "VideoRecorder start.");
		
		if(!isPreview)
			Log.e(TAG, "Need startPreview.");
		else{
			this.framerate = framerate;
			this.startTime = startTime;
			// Starting at 1 makes the first frame set the pacing window's anchor time.
			this.frameCount = 1;
			this.isRecord = true;
			this.isPause = false;
			this.pauseTime = 0;
			this.pauseSumTime = 0;
			result = isRecord;
		}
		
		return result;
	}

	public void stop() {
		Log.i(TAG, "VideoRecorder stop.");
		stopPreview();
		isRecord = false;
		isPause = false;
		holder = null;
	}
	
	public void pause() {
		Log.i(TAG, "VideoRecorder pause.");
		this.isPause = true;
		// A repeated pause keeps the first pause start, so the gap is counted once.
		if(this.pauseTime == 0)
			this.pauseTime = System.currentTimeMillis();
	}
	
	public void resume() {
		Log.i(TAG, "VideoRecorder resume.");
		if(this.pauseTime != 0)
		{
			this.pauseSumTime += (System.currentTimeMillis() - this.pauseTime);
			this.pauseTime = 0;
		}
		this.isPause = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (isRecord && !isPause) {
			// restart the frame-rate window every 3 seconds' worth of frames
	        if(frameCount >= framerate*3)
				frameCount = 1;
	        long nowtime = System.currentTimeMillis();
	        // Example: startTime 1000, now 9000, pauseSumTime 2000 gives a timestamp of 6000 ms.
	        long relativeTime = nowtime - startTime - pauseSumTime;
			if(frameCount == 1) 
				firstFrameCaptureTime = nowtime;
			else if(frameCount * 1000 / framerate - (nowtime - firstFrameCaptureTime) > 10){
				// frame arrived ahead of the target frame rate, drop it
				camera.addCallbackBuffer(data);
				return ;
			}
			frameCount++;
	   		ipCameraNative.inputVideoData(data, data.length, relativeTime);
    		// The buffer goes back to the camera on every path, whether the frame is forwarded,
    		// dropped or ignored.
    		camera.addCallbackBuffer(data);
		}
    	else {
    		    camera.addCallbackBuffer(data);
    	}
	}
}
