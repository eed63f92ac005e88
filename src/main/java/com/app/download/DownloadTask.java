/*
 * Downloads one url to a file on the calling thread and records status, total size, finished size
 * and speed. It passes itself to DownloadNotifier, which reads those values through the getters
 * during the download and once more at the end.
 */
package com.app.download;

import com.app.widget.DownloadNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download (e.g. an update APK) and its progress, shown by DownloadNotifier.
 */
public class DownloadTask {
    /**
     * Status starts at STATUS_RUNNING and ends at STATUS_SUCCESS or STATUS_FAILED when download
     * returns.
     */
    public static final int STATUS_RUNNING = 2, STATUS_SUCCESS = 16, STATUS_FAILED = 32;

    private final String url;
    private final String savePath;
    private final String name;
    private int status = STATUS_RUNNING;
    private long speed, totalSize, finishedSize;

    public DownloadTask(String url, String savePath, String name) {
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    /** Downloads to the save path on the calling thread, refreshing the notification about twice a second. */
    public void download(DownloadNotifier notifier) {
        // shown starts at 0, so the first chunk read always refreshes the notification.
        long start = System.currentTimeMillis(), shown = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection gives -1 when the length is not known; the value is replaced by
            // the real byte count once the download succeeds.
            totalSize = conn.getContentLength();
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                // Creates missing parent directories so the FileOutputStream can open the path.
                file.getParentFile().mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    finishedSize += n;
                    long now = System.currentTimeMillis();
                    // Average bytes per second since the start: 1,000,000 bytes after 2,000 ms
                    // gives 500,000. The max of 1 avoids dividing by zero within the first
                    // millisecond.
                    speed = finishedSize * 1000 / Math.max(1, now - start);
                    if (now - shown > 500) {
                        shown = now;
                        notifier.show(this);
                    }
                }
            }
            totalSize = finishedSize;
            status = STATUS_SUCCESS;
        } catch (Exception e) {
            // Any exception, whether while connecting, reading or writing, sets STATUS_FAILED; the
            // notifier call below still runs.
            status = STATUS_FAILED;
        }
        // Always runs after the loop, so the notifier sees the final status even when the last
        // interim refresh was skipped.
        notifier.show(this);
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /** Notification id and request code of this task. */
    public int getFlag() {
        // Derived from the url, so two tasks for the same url share one notification id.
        return url.hashCode();
    }

    /** No remote icon: the notification shows its resource icon. */
    public String getIconUrl() {
        return null;
    }

    public int getIconResourceId() {
        return -1;
    }

    public String getDownloadSavePath() {
        return savePath;
    }

    public long getDownloadSpeed() {
        return speed;
    }

    public long getDownloadTotalSize() {
        return totalSize;
    }

    public long getDownloadFinishedSize() {
        return finishedSize;
    }
}
