/*
 * Downloads one file over HTTP with OkHttp, writes it to disk and reports progress, success or
 * failure to an HttpDownloadCallBack on the main thread. A caller gets an instance from build,
 * sets the URL, the callback and an optional save path and name through chained setters, then
 * calls start. start checks the input and fills in defaults, and downLoad sends the asynchronous
 * request. The request's worker thread streams the body to the file and posts every callback
 * through a Handler bound to the main looper. The fields set by the setters and start are read
 * again on that worker thread.
 */
package com.dorvevia.egg.Util.Network;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownload {
    private Context context;
    private String fileUrl;//下载文件地址
    private String fileSavePath;//文件保存地址
    private String fileSaveName;//保存文件名
    private HttpDownloadCallBack callBack;//回调接口
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the context's main looper in the constructor, so each posted callback runs on the
     * main thread.
     */
    private Handler handler;

    private HttpDownload() {
    }
    private HttpDownload(Context context) {
        handler = new Handler(context.getMainLooper());
        this.context = context;
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * The only way to get an instance; context must be non-null because its main looper is read at
     * once.
     */
    public static HttpDownload build(Context context){
        return new HttpDownload(context);
    }

    /**
     * 设置下载地址
     *
     * @param fileUrl 下载地址
     * @return HttpDownload
     */
    public HttpDownload setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }
    /**
     * 设置文件保存地址
     *
     * @param fileSavePath 文件保存地址
     * @return HttpDownload
     */
    public HttpDownload setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        return this;
    }

    /**
     * 设置文件保存名称
     *
     * @param fileSaveName 文件保存名称
     * @return HttpDownload
     */
    public HttpDownload setFileSaveName(String fileSaveName) {
        this.fileSaveName = fileSaveName;
        return this;
    }

    /**
     * 设置下载回调
     *
     * @param callBack HttpDownloadCallBack
     * @return HttpDownload
     */
    public HttpDownload setCallBack(HttpDownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * 开始下载
     */
    public void start() {
        // 入参检查
        if (TextUtils.isEmpty(fileUrl)) {
            // A missing URL or callback ends start without any request; the toast appears only
            // when context is an RxAppCompatActivity.
            if (context instanceof RxAppCompatActivity) {
                ToastUtils.showShort("请设置下载地址setFileUrl(String fileUrl)");
            }
            return;
        }
        if (callBack == null) {
            if (context instanceof RxAppCompatActivity) {
                ToastUtils.showShort("请设置下载回调setCallBack(MyDownloadCallBack callBack)");
            }
            return;
        }

        // 文件保存名称,默认使用源文件名字
        if (TextUtils.isEmpty(fileSaveName)) {
            // The default name is the text after the last slash, with .apk added when absent: a
            // URL ending in /files/update saves as update.apk, and one ending in /app.apk keeps
            // app.apk; a URL with no slash uses the whole URL.
            fileSaveName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            // 检查是否含有后缀 .apk
            if (!fileSaveName.endsWith(".apk")) {
                fileSaveName += ".apk";
            }
        }

        // 文件保存路径,默认使用外部存储根目录
        if (TextUtils.isEmpty(fileSavePath)) {
            // An explicit name with an empty path still lands in the external storage root.
            fileSavePath = Environment.getExternalStorageDirectory().getPath();
        }

        // 开始下载
        downLoad();
    }

    /**
     * 开始下载
     */
    private void downLoad() {

        Request request_apk = new Request.Builder().url(fileUrl).build();
        // enqueue runs the callbacks on OkHttp's worker thread; both post their results through the handler.
        mOkHttpClient.newCall(request_apk).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("下载失败" + e.getMessage());
                // The IOException is handed to downError on the main thread; no file has been
                // opened at this point.
                handler.post(() -> HttpDownload.this.callBack.downError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {

                byte[] bufferByte = new byte[2048];
                InputStream is = null;
                long downloaded = 0, total = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // An error status such as 404 goes to downError below; its body is not saved.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    total = response.body().contentLength();
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it on opening.
                    File file = new File(fileSavePath, fileSaveName);
                    fos = new FileOutputStream(file);
                    int len;
                    // Each read of up to 2048 bytes posts one progress callback, so a large file
                    // queues many posts on the main thread.
                    while ((len = is.read(bufferByte)) != -1) {
                        fos.write(bufferByte, 0, len);
                        downloaded += len;
                        // 当前已下载字节占总长度的百分比
                        // It stays 0 while the length is unknown (-1).
                        int progress = total > 0 ? (int) ((downloaded * 1.0f / total) * 100) : 0;
                        // Progress is cut down to a whole percent: 1024 of 4096 bytes gives 25,
                        // and 4095 of 4096 gives 99 until the last read reaches 100.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                HttpDownload.this.callBack.downLoadIng(progress);
                            }
                        });
                    }
                    // Success is posted only after the whole body has been written and flushed; an
                    // exception on the way goes to the catch instead.
                    fos.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            HttpDownload.this.callBack.downSuccess(fileSavePath, fileSaveName);
                        }
                    });
                } catch (final Exception e) {
                    // Stream setup errors, write errors and the HTTP status IOException above all
                    // end here and reach downError.
                    LogUtils.i("文件下载失败" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            HttpDownload.this.callBack.downError(e);
                        }
                    });
                } finally {
                    // 关闭流及文件输出流
                    if (is != null) {
                        // Close failures are ignored, so one stream failing to close does not stop
                        // the other from being closed.
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }
}
