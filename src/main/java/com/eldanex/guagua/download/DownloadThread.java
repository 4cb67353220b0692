/*
 * Downloads one segment of a file with an HTTP Range request and writes it into the shared target
 * file at that segment's offset. segmentIndex is 1-based, and position counts bytes already
 * written within the segment, so a replacement thread continues where the previous one stopped.
 * After each write the thread reports to DownloadTask through putSegmentProgress and addProgress.
 * DownloadTask polls isFinished, isFailed and getPosition to decide whether to wait, stop or start
 * a replacement.
 */
package com.eldanex.guagua.download;

import com.eldanex.modules.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程
 * 
 * 
 */
public  final class DownloadThread extends Thread {

	private URL url;
	private File file;
	private String fileName;
	private int  position;
	private DownloadTask task ;
	private int segmentIndex; // 第几段
	private int segmentSize; // 每段大小
	private boolean finished = false; // 是否下载完毕
	private boolean failed = false;	//是否下载失败
	/**
	 * Counts exceptions in run; failed is set once the count reaches 10.
	 */
	private int errorCount;	
	/**
	 * Set from DownloadTask's polling thread and checked by the read loop.
	 */
	private  boolean cancelled=false;

	public DownloadThread(DownloadTask task, URL url, File file,
			String fileName, int chunksize, int position,int segmentIndex) {
		super();
		this.segmentIndex = -1;
		this.finished = false;
		this.failed = false;
		this.cancelled=false;
		this.url = url;
		this.file = file;
		this.fileName = fileName;
		this.segmentSize = chunksize;
		this.task = task;
		this.segmentIndex = segmentIndex;
		this.position = position;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean isFailed() {
		return failed;
	}

	public final long getPosition() {
		return this.position;
	}

	public final void cancel() {
		this.cancelled = true;

	}

	@Override
	public final void run() {
		// DownloadTask only starts threads whose position is below segmentSize.
		if (this.position < this.segmentSize) {
			try {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", url.toString());
				conn.setRequestProperty("Charset", "UTF-8");
				// With segmentSize 4, segmentIndex 2 and position 1: startPos is 5, endPos is 8,
				// and the header is "bytes=5-7".
				int startPos = this.segmentSize * (this.segmentIndex - 1)
						+ this.position;
				int endPos = this.segmentSize * this.segmentIndex;
				conn.setRequestProperty("Range", "bytes=" + startPos
						+ "-" + (endPos - 1));
				conn.setRequestProperty(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");

				InputStream inStream = conn.getInputStream();
				byte[] buffer = new byte[10240];
				int offset = 0;
				Logger.debug("DownloadThread", "Thread " + this.segmentIndex
						+ " start download from position " + startPos + "   end at "+(endPos - 1));
				// Each thread opens its own handle and seeks to its own range; mode "rwd" writes
				// content to storage synchronously on each write.
				RandomAccessFile threadfile = new RandomAccessFile(new File(
						file, fileName), "rwd");
				threadfile.seek(startPos);
				
				// A cancel takes effect only after the current read returns.
				while ((offset = inStream.read(buffer, 0, 10240)) != -1 && !this.failed&& !this.cancelled) {
					threadfile.write(buffer, 0, offset);
					this.position += offset;

					task.putSegmentProgress(segmentIndex, this.position);
					task.addProgress(offset);
				}
				threadfile.close();
				inStream.close();
				Logger.debug("DownloadThread", "Thread " + this.segmentIndex
						+ " download finish");
				// A thread that leaves the loop through cancel ends with failed set rather than
				// finished.
				if(!this.failed&&!this.cancelled){
					finished = true;
				}else{
					this.failed=true;
				}
			} catch (Exception e) {
				// Setting position to -1 tells DownloadTask to start a replacement; the offset
				// already reported stays in segmentProgress.
				this.position = -1;				
				errorCount +=1;
				if(errorCount>=10){
					this.failed =true;
				}
				Logger.debug("DownloadThread", "Thread " +this.segmentIndex+":"+ e);
				Logger.error(e);
			}
		}
	}

}
