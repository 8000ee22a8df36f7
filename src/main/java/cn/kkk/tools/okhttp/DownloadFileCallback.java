package cn.kkk.tools.okhttp;

import java.io.File;

/**
 * Progress of OkHttpUtil.downloadAsynFile, called on the download thread.
 */
public interface DownloadFileCallback {

    /**
     * -1 when the length is unknown; onDownloading then reports 0.
     */
    void onDownloadStart(long fileSize);

    /**
     * @param progress percent, 0-100
     */
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFailed(Exception e);
}
