package cn.kkk.tools.download;

/**
 * Progress of DownloadManager, on the main thread.
 */
public interface OnDownloadListener {

    /**
     * @param total file size in bytes
     */
    void downloadStart(int total);

    /**
     * @param progress bytes downloaded so far, over all threads
     */
    void downloadProgress(int progress);

    /**
     * Takes no argument, so a listener that needs the size must keep the total from downloadStart.
     */
    void downloadEnd();
}
