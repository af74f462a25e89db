package com.dorlaria.netlibrary.transformer;

import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.netlibrary.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the reply envelope to its payload, or fails with an ApiException carrying the server's
 * status and message. The request runs on an io thread and the result arrives on the main thread.
 */
public class HttpResultTransformer<T> implements ObservableTransformer<HttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
        return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(HttpResult<T> result) throws Exception {
                if (result.isSuccess()) {
                    return Observable.just(result.getResult());
                }
                // Failures go to onError, so subscribers get ApiException and network errors on
                // one path.
                return Observable.error(new ApiException(result.getStatus(), result.getMsg()));
            }
        }).compose(new SchedulerTransformer<T>());
    }
}
