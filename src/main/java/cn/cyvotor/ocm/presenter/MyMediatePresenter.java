/*
 * Loads the current user's mediation list, keyed by BaseApplication.getCurrentUserId(), through
 * MyMediateModel after a connectivity check. It reports the list or an error back to the view and
 * manages a loading indicator around the request.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.MyMediateContract;
import cn.cyvotor.ocm.model.MyMediateModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MyMediatePresenter extends BasePresenter<MyMediateContract.View> implements MyMediateContract.Presenter {

    private MyMediateContract.Model mModel;

    public MyMediatePresenter() {
        mModel = new MyMediateModel();
    }

    @Override
    public void getMyMediateData() {
        // Offline, the method returns after a toast without calling receiveError, so the view's
        // error handling runs only for failed requests.
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        getView().showLoading("");
        mModel.getMyMediateData(BaseApplication.getCurrentUserId(),new Observer<BaseListGenericResult<MyMediateInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseListGenericResult<MyMediateInfo> result) {
                getView().hideLoading();
                getView().receiveData(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the view is told of the error first and the indicator is hidden
                // afterwards. On success the order is reversed.
                getView().receiveError();
                getView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
