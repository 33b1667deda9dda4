/*
 * Unwraps each BaseEntity reply for RxJava subscribers. Successes refresh the shared
 * UserUtil.token and go to onSuccess. Failures go to onReturnError, after statuses 97 to 99 are
 * broadcast on EventBus as login events.
 */
package com.albelio.shipbao.Utils.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * Retrofit观察者
 *
 */

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {


    /**
     * The context is not stored; toasts use the application context from ConstanceUtil.
     */
    protected BaseObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        T data = entity.getData();
        if (entity.isSuccess()) {
            UserUtil.token = entity.getToken();
            onSuccess(entity.getMsg(), data);
        } else {
            if (entity.getStatus() == 97 || entity.getStatus() == 98) {//重置token
                UserUtil.token = entity.getToken();
            }
            // For 99 the event is posted with the token unchanged. The phone in the event is null
            // when no user is cached.
            if (entity.getStatus() >= 97 && entity.getStatus() <= 99) {// 97/98/99: BaseActivity.setLoginStatus
                EventBus.getDefault().post(new LoginEvent(entity.getStatus(), UserUtil.user == null ? null : UserUtil.user.getPhone(), null));
            }
            onReturnError(entity.getMsg(), data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every Throwable gets this same text and null data; its detail only goes to the log.
        onReturnError("網絡連接超時!", null);
        Log.e("main", "onError: " + e.getLocalizedMessage());
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(String msg, T data);

    /**
     * Subclasses may override this; unless they call super, the default toast is not shown.
     */
    protected void onReturnError(String msg, T data) {
        Toast.makeText(ConstanceUtil.APP_CONTEXT, msg, Toast.LENGTH_SHORT).show();
    }
}
