/*
 * Loads one page of the user home screen. It checks connectivity, shows a loading indicator, asks
 * MainUserModel for the page and relays the result or failure back to the view through an RxJava
 * Observer. getView() is called before the request and inside every callback.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.MainUserContract;
import cn.cyvotor.ocm.model.MainUserModel;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MainUserPresenter extends BasePresenter<MainUserContract.View> implements MainUserContract.Presenter {

    private MainUserContract.Model mModel;

    public MainUserPresenter() {
        mModel = new MainUserModel();
    }

    @Override
    public void getHomeData(int pageIndex) {
        // With no network the view gets a toast plus receiveError, and neither a request nor a
        // loading indicator is started.
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            getView().receiveError();
            return;
        }
        getView().showLoading("");
        mModel.getHomeData(pageIndex, new Observer<BaseGenericResult<UserHomeInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseGenericResult<UserHomeInfo> userHomeInfoBaseGenericResult) {
                // The whole wrapped result, not just its data, goes to the view, and only after
                // the loading indicator is hidden.
                LogUtils.getResult(userHomeInfoBaseGenericResult);
                getView().hideLoading();
                getView().receiveHomeData(userHomeInfoBaseGenericResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                getView().hideLoading();
                getView().receiveError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
