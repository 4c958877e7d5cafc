// Stand-in for AndroidDownloader's DownloadInfo (cn.woblog.android.downloader), written for this
// app from its callers, with only the members the app calls. One download task: its URL, the file
// it goes into, its status and how many bytes have arrived.
package cn.woblog.android.downloader.domain;

public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private int id;
    private String uri;
    private String path;
    private volatile int status = STATUS_NONE;
    private volatile long progress;
    private volatile long size;

    /**
     * 任务的 id 是 url 的 hashCode
     */
    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.uri = url;
            info.path = path;
            info.id = url.hashCode();
            return info;
        }
    }
}
