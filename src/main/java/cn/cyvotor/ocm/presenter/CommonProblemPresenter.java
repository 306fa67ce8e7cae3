/*
 * Loads one page of common-problem data for the view. It checks the network first, shows a loading
 * indicator, asks the model for the page, and then passes either the result or an error signal
 * back to the view. Each subscription goes to the base presenter's addSubscription. A view must be
 * attached before getProblemData runs, because getView() is dereferenced at once.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.CommonProblemContract;
import cn.cyvotor.ocm.model.CommonProblemModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonProblemPresenter extends BasePresenter<CommonProblemContract.View> implements CommonProblemContract.Presenter{

    /**
     * Created once in the constructor and reused for every page request.
     */
    private CommonProblemContract.Model mModel;

    public CommonProblemPresenter() {
        mModel = new CommonProblemModel();
    }

    @Override
    public void getProblemData(int page) {
        // When offline, the view gets both a toast and receiveError, so it sees a failed load even
        // though no request was made.
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            getView().receiveError();
            return;
        }
        getView().showLoading("");
        // The page number goes to the model unchanged, and the model decides what it selects.
        mModel.getProblemData(page,new Observer<BaseGenericResult<UserHomeInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult<UserHomeInfo> baseGenericResult) {
                // Loading is hidden before the data is delivered; the result's state is not
                // checked here.
                getView().hideLoading();
                getView().receiveData(baseGenericResult);
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                getView().receiveError();
            }

            // Nothing to do here, because loading was already hidden in onNext or onError.
            @Override
            public void onComplete() {

            }
        });
    }

}
