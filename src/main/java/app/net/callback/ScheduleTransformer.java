package app.net.callback;

import com.soltevik.bkgc.entity.BaseResponseBean;

import app.net.exception.ApiException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler and delivers on the main thread. An envelope whose code is
 * not success becomes an ApiException, so its code (22, 24, 8998 …) reaches onFailure.
 */
public class ScheduleTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.map(t -> {
            if (t instanceof BaseResponseBean && !((BaseResponseBean<?>) t).isSuccess()) {
                BaseResponseBean<?> bean = (BaseResponseBean<?>) t;
                throw new ApiException(bean.getCode(), bean.getMsg());
            }
            return t;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
