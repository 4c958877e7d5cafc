// Stand-in for AndroidDownloader's Config (cn.woblog.android.downloader), written for this app from
// its callers, with only the members the app calls.
package cn.woblog.android.downloader.config;

/**
 * Threads and timeouts of the download manager; read when the manager is made.
 */
public class Config {
    private int downloadThread = 2;
    /**
     * Never read here, so each task gets one connection, unlike the library.
     */
    private int eachDownloadThread = 1;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setDownloadThread(int downloadThread) {
        this.downloadThread = downloadThread;
    }

    public void setEachDownloadThread(int eachDownloadThread) {
        this.eachDownloadThread = eachDownloadThread;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
