package cn.garmevio.appupdate;

public interface FileDownloader$DownloadListener {
    void onDownloading(int progress);
    void exit();
}
