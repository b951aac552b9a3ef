/*
 * Holds a QR-code video result and picks the stream to play. filterM3U8 walks trans_datas and
 * parses the JSON of each entry whose resType is m3u8 into an InnerTransData. It then sorts those
 * by bit rate and returns the first, whose buildUrl gives the playlist address.
 */
package com.android.tiku.architect.model;

import com.lorlanex.android.tiku.utils.LogUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 二维码音视频数据结果
 */
public class QrKnowledgeVideo {
	public static String URL_PREFIX = "http://video-cdn.example";
	public String url; // 目标视频文件—标清
	public String filename; // 文件名
	public List<TransData> trans_datas = null; // 目标视频文件—其它清晰度
	public String trans_data;
	public String name;

	public class TransData{
		public Integer id;
		public String resClarity; // 分辨率
		public String resType; // 视频格式
		public Integer resId;
		public String tBucket;
		public String transData;
		public Integer status;

		/**
		 * Gson with lower-case-with-underscores naming maps JSON keys such as bit_rate and
		 * output_file onto bitRate and outputFile.
		 */
		public InnerTransData gson() {
			Gson tmp = new GsonBuilder()
					.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.create();
			return tmp
					.fromJson(transData, InnerTransData.class);
		}
	}

	/**
	 * 视频源信息
	 */
	public class InnerTransData implements Comparable<InnerTransData>{
		public String bitRate; // 视频的.m3u8播放的比特率,在播放器中选择不同清晰度
		public Float duration; // 视频时长
		public Long fileSize; // 文件大小
		public String height; // 视频高度
		public String width; // 视频宽度
		public String container;
		public String outputFile; // .m3u8文件名
		public String buildUrl(){
			// Example: an outputFile of abc gives URL_PREFIX followed by /abc_100com.m3u8.
			String tmpUrl = URL_PREFIX + "/" + outputFile + "_100com.m3u8";
			LogUtils.d(this, "buildUrl=" + tmpUrl);
			return tmpUrl;
		}

		// Higher bit rate sorts first
		@Override
		public int compareTo(InnerTransData another) {
			// bitRate is a string, so both values are parsed as ints. Example: this at 800 against
			// another at 1200 gives 400, placing the 1200 entry first.
			return Integer.valueOf(another.bitRate) - Integer.valueOf(this.bitRate);
		}
	}

	/**
	 * Callers must ensure trans_datas is non-null and holds at least one entry whose resType is
	 * m3u8, since the result is read with get(0).
	 */
	public InnerTransData filterM3U8() {
		List<InnerTransData> datas = new ArrayList<>();
		for (TransData td : trans_datas) {
			// The match is case-sensitive, and resType must be non-null on every entry.
			if (td.resType.equals("m3u8")){
				datas.add(td.gson());
			}
		}
		LogUtils.d(this, "QrKnowledgeVodeo filterM3U8 datas.size=" + datas.size());
		Collections.sort(datas);
		return datas.get(0);
	}
}
