package com.dorvevia.egg.Util.Network.Response;

import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.Exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Turns a {"head":{code,msg},"body":…} reply into its body, or into an ApiException.
 */
public class ResponseTransformer {

    /**
     * head.code of a successful reply.
     */
    public static final String SUCCESS_CODE = "EGG200";

    /**
     * Emitted in place of a null body, since RxJava cannot emit null. ApiUtil hands it on as
     * success(null).
     */
    public static final Object EMPTY_BODY = new Object();

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                // Transport and parse errors are mapped first, so the ApiException built below for a
                // server code is not mapped again.
                .onErrorResumeNext((Throwable throwable) -> Observable.<Response<T>>error(CustomException.handleException(throwable)))
                .flatMap(response -> {
                    if (response == null || response.head == null || response.head.code == null) {
                        return Observable.<T>error(new ApiException(CustomException.PARSE_ERROR, "数据解析错误，稍后再试"));
                    }
                    if (SUCCESS_CODE.equals(response.head.code)) {
                        return Observable.just(response.body != null ? response.body : (T) EMPTY_BODY);
                    }
                    return Observable.<T>error(new ApiException(response.head.code,
                            response.head.msg != null ? response.head.msg : "请求失败，稍后再试"));
                });
    }
}
