/*
 * Downloads one file from a URL into a directory using three parallel DownloadThread segments.
 * download runs on the scheduler thread. First, prepare follows a 301 or 302 hop, requests the
 * file to learn its size and name, and splits that size into equal segments. Next, each unfinished
 * segment gets a thread that writes into the same file at its own offset. Finally, a loop polls
 * every 900 ms, handling pause requests and failed or dropped threads and posting progress through
 * ProgressHandler. segmentProgress keeps each segment's byte offset between download calls, which
 * lets a paused task resume where each segment stopped.
 */
package com.eldanex.guagua.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldanex.modules.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载器
 * 
 * 
 */
public final class DownloadTask {
	// 文件下载地址
	private String url;
	// 子线程数
	private int threadCount;
	/**
	 * Set by prepare to the URL after at most one redirect; the size request and every segment
	 * thread use it.
	 */
	private String resolvedUrl;
	// 下载路径
	private File directory;
	private Context context;
	// 下载文件名称
	private String fileName;
	// 最后下载文件大小
	private int totalSize = 0;
	// 已完成下载进度
	private int downloaded = 0;
	
	private String resId;
	// 各线程进度 1 Map<id,progress>
	private Map<Integer, Integer> segmentProgress = new ConcurrentHashMap<Integer, Integer>();
	// 工作线程队列
	private DownloadThread[] segments;

	private File targetFile;
	// 分段大小
	private int segmentLength;
	/**
	 * Written on the scheduler thread by prepare and download, and read by the listener on the
	 * handler thread.
	 */
	private TaskState status;
	/**
	 * Stays -1 until DownloadJobManager.addJob assigns an id.
	 */
	private int jobId =-1;
	private String packageName;
	ProgressListener listener = null;
	/** 0 1(pause) 2(Resume) */
	public int pauseRequest = 0;
	private boolean showNotification=false;

	public DownloadTask(Context context, String resId, String url,
			File directory,String packageName,boolean showNotification) {
		this.context = context;
		this.url = url;
		// Always three segments; prepare sizes the segments array from this value.
		this.threadCount = 3;
		this.directory = directory;
		this.packageName=packageName;
		this.totalSize = 0;
		this.downloaded = 0;
		this.resId = resId;
		this.status = TaskState.WAIT;
		this.showNotification=showNotification;
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the task, so
	 * progress callbacks run there rather than on the download threads.
	 */
	private final Handler handler = new ProgressHandler(this);

	/**
	 * 生成URL地址,看是不是301的要跳转的URL地址
	 * 
	 * @return url
	 */
	private static String resolveRedirect(String url) {
		// Follows a single 301 or 302 hop by reading Location. Any exception is logged and the
		// original URL is returned, so prepare still tries it.
		try {
			URL myUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
			conn.setInstanceFollowRedirects(false);
			Logger.debug("FileDownloader",
					"generateMediaUrl:" + conn.getResponseCode());
			// 设置成不遇到重定向一直跳到最后结果
			if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) { // 返回301,永久改变
				url = conn.getHeaderField("Location");
			} else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) { // 返回302,临时改变
				url = conn.getHeaderField("Location");
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return url;
	}

	/**
	 * 由此URL获得文件名称
	 * @return fileName
	 */

	private static String resolveFileName(HttpURLConnection conn, String url) {
		// Takes the last path segment of the URL and decodes it as GBK; for example,
		// ".../my%20app.apk" becomes "my app.apk".
		String filename = url.substring(url.lastIndexOf('/') + 1); // 获得文件名字
		try {
			filename = java.net.URLDecoder.decode(filename, "GBK");
		} catch (UnsupportedEncodingException e1) {
			Logger.error(e1);
		}
		// Strips any slash that decoding produced, so the name can't point outside the target
		// directory.
		filename = baseName(filename);
		// 获取文件名，直接从地址中截取
		// 需要处理header为
		// Content-Disposition: inline;
		// filename="=?UTF-8?Q?exchange.asp=3F=5Fa=3D107.mht?=";
		// charset="UTF-8"
		if (filename == null || "".equals(filename.trim())) {
			// 需要从头文件中获取filename参数
			for (int i = 0;; i++) {
				// The loop walks headers by index until getHeaderField returns null. It only runs
				// when the URL yields an empty name, for example when it ends in '/' or in a dot
				// segment.
				String mine = conn.getHeaderField(i);
				if (mine == null)
					break;
				if ("content-disposition".equals(conn.getHeaderFieldKey(i)
						.toLowerCase())) {
					// The header is matched in lower case, so the captured name is lowercased and
					// runs verbatim to the end of the header value.
					java.util.regex.Matcher m = java.util.regex.Pattern.compile(
							".*filename=(.*)").matcher(mine.toLowerCase());
					if (m.find()) {
						String name = baseName(m.group(1));
						if (name != null && !"".equals(name.trim()))
							return name;
					}
				}
			}
			// The last fallback: a random UUID with a .tmp extension, so the file always gets a
			// name.
			filename = UUID.randomUUID() + ".tmp"; // 默认取一个文件名
		}
		return filename;
	}

	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		// Cuts the name after whichever of '/' or '\\' comes last. "." and ".." become empty so
		// that callers move on to another name source.
		String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		if (".".equals(base.trim()) || "..".equals(base.trim())) {
			return "";
		}
		return base;
	}

	/**
	 * 打印服务器头信息
	 * 
	 * @param conn
	 */
	private static void logHeaders(HttpURLConnection conn) {
		// LinkedHashMap keeps the server's header order for the log; an entry with a null key is
		// logged as its value alone.
		Map<String, String> header = new LinkedHashMap<String, String>();
		for (int i = 0;; i++) {
			String mine = conn.getHeaderField(i);
			if (mine == null)
				break;
			header.put(conn.getHeaderFieldKey(i), mine);
		}
		Iterator<Map.Entry<String, String>> it = header.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			StringBuilder sb = new StringBuilder();
			if (entry.getKey() != null)
				sb.append(entry.getKey()).append(":");
			sb.append(entry.getValue());
			Logger.debug("FileDownloader", sb.toString());
		}
	}

	private void sendProgress(int jobId,int downloaded) {
		// jobId and the byte count travel in the Bundle; sending through the handler moves the
		// listener call off the download thread.
		final Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("jobId", jobId);
		data.putInt("size", downloaded);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	private boolean prepare() {
		// Returns false and sets ERRO on a non-200 response, an unknown size or any exception. On
		// success status is left at CONNING for download to advance.
		boolean ok = true;
		try {
			resolvedUrl = resolveRedirect(url);
			// This first report goes out before status changes, so the listener still sees WAIT or
			// PASUE.
			sendProgress(this.jobId,downloaded);
			status = TaskState.CONNING;
			URL downloadUrl = new URL(resolvedUrl);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// A fresh array on every call, so threads from an earlier run are no longer tracked.
			segments = new DownloadThread[threadCount];

			HttpURLConnection conn = (HttpURLConnection) downloadUrl
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", resolvedUrl);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.connect();
			logHeaders(conn);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				this.totalSize = conn.getContentLength();// 根据响应获取文件大小
				// getContentLength gives -1 when the size is unknown; the throw lands in the catch
				// below and marks the task ERRO.
				if (this.totalSize <= 0) {
					throw new RuntimeException("Unkown file size ");
				}

				Logger.debug("FileDownloader", "FileSize====" + totalSize);
				this.fileName = resolveFileName(conn, resolvedUrl);

				targetFile = new File(directory, fileName);
				if (targetFile == null) {
					status = TaskState.ERRO;
					ok = false;
				}

				// Ceiling division: 10 bytes over 3 segments gives 4, so the ranges are 0-3, 4-7
				// and 8-11; HTTP allows that last range to run past the final byte.
				this.segmentLength = this.totalSize % segments.length == 0 ? this.totalSize/ segments.length: this.totalSize / segments.length + 1;
				downloaded=0;
				// When an earlier run left one entry per segment, downloaded is rebuilt as their
				// sum, e.g. 4 + 4 + 1 = 9 of 10 bytes.
				if(this.segmentProgress.size()==segments.length){
					for (int i = 0; i < segments.length; i++) {
							downloaded += this.segmentProgress.get(i + 1);
					}
					Logger.debug("FileDownloader", "Finished"+downloaded);
				}
			} else {
				Logger.debug("FileDownloader", "server no response ");
				status = TaskState.ERRO;
				ok = false;
			}
		} catch (Exception e) {
			Logger.debug("FileDownloader", "don't connection this url");
			status = TaskState.ERRO;
			ok = false;
		}
		sendProgress(this.jobId,downloaded);
		return ok;
	}

	public final File getDirectory() {
		return this.directory;
	}

	public final void setJobId(int jobId) {
		this.jobId = jobId;
	}

	/**
	 * Segment threads call this after each write with their offset inside the segment; the key is
	 * the 1-based segment index.
	 */
	protected final void putSegmentProgress(int index, int position) {
		segmentProgress.put(index, position);
	}

	public final int getJobId() {
		return jobId;
	}

	/**
	 * Synchronized because up to three segment threads add to the shared total at once.
	 */
	protected final synchronized void addProgress(int count) {
		downloaded += count;
	}

	public final String getFileName() {
		return fileName;
	}

	public final int getTotalSize() {
		return totalSize;
	}

	public final int getDownloaded() {
		return downloaded;
	}

	public final TaskState getStatus() {
		return status;
	}



	public final String getUrl() {
		return url;
	}
	public final boolean isShowNotification() {
		return showNotification;
	}
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * Blocks the calling thread until the download finishes, pauses or fails. Returns the byte
	 * count at exit, or 0 when prepare fails.
	 */
	public final int download() throws InterruptedException {
		try {
			if (!prepare()) {
				return  0;
			}

			status = TaskState.DOWDING;
			URL downloadUrl = new URL(resolvedUrl);
			
			// A size mismatch means there was no earlier run, so every segment starts at 0;
			// otherwise the saved offsets are kept so the download resumes.
			if(this.segmentProgress.size()!=segments.length){
				segmentProgress.clear();
				for (int i = 0; i < segments.length; i++) {
					segmentProgress.put(i + 1, 0);
				}
			}
			// 启动多线程进行下载
			for (int i = 0; i < segments.length; i++) {
				// A segment whose saved offset already reaches segmentLength, or any segment once
				// everything is downloaded, is skipped; its null slot is ignored by the loops
				// below.
				if (this.segmentProgress.get(i + 1) < segmentLength	&&  downloaded < this.totalSize) {
					segments[i] = new DownloadThread(this, downloadUrl,
							directory, fileName, segmentLength,
							this.segmentProgress.get(i + 1),
							(i + 1));
					segments[i].setPriority(7);
					segments[i].start();
				
				} else {
						segments[i] = null;

				}
			}
			// Each pass assumes the download is done until it finds an unfinished live segment.
			boolean notFinished = true;
			while (notFinished) {
				notFinished = false;				
				Thread.sleep(900L);
				//分段下载控制
				if (this.pauseRequest == 1 || this.pauseRequest == 2|| this.pauseRequest == 3) {

					Logger.debug("FileDownloader", "Is_pause" + this.pauseRequest);
					// A pause cancels the live threads, which stop after their current read; their
					// offsets stay in segmentProgress for the next download call.
					for (int i = 0; i < segments.length; i++) {
						if (segments[i] != null && !segments[i].isFinished()) {
							segments[i].cancel();
						}
					}
					if(this.pauseRequest == 1){
						status=TaskState.PASUE;
					}

					else if(this.pauseRequest == 2){
						status =TaskState.PASUE;
					}

					sendProgress(this.jobId, downloaded);
					return downloaded;
				}

				for (int i = 0; i < segments.length; i++) {
					// One failed segment ends this call with ERRO.
					if (segments[i] != null && segments[i].isFailed()) {
						status=TaskState.ERRO;
						sendProgress(this.jobId, downloaded);
						return downloaded;
					}
					if (segments[i] != null && !segments[i].isFinished()) {
						notFinished = true;
						// A thread sets position to -1 after an exception that was not yet fatal.
						// A replacement starts from the offset saved for that segment.
						if (segments[i].getPosition() == -1L) {
							segments[i] = new DownloadThread(this, downloadUrl,
									directory, fileName, segmentLength,
									this.segmentProgress.get(i + 1),
									(i + 1));
							segments[i].setPriority(7);
							segments[i].start();
							Logger.debug("FileDownloader", "thread[" + i
									+ "] is start ");
						}
					}
				}

				Logger.debug("FileDownloader", "downloadSize:" + downloaded);

				sendProgress(this.jobId, downloaded);
			}
			// Reached only after a full pass finds no live, unfinished segment.
			status=TaskState.FINEISHED;
			Logger.debug("", "ok");
			// -1 tells the listener the file is complete; the call below then reports the byte
			// count once more.
			sendProgress(this.jobId, -1);
			
		} catch (IOException e) {
			Logger.debug("FileDownloader", e.toString());
			// IOException covers a bad resolvedUrl here; network errors inside segments are
			// handled by the threads themselves.
			status=TaskState.ERRO;
		}
		sendProgress(this.jobId, downloaded);
		return downloaded;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final void setResId(String resId) {
		this.resId = resId;
	}

}
