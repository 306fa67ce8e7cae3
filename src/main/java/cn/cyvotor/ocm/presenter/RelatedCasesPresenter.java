/*
 * Loads a page of home items for one channel, scoped to the current user via
 * BaseApplication.getCurrentUserId(), through RelatedCasesModel. A connectivity check comes first
 * and a loading indicator covers the request. The wrapped UserHomeInfo result or an error signal
 * is then passed back to the view.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.RelatedCasesContract;
import cn.cyvotor.ocm.model.RelatedCasesModel;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RelatedCasesPresenter extends BasePresenter<RelatedCasesContract.View> implements RelatedCasesContract.Presenter {

    private RelatedCasesContract.Model mModel;

    public RelatedCasesPresenter() {
        mModel = new RelatedCasesModel();
    }

    @Override
    public void getHomeData(int channelId, int pageIndex) {
        // Offline, the view gets a toast and receiveError, just as on the failure path, but no
        // request is made and no indicator is shown.
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string
                    .net_error));
            getView().receiveError();
            return;
        }
        getView().showLoading("");
        mModel.getHomeData(channelId, pageIndex,BaseApplication.getCurrentUserId(),new Observer<BaseGenericResult<UserHomeInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseGenericResult<UserHomeInfo> userHomeInfoBaseGenericResult) {
                // The raw result is logged and the indicator hidden, then the full wrapper, not
                // only its data, is passed to receiveHomeData.
                LogUtils.getResult(userHomeInfoBaseGenericResult);
                getView().hideLoading();
                getView().receiveHomeData(userHomeInfoBaseGenericResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure receiveError runs before hideLoading, the reverse of the success
                // order.
                getView().receiveError();
                getView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
