package cn.garmevio.appupdate;

/**
 * 检查更新回调接口
 */
public interface UpdateManager$OnCheckUpdateListener {
    /**
     * 更新检查完成
     *
     * @param hasNewVersion 是否有新版本
     * @param isForce       是否强制更新
     */
    void onCheckFinish(boolean hasNewVersion, boolean isForce);
}
