/*
 * Submits a score, comment and id to the model once the network is available, and shows a loading
 * indicator while the request runs. Whenever a response arrives the view is told through
 * receiveSubmitEvaluate, whatever the response holds. An error only hides the loading indicator.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.EvaluateContract;
import cn.cyvotor.ocm.model.EvaluateModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EvaluatePresenter extends BasePresenter<EvaluateContract.View> implements EvaluateContract.Presenter {

    private EvaluateContract.Model mModel;

    public EvaluatePresenter() {
        mModel = new EvaluateModel();
    }

    @Override
    public void submitEvaluate(String score, String comment, String id) {
        // An offline submission ends with a toast and no callback, so the view keeps its current
        // state.
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        getView().showLoading("");
        mModel.submitEvaluate(score, comment, id, new Observer<BaseGenericResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult baseGenericResult) {
                // The response's state is not inspected, so any delivered result counts as a
                // submitted evaluation.
                getView().hideLoading();
                getView().receiveSubmitEvaluate();
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
