/*
 * Captures mono 16-bit PCM at 44100 Hz from the microphone and passes it block by block, with a
 * millisecond timestamp, to IPCameraNative.inputAudioData. start launches a reader thread that
 * owns the AudioRecord until stop clears isRecord. pause and resume gate delivery and total the
 * paused time, so timestamps skip the pause. The flags are plain fields shared between the
 * caller's thread and the reader thread, and isAudioRecordRun lets start and checkAuthorization
 * wait until an earlier AudioRecord is released.
 */
package com.zaldato.ipcamera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 *				音频录制器。
 */
public class AudioRecorder {
	private static final String TAG = "IPCameraAudioRecorder" ;

	private IPCameraNative ipCameraNative ;								// 引用ipCameraNative，用于接收音频数据。

	private AudioRecord audioRecord ;
	private int source = MediaRecorder.AudioSource.MIC ;				// 音频源：麦克风
	private int format = AudioFormat.ENCODING_PCM_16BIT ;				// 音频输入格式
	private int channel = AudioFormat.CHANNEL_IN_MONO ;				// 音频通道（单声道）
	private int sampleRate = 44100 ;									// 音频采样率
	private int minBufferSize ;											// 音频数据读取缓存器最小尺寸
	private int cacheBufferSize ;										// 音频数据读取缓存器建议尺寸
	private int readBufferSize = 2048;										// 从音频缓存器中读取PCM数据的尺寸

	private boolean isRecord = false ;									// 表示是否正在录制
	private boolean isPause = false ;									// 表示是否暂停
	private long startTime ;											// 开始录制时间戳
	private long pauseTime = 0 ;										// 暂停开始的时间
	private long pauseSumTime = 0 ;										// 暂停累计时间
	private boolean isAudioRecordRun = false ;							// 表示AudioRecord是否还在运行
	private AudioRecordThread thread ;									// 录音线程

	/**
	 * The reader thread reads this for each block; while it is true, zero-filled bytes of the same
	 * length are sent in place of the captured data.
	 */
	public boolean isMute = false ;

	public boolean isRecord() {			// 是否正在录音
		return isRecord ;
	}

	public AudioRecorder(IPCameraNative ipCameraNative) {
		this.ipCameraNative = ipCameraNative ;
	}

	/* 开始录音 */
	public boolean start(long startTime) {
		Log.i(TAG, "AudioRecorder start.");
		// Clearing isRecord before waiting makes a reader thread left from an earlier start leave
		// its loop and release its AudioRecord.
		isRecord = false ;
		isPause = false ;
		pauseTime = 0 ;
		pauseSumTime = 0 ;

		/* 等待上一个AudioRecord停止。*/
		boolean isInit = waitLastAudioRecordStop() ;
		if (!isInit) {
			return false ;
		}

		this.startTime = startTime ;
		isRecord = true ;

		/* 启动读取音频数据线程。*/
		thread = new AudioRecordThread() ;
		thread.start() ;
		return true ;
	}

	/* 结束音频录制 */
	public void stop() {
		Log.i(TAG, "AudioRecorder stop.");
		isRecord = false ;
		isPause = false ;
	}

	/* 暂停录音 */
	public void pause() {
		Log.i(TAG, "AudioRecorder pause.");
		isPause = true ;
		// Only the first pause stamps pauseTime, so repeated pause calls do not move the start of
		// the paused span.
		if (pauseTime == 0) pauseTime = System.currentTimeMillis() ;

	}

	/* 从暂停中恢复录音 */
	public void resume() {
		Log.i(TAG, "AudioRecorder resume.");
		if (pauseTime != 0) {
			// For example, pausing at 10000 ms and resuming at 12500 ms adds 2500 to pauseSumTime,
			// which the reader subtracts from every later timestamp.
			pauseSumTime += System.currentTimeMillis() - pauseTime ;
			pauseTime = 0 ;
		}
		isPause = false ;
	}

	// 判读上一个AudioRecord是否停止。
	private boolean waitLastAudioRecordStop() {
		int cnt = 0 ;
		while (isAudioRecordRun) {
			Log.i(TAG, "Wait last AudioRecord stop.");
			cnt++ ;
			// Gives up after 100 sleeps of 50 ms, about 5 seconds.
			if (cnt > 100) {
				Log.e(TAG, "Last AudioRecord not stop now.");
				return false ;
			}
			try {
				Thread.sleep(50) ;
			}
			catch (Exception e) {
				Log.e(TAG, "audioRecord thread wait failed.");
				return false ;
			}
		}
		return true ;
	}

	/* 检查是否有使用麦克风的权限 */
	public boolean checkAuthorization() {
		boolean result = false;
		boolean isInit = waitLastAudioRecordStop() ;

		if (!isInit) {
			return result ;
		}

		Log.i(TAG, "AudioRecord checkAuthorization start.");
		// Set before opening the microphone so that a concurrent start waits until this probe
		// releases it.
		isAudioRecordRun = true ;

		// 开始初始化AudioRecord。
		try {
			minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, format) ;
			// Integer division keeps the whole multiples of minBufferSize that fit in 2048 bytes,
			// then adds three more; with a minimum of 1024 that gives (2 + 3) * 1024 = 5120. A
			// minimum of 0 throws ArithmeticException, which the catch turns into a false result.
			cacheBufferSize = (readBufferSize / minBufferSize + 3) * minBufferSize ;
			Log.i(TAG, "minBufferSize = " + minBufferSize + ", cacheBufferSize = " + cacheBufferSize);
			audioRecord = new AudioRecord(source, sampleRate, channel, format, cacheBufferSize) ;
			audioRecord.startRecording() ;
		}
		catch (Exception e) {
			Log.e(TAG, "audioRecord start failed.");
			isAudioRecordRun = false ;
			return result ;
		}

		byte[] data = new byte[readBufferSize] ;
		int readSize = audioRecord.read(data, 0, readBufferSize) ;
		// Reading at least one byte counts as access to the microphone.
		if (readSize > 0) {			// 读取数据成功
			result = true ;
		}

		try {
			audioRecord.stop() ;
			audioRecord.release() ;
			audioRecord = null ;
		}
		catch (Exception e) {
			Log.e(TAG, "audioRecord stop failed.");
		}
		isAudioRecordRun = false;

		return result ;
	}

	/* 实时录音并传递音频数据的线程 */
	private class AudioRecordThread extends Thread {
		@Override
		public void run() {
			Log.i(TAG, "AudioRecord thread start.");
			isAudioRecordRun = true ;

			// 开始初始化AudioRecord。
			try {
				minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, format) ;
				cacheBufferSize = (readBufferSize / minBufferSize + 3) * minBufferSize ;
				Log.i(TAG, "minBufferSize = " + minBufferSize + ", cacheBufferSize = " + cacheBufferSize);
				audioRecord = new AudioRecord(source, sampleRate, channel, format, cacheBufferSize) ;
				audioRecord.startRecording() ;
			}
			catch (Exception e) {
				Log.e(TAG, "audioRecord start failed.");
				isAudioRecordRun = false ;
				return ;
			}

			byte[] pcm = new byte[readBufferSize] ;
			byte[] blankPcm = new byte[readBufferSize] ;
			while (isRecord) {
				int result = audioRecord.read(pcm, 0, readBufferSize) ;
				if (result <= 0) {			// 读取数据失败
					continue ;
				}
				if (isPause) {						// 如果暂停中。
					// Blocks are still read while paused, so the capture buffer keeps draining,
					// but they are dropped.
					try {
						Thread.sleep(50) ;			// 暂时不接收音频数据。
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue ;
				}

				// Milliseconds since the caller's startTime, minus all completed pauses.
				long timestamp = System.currentTimeMillis() - startTime - pauseSumTime ;		// 音频时间戳

				if (isMute) {
					ipCameraNative.inputAudioData(blankPcm, pcm.length, timestamp) ;
				}
				else {
					ipCameraNative.inputAudioData(pcm, pcm.length, timestamp) ;
				}
			}

			try {
				audioRecord.stop() ;
				audioRecord.release() ;
				audioRecord = null ;
			}
			catch (Exception e) {
				Log.e(TAG, "audioRecord stop failed.");
			}
			// Cleared only after release, which is the state waitLastAudioRecordStop polls for.
			isAudioRecordRun = false ;
			Log.i(TAG, "AudioRecord thread stop.");
		}
	}
}
