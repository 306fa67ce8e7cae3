/*
 * Drives the mediator's main screen with two requests, both scoped to
 * BaseApplication.getCurrentUserId(). One loads a page of mediation items, and the other sends
 * getMediateOrder for an order id. Each checks connectivity first and registers its subscription
 * with the base presenter through addSubscription, and results and failures flow back to the view
 * through RxJava Observers.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.MediatorMainContract;
import cn.cyvotor.ocm.model.MediatorMainModel;
import cn.cyvotor.ocm.net.ApiError;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MediatorMainPresenter extends BasePresenter<MediatorMainContract.View> implements MediatorMainContract.Presenter {

    private MediatorMainContract.Model mModel;

    public MediatorMainPresenter() {
        mModel = new MediatorMainModel();
    }

    @Override
    public void getMediatorMainData(int page) {
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        // No loading indicator is shown for this page load, so none of its callbacks hide one.
        // Errors reach the view only as receiveError, and offline it gets just a toast.
        mModel.getMediatorMainData(page,BaseApplication.getCurrentUserId(),new Observer<BaseListGenericResult<MyMediateInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseListGenericResult<MyMediateInfo> myMediateInfoBaseListGenericResult) {
                getView().receiveMainData(myMediateInfoBaseListGenericResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                getView().receiveError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getMediateOrder(String orderId) {
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }

        // The indicator shown here stays visible through onNext. It is hidden in onComplete on
        // success or in onError on failure.
        getView().showLoading("");
        mModel.getMediateOrder(orderId,BaseApplication.getCurrentUserId(),new Observer<BaseGenericResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseGenericResult baseGenericResult) {getView().getMediateOrderSuccess();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An ApiError with code 0 is treated as success: the view gets
                // getMediateOrderSuccess plus the error's message as a toast. Any other error,
                // ApiError or not, only hides the indicator and shows no message.
                if (e instanceof ApiError) {
                    ApiError e1 = (ApiError) e;
                    if (e1.getCode() == 0) {
                        getView().getMediateOrderSuccess();
                        getView().showToast(e1.getMessage());
                    }
                }
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }
}
