/*
 * Drives an Android MediaCodec H.264 encoder. The static initializer picks an encoder name and
 * color format once per class load; Init configures and starts the codec; then each frame goes
 * DequeueInputBuffer (exposing inputTmp), PushAndEncodeFrame (filling outputTmp, outSize, outPts)
 * and ReleaseOutputBuffer, ending with DeInit. Instance methods synchronize on the instance. The
 * first output that begins with a 4-byte value of 1 is kept in spsPpsBuffer instead of being
 * returned. Init and DeInit write paired timestamps through HwCodecConfig, with a static flag
 * deciding whether a delayed write is still needed.
 */
package com.duowan.mobile.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.duowan.mobile.utils.YLog;
import com.medialib.video.HwCodecConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264Encoder {
	MediaCodec h264enc;
	/**
	 * Refreshed from the codec on each DequeueInputBuffer and on INFO_OUTPUT_BUFFERS_CHANGED, so
	 * indexes from the codec match these arrays.
	 */
	public ByteBuffer[] inputs;
	public ByteBuffer[] outputs;
	/**
	 * Copy of the first codec output, with 8 spare bytes; null until captured, and reset by Init.
	 */
	public ByteBuffer spsPpsBuffer;
	public int headerLen = 0;

	/**
	 * Set by DequeueInputBuffer and PushAndEncodeFrame to describe the most recent input and
	 * output buffers.
	 */
	public ByteBuffer inputTmp;
	public ByteBuffer outputTmp;
	public int outSize;
	public long outPts;

	int mWidth;
	int mHeight;
	int mFps;
	int mBps;
	MediaFormat mediaFormat;
	/**
	 * Static, so every instance uses the same codec name and color format, set by the static
	 * initializer or upDateCodecIgnoreCodecWhiteList.
	 */
	static String mCodecName;
	boolean mInitialized = false;
	static int mColorFormat;

	/**
	 * True once the second timestamp has been written since the last first timestamp; the delayed
	 * writer checks it.
	 */
	static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);
	public static String crashTsFirst = "H264EncoderCrashTsFirst";
	public static String crashTsSecond = "H264EncoderCrashTsSecond";
	
	private static final String[] supportedH264HwCodecPrefixes = {"OMX.IMG.", "OMX.Exynos.AVC.Encoder"};
	/**
	 * Empty, so the blacklist loop in the finder never skips a codec.
	 */
	private static final String[] unSupportedH264HwCodecPrefixes = {};
	
	static int[] supportedColorFormats = {
	MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
	};
	
	static
	{
		mCodecName = findCodecNameAndSetColorFormat("video/avc", false);
	}
	
	/**
	 * Repeats the search, also accepting any non-disabled encoder; overwrites mCodecName and
	 * mColorFormat and reports whether a name was found.
	 */
	public static boolean upDateCodecIgnoreCodecWhiteList() {
		mCodecName = findCodecNameAndSetColorFormat("video/avc", true);
		return (mCodecName != null);
	}
	public static boolean IsAvailable() {
		// The finder returns null below API 17, so this also yields false on API 16.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			return false;
		if (mCodecName == null) {
			YLog.error("H264Encoder", "can't find h264 encoder");
			return false;			
		}
		return true;
	}

	public static String getCodecName()
	{
		return mCodecName;
	}
	
	/**
	 * Returns the first color format the codec advertises that is YUV420 planar or semi-planar, in
	 * the codec's order, or 0 if none match.
	 */
	static int getSupportedColorFormat(MediaCodecInfo codecInfo) {
		MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType("video/avc");
		for (int colorFormat : codecCapabilities.colorFormats) {
			for (int supported : supportedColorFormats) {
				if (supported == colorFormat)
					return colorFormat;
			}
		}
		return 0;
	}

	/**
	 * Returns 0 once the codec has started, and -1 if no encoder is available or any step throws.
	 */
	public int Init(int width, int height, int fps, int kbps) {
		synchronized(this) {		
			try {
				if (!IsAvailable()) {
					YLog.error("H264Encoder", "h264 hardware encoder is not available");
					return -1;
				}
				YLog.info("H264Encoder", "Init.");
				
				// The first timestamp is written before the codec is touched; the second is
				// scheduled after setup at 326.
				touchCrashTsFirst();
				
				mWidth = width;
				mHeight = height;
				mFps = fps;
				// Converts with 1024, so 500 kbps becomes 512000 bits per second.
				mBps = kbps * 1024;
				h264enc = MediaCodec.createByCodecName(mCodecName);
				mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
				mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
				int bitrateMode = 2; // CBR
				// Both sides are lowercased, so the prefix test ignores case.
				if(mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase()))
				{
					bitrateMode = 0; // CQ
				}
				mediaFormat.setInteger("bitrate-mode", bitrateMode);
				mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
				// The interval is in seconds, so a key frame is requested every 3 seconds.
				mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
				h264enc.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				h264enc.start();

				// Clearing this makes PushAndEncodeFrame capture the header again for the new
				// session.
				spsPpsBuffer = null;
				mInitialized = true;
				YLog.info("H264Encoder", "codec=" + mCodecName + " start success.");
			} catch (Exception e) {
				YLog.error(this, e);
				// A codec that was created but never reached the started state is released here.
				if (!mInitialized && h264enc != null) {
					try {
						h264enc.release();
					} catch (Exception re) {
						YLog.error(this, re);
					}
				}
			}
			// Not instant: the second timestamp is written 10 s later, unless DeInit writes it
			// first.
			touchCrashTsSecond(false);
			
			if (!mInitialized)
				return -1;
			
			return 0;
		}
	}

	public void DeInit() {
		synchronized(this) {
			try {
				mInitialized = false;
				// Stop precedes release; any exception, such as no codec from a failed Init, is
				// only logged.
				h264enc.stop();
				h264enc.release();
			} catch (Exception e) {
				YLog.error(this, e);
			} finally {
				// Written immediately in finally, which sets the flag so a pending delayed write
				// from Init is skipped.
				touchCrashTsSecond(true);
			}
		}
	}

	public int DequeueInputBuffer() {
		synchronized(this) {
			int rc = 0;
			try {
				// Both arrays are re-fetched each call so the output index used later matches
				// outputs.
				inputs = h264enc.getInputBuffers();
				outputs = h264enc.getOutputBuffers();

				// The timeout is in microseconds: 200000 µs, or 200 ms. A negative result (no
				// buffer in time) is returned as is, and -1 means an exception.
				rc = h264enc.dequeueInputBuffer(20000*10);
				if (rc >= 0) {
					inputTmp = inputs[rc];
					inputTmp.clear();
				}
			} catch (Exception e) {
				YLog.error(this, e);
				rc = -1;
			}
			return rc;
		}
	}

	public int PushAndEncodeFrame(int index, int size, long time_stamp) {
		synchronized(this) {
			try {
				// Queues size bytes from offset 0 at the given input index, with the timestamp and
				// no flags.
				h264enc.queueInputBuffer(index, 0, size, time_stamp, 0);
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				int outIndex = 0;
				// Drains with a zero timeout. The header output is released and the loop goes on;
				// any negative index, including INFO_OUTPUT_BUFFERS_CHANGED after its refresh,
				// ends the loop with -1, meaning no frame yet.
				while (outIndex >= 0) {
					outIndex = h264enc.dequeueOutputBuffer(info, 0);
					if (outIndex >= 0) {
						if (spsPpsBuffer != null)
						{
							outputTmp = outputs[outIndex];
							outSize = info.size;
							outPts = info.presentationTimeUs;
							// The buffer is returned unreleased; the caller must read outputTmp
							// and then call ReleaseOutputBuffer with this index.
							return outIndex;
						}
						byte[] dst = new byte[info.size];
						outputs[outIndex].get(dst);

						// The 8 extra zero bytes keep getInt from running past the end when the
						// output is shorter than 4 bytes.
						spsPpsBuffer = ByteBuffer.allocateDirect(info.size+8);
						spsPpsBuffer.put(dst);
						spsPpsBuffer.position(0);
						// Reads big-endian by default, so this matches only the leading bytes 00
						// 00 00 01.
						if (spsPpsBuffer.getInt() == 1) {
							spsPpsBuffer.position(0);
							headerLen = info.size;
						} else {
							// A first output without that prefix is dropped, and the next output
							// is tried as the header.
							spsPpsBuffer = null;
							headerLen = 0;
						}
						h264enc.releaseOutputBuffer(outIndex, false);
					} else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						inputs = h264enc.getInputBuffers();
						outputs = h264enc.getOutputBuffers();
					} else {
						return -1;
					}
				}
				return -1;
			} catch (Exception e) {
				YLog.error(this, e);
				return -1;
			}
		}
	}

	public void ReleaseOutputBuffer(int index) {
		synchronized(this) {
			// Renders nothing; the index must come from PushAndEncodeFrame.
			h264enc.releaseOutputBuffer(index, false);
		}
	}

	private static String findCodecNameAndSetColorFormat(String mimeType, boolean ignoreCodecWhiteList) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return null;

		List<MediaCodecInfo> codecInfoList = new ArrayList<MediaCodecInfo>();
        // Walks the codec list from last to first, keeping encoders that support the MIME type and
        // are not disabled.
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            if (!isSupportMime(codecInfo, mimeType))
            {
            	continue;
            }
            if (isDisabledCodec(codecInfo.getName()))
            	continue;
            
            codecInfoList.add(codecInfo);
        }
        
        // The first whitelisted candidate in that reversed order wins, with semi-planar color
        // forced.
        for (MediaCodecInfo codecInfo : codecInfoList)
        {
        	int j = 0;
        	for (j = 0; j < unSupportedH264HwCodecPrefixes.length; j++)
        	{
        		if (codecInfo.getName().startsWith(unSupportedH264HwCodecPrefixes[j]))
        			break;
        	}
        	if (j < unSupportedH264HwCodecPrefixes.length)
        		continue;
        	
        	for (j = 0; j < supportedH264HwCodecPrefixes.length; j++)
        	{
        		if (codecInfo.getName().startsWith(supportedH264HwCodecPrefixes[j]))
        		{
        			mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                	return codecInfo.getName();
        		}
        	}
        }
        if (!ignoreCodecWhiteList)
        	return null;

        if (codecInfoList.size() == 0)
            return null;
        
        // Fallback: the last list entry, which is the candidate with the lowest index in
        // MediaCodecList order. Its color format is set without checking what the codec
        // advertises.
        MediaCodecInfo codecInfo = codecInfoList.get(codecInfoList.size() - 1);
    	mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    	return codecInfo.getName();
	}

    /**
     * Rejects names with the listed prefixes, ending in ".sw.dec", or not starting with "OMX.";
     * for example "c2.android.avc.encoder" fails the last test.
     */
    private static boolean isDisabledCodec(String codecName)
    {
		if (codecName.startsWith("OMX.google."))
			return true;
		if (codecName.startsWith("OMX.PV."))
			return true;
		if (codecName.startsWith("OMX.ittiam"))
			return true;
		if (codecName.endsWith(".sw.dec"))
			return true;
		if (!codecName.startsWith("OMX."))
			return true;
		return false;
    }

	private static boolean isSupportMime(MediaCodecInfo codecInfo, String mimeType)
    {
        String[] codecTypes = codecInfo.getSupportedTypes();
        for (int j = 0; j < codecTypes.length; j++) {
            if (mimeType.equalsIgnoreCase(codecTypes[j])) {
            	return true;
            }
        }
        return false;
    }

	private static void touchCrashTsFirst() {
		try 
		{
			YLog.info("Hw264Config", crashTsFirst);
			HwCodecConfig.setCrashTimestamp(crashTsFirst, System.currentTimeMillis());
			// Clears the flag so that the delayed writer started by the next Init still writes.
			mSecondTsWriten.set(false);
		} 
		catch (Exception e) 
		{
			YLog.error("touchCrashTs", e);
		}
	}	

	private static void touchCrashTsSecondInstant() {
		try 
		{
			YLog.info("Hw264Config", crashTsSecond);
			HwCodecConfig.setCrashTimestamp(crashTsSecond, System.currentTimeMillis());
			mSecondTsWriten.set(true);
		} 
		catch (Exception e) 
		{
			YLog.error("touchCrashTs", e);
		}
	}
	
	private static void touchCrashTsSecond(boolean instant)
	{
		if (!instant)
		{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// After 10000 ms the second timestamp is written only if nothing has
						// written it in the meantime.
						Thread.sleep(10000);
						if (!mSecondTsWriten.get())
						{
							touchCrashTsSecondInstant();
						}
					} catch (Exception e) {
						YLog.error("touchCrashTs", e);
					}
			    }
			}).start();
		}
		else
		{
			touchCrashTsSecondInstant();
		}
	}
}
