package com.dorvevia.egg.Util.Network;

/**
 * Receives download events. HttpDownload posts progress, success and stream errors to it on the
 * main thread.
 */
public abstract class HttpDownloadCallBack {
    /**
     * 下载进度回调
     *
     * @param progress 实时进度信息
     */
    public abstract void downLoadIng(int progress);
    /**
     * 下载失败回调
     *
     * @param error 异常
     */
    public abstract void downError(Exception error);
    /**
     * 下载成功回调
     *
     * @param saveFilePath 文件保存路径
     * @param saveFileName 文件保存名称
     */
    public abstract void downSuccess(String saveFilePath, String saveFileName);
}
