/*
 * Loads one page of help-mediation list data. After a network check it shows a loading indicator,
 * asks the model for the page, and hands the list result or an error signal to the view. Going
 * offline and a failed request both end in receiveError, so the view has one failure path to
 * handle.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.HelpMediateContract;
import cn.cyvotor.ocm.model.HelpMediateModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.HelpMediateInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HelpMediatePresenter extends BasePresenter<HelpMediateContract.View> implements HelpMediateContract.Presenter{

    /**
     * Created once in the constructor and reused for each page request.
     */
    private HelpMediateContract.Model mModel;
    public HelpMediatePresenter() {
        mModel = new HelpMediateModel();
    }

    @Override
    public void getHelpMediateData(int page) {
        // When offline, the view gets a toast and receiveError, and no loading indicator is shown.
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            getView().receiveError();
            return;
        }
        getView().showLoading("");
        mModel.getHelpMediateData(page, new Observer<BaseListGenericResult<HelpMediateInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseListGenericResult<HelpMediateInfo> baseListGenericResult) {
                // Loading is hidden before the list goes to the view, and the result is passed on
                // without checking its state.
                getView().hideLoading();
                getView().receiveData(baseListGenericResult);
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                getView().receiveError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
