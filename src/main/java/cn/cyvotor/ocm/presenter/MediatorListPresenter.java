/*
 * Fetches one page of the mediator list through MediatorListModel after a connectivity check. It
 * shows a loading indicator while the request runs and passes either the list result or an error
 * signal back to the view.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.MediatorListContract;
import cn.cyvotor.ocm.model.MediatorListModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MediatorListInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MediatorListPresenter extends BasePresenter<MediatorListContract.View> implements MediatorListContract.Presenter {

    private MediatorListContract.Model mModel;

    public MediatorListPresenter() {
        mModel = new MediatorListModel();
    }

    @Override
    public void getMediatorListData(int page) {
        // With no network the view receives both a toast and receiveError, so it learns of the
        // failure the same way as for a failed request, only without a loading indicator.
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string
                    .net_error));
            getView().receiveError();
            return;
        }
        getView().showLoading("");
        mModel.getMediatorListData(page,new Observer<BaseListGenericResult<MediatorListInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseListGenericResult<MediatorListInfo> result) {
                // The indicator is hidden before the data is handed over, so onComplete has
                // nothing left to do.
                getView().hideLoading();
                getView().receiveData(result);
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
