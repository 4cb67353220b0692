/*
 * Formats statistics events as single text lines and hands them to one shared FileLogWriter, which
 * appends them to log.txt. Each report method joins a numeric event code and its fields with the
 * separator. buildRecord then prepends device and account fields to that content and appends
 * padding and a preference value. The report method adds a trailing separator, or the blcStr
 * suffix, before queuing the line. rotateLog renames the live file to log_temp under the writer's
 * lock, and the writer then creates a new log.txt on its next line.
 */
package com.eldanex.guagua.statistics;

import android.os.Build;
import android.text.TextUtils;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.io.File;

/**
 * 统计事件记录，写入本地日志文件。<br/>
 * 每条记录的字段之间以 "<|>" 分隔。
 */
public final class StatisticsReporter
{
	/**
	 * The one writer shared by every report method; its lock is also the lock rotateLog takes.
	 */
	private static FileLogWriter writer = new FileLogWriter();
	
	public static void reportStartup(String appId, String channel,
			String version, int startupType) {
		// A missing appId, and a version that is null or "0", are logged as empty fields; other
		// null arguments in these methods are written by StringBuilder as the text null.
		if(appId == null) {
			appId = "";
		}
		if(version == null || version.equals("0")) {
			version = "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(10000001).append("<|>");
		stringBuilder.append(appId).append("<|>");
		stringBuilder.append(channel).append("<|>");
		stringBuilder.append(version).append("<|>");
		stringBuilder.append(startupType);

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>");
	}

	public static void reportDownload(String gcity,
									  String requestUrl, int statusCode, long requestTime,
									  String errorMsg, String blcStr) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000002).append("<|>");
		stringBuilder.append(gcity).append("<|>");
		stringBuilder.append(requestUrl).append("<|>");
		stringBuilder.append(statusCode).append("<|>");
		stringBuilder.append(requestTime).append("<|>");
		stringBuilder.append(errorMsg);

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>" + blcStr);
	}

	public static void reportErrorCode(String url, String command,
			int errorcode) {
		if (TextUtils.isEmpty(command)) {
			return;
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000004).append("<|>");
		// Command and error code share one field, written as command:errorcode, and an empty
		// command skips the event entirely.
		stringBuilder.append(command).append(":").append(errorcode).append("<|>");
		stringBuilder.append(url).append("<|>");

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>");

	}

	public static void reportUserAction(String roomId, String uid) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000003).append("<|>");
		stringBuilder.append(uid).append("<|>");
		stringBuilder.append(roomId).append("<|>");

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>");
	}

	/**
	 * 汇报房间停留户时长
	 */
	public static void reportRoomStayTime(String roomId, long stayTime) {
		Logger.debug(
				"StatisticsAgent",
				"onRoomStayedTime, roomId = " + roomId + ", time = "
						+ stayTime);

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000001).append("<|>");
		stringBuilder.append(roomId).append("<|>");
		stringBuilder.append(stayTime).append("<|>");

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>");
	}

	/**
	 * 汇报送礼：房间、礼物、数量、总价、收礼人、礼物名
	 */
	public static void reportSendGift(String roomId, String giftId, int count, int totalPrice,
			String receiverId, String giftName) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000007).append("<|>");
		stringBuilder.append(roomId).append("<|>");
		stringBuilder.append(giftId).append("<|>");
		stringBuilder.append(count).append("<|>");
		stringBuilder.append(totalPrice).append("<|>");
		stringBuilder.append(receiverId).append("<|>");
		stringBuilder.append(giftName);

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>");
	}

	/**
	 * 汇报房间媒体信息获取失败
	 */
	public static void reportMediaInfoFailed(String roomId, String topic, int maxUsers) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000006).append("<|>");
		stringBuilder.append(roomId).append("<|>");
		stringBuilder.append(topic).append("<|>");
		stringBuilder.append(maxUsers).append("<|>");

		String record = buildRecord(stringBuilder.toString());
		writer.enqueue(record + "<|>");
	}

	public static void reportStatusCode(String gcity, int gpage, int gicon) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(30000005).append("<|>");
		stringBuilder.append(gcity).append("<|>");
		stringBuilder.append(gpage).append("<|>");
		stringBuilder.append(gicon);

		// Same layout as the other methods, with the trailing separator added through a second
		// builder.
		String strRecord = new StringBuilder(buildRecord(stringBuilder.toString())).append("<|>").toString();
		writer.enqueue(strRecord);
	}

	/**
	 * 拼装字符串<p/> <table border="1">
	 * <tr>
	 * <th>参数</th><th>备注</th>
	 * </tr>
	 * <tr>
	 * <td>1.设备ID</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>2.网络类型</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>3.手机型号</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>4.手机操作系统版本</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>5.程序版本</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>6.当前时间戳</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>7.用户id</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>8.渠道号</td><td></td>
	 * </tr>
	 * <tr>
	 * <td>9.国家</td><td></td>
	 * </tr>
	 * </table>
	 */
	private static String buildRecord(String content) {
		StringBuilder builder = new StringBuilder();
		builder.append(GuaGuaApp.deviceId).append(
				"<|>");
		builder.append(GuaGuaApp.networkType).append(
				"<|>");
		builder.append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
				.append("<|>");
		builder.append(Build.VERSION.RELEASE).append(
				"<|>");
		builder.append(GuaGuaApp.versionName).append(
				"<|>");
		builder.append(System.currentTimeMillis()).append(
				"<|>");
		builder.append(AccountHelper.getGuaguaId()).append(
				"<|>");
		builder.append(GuaGuaApp.channel).append(
				"<|>");
		builder.append(GuaGuaApp.country).append(
				"<|>");
		// After the nine documented prefix fields, a constant "15" is written as a tenth field
		// ahead of the event content.
		builder.append("15").append("<|>");
		builder.append(content);

		// pad the content up to five separators
		int count = countOccurrences(content, "<|>");
		// Pads content to at least five separators so that records with fewer fields keep the same
		// column count: content such as 30000005<|>city<|>2<|>7 from reportStatusCode has three,
		// so two more are appended, while reportSendGift content has six and gets none. Empty
		// content counts as -1 and is not padded.
		if (count >= 0 && count < 5) {
			for (int i = count; i < 5; i++) {
				builder.append("<|>");
			}
		}

		// The int stored under key_rayscaletest in the guagua preferences, default 0, is appended
		// as the last field of every record.
		int test = PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua",
				"key_rayscaletest", 0);
		builder.append("<|>").append(test);
		return builder.toString();
	}

	private static int countOccurrences(String s, String sub) {
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(sub))
			return -1;
		int count = 0;
		int pos = 0;
		int length = sub.length();
		// Counts non-overlapping matches by restarting the search just past each hit.
		while ((pos = s.indexOf(sub, pos)) != -1) {
			++count;
			pos += length;
		}
		Logger.debug("字符串" + sub + "出现的次数：" + count+"。");
		return count;
	}

	/**
	 * 将日志文件重命名为：log_temp
	 */
	public static void rotateLog() {
		// Locks the same object that FileLogWriter holds while writing, so the rename happens
		// between lines and never during one.
		synchronized (writer) {
			File log = new File(getLogPath());
			if (log.exists()) {
				log.renameTo(new File(getTempLogPath()));
			}
		}
	}

	/**
	 * 返回临时文件的路径：log_temp
	 */
	public static String getTempLogPath() {
		return AppStorage.getLogDir() + File.separator + "log_temp";
	}

	//返回统计使用的路径
	static String getLogPath() {
		return AppStorage.getLogDir() + File.separator + "log.txt";
	}


}
