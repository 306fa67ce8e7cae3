/*
 * Presenter that loads a page of community list data through CommunityListModel. It checks the
 * network first, shows loading while the request runs, and hands the result or an error to the
 * view.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.CommunityListContract;
import cn.cyvotor.ocm.model.CommunityListModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommunityListPresenter extends BasePresenter<CommunityListContract.View> implements CommunityListContract.Presenter {
    private CommunityListContract.Model mModel;

    public CommunityListPresenter() {
        mModel = new CommunityListModel();
    }

    @Override
    public void getCommunityListData(int page) {
        // Offline, no request is made; the view gets the net_error toast and receiveError, the
        // same as a failed request.
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            getView().receiveError();
            return;
        }
        getView().showLoading("");
        mModel.getCommunityListData(page,new Observer<BaseGenericResult<UserHomeInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering here is what lets detachView dispose the request.
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult baseGenericResult) {
                // Loading is hidden on each outcome, so onComplete need not touch the view.
                getView().hideLoading();
                getView().receiveData(baseGenericResult);
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                // ApiError from a state other than 1 and network failures end the same way.
                getView().receiveError();

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
