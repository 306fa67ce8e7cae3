/*
 * Shows a start screen for a short countdown, then opens the main screen that fits the saved login
 * state and closes itself. The countdown stream, subscribed in initViewsAndEvents, hands its
 * Disposable to countObserver, which stores it so onDestroy can cancel the wait. Navigation
 * happens only in the observer's onComplete.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Intent;

import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.view.bean.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class StartPageActivity extends BaseMvpActivity {

    private Disposable countDisposable;

    @Override
    protected void initViewsAndEvents() {
        countDown();
    }

    @Override
    public int getLayoutId() {
        return cn.cyvotor.ocm.R.layout.activity_startpage;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void countDown() {
        // Emits 0, 1 and 2 at 0 s, 1 s and 2 s, and map turns these into 3, 2 and 1. take(3)
        // completes right after the third item, so the switch happens about two seconds in.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return 3 - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countObserver);
    }

    /**
     * Built as a field initializer, so it exists before initViewsAndEvents subscribes it.
     */
    private Observer<Long> countObserver = new Observer<Long>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            countDisposable = d;
        }

        @Override
        public void onNext(@NonNull Long aLong) {
        }

        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {
            // 验证是否已经登录
            if (BaseApplication.isLogin()) {
                // 角色 2 为调解员，3 为用户端
                if (UserManager.getUserInfo().getRole_id().equals("2")){
                    Intent intent=new Intent(StartPageActivity.this,MainMediatorActivity.class);
                    startActivity(intent);
                }else if(UserManager.getUserInfo().getRole_id().equals("3")){
                    Intent intent=new Intent(StartPageActivity.this,MainUserActivity.class);
                    startActivity(intent);
                }else{
                    // Any role other than "2" or "3" also goes to the mediator screen.
                    Intent intent=new Intent(StartPageActivity.this,MainMediatorActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent=new Intent(StartPageActivity.this,MainUserActivity.class);
                startActivity(intent);
            }
            // Finishing removes the start page, so Back from the main screen does not return to
            // it.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer, so a start page closed early never reaches onComplete and
        // opens nothing.
        if (countDisposable != null && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
    }
}
