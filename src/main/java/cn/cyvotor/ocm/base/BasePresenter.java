package cn.cyvotor.ocm.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view between attachView and detachView. Requests added with addSubscription are
 * disposed on detach, so no callback reaches a detached view.
 */
public abstract class BasePresenter<V extends IBaseView> {

    private V mView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        mCompositeDisposable.dispose();
    }

    public V getView() {
        return mView;
    }

    public void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
