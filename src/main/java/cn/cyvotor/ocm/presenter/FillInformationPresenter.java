/*
 * Asks the model for region information and passes each result straight to the view's
 * receiveRegionSuccess, then logs it. No network check or loading indicator is involved, so
 * getRegionInfo never reads the view's context. A view must still be attached when a result comes
 * back.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.FillInformationContract;
import cn.cyvotor.ocm.model.FillInformationModel;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FillInformationPresenter extends BasePresenter<FillInformationContract.View> implements FillInformationContract.Presenter {

    private FillInformationContract.Model mModel;

    public FillInformationPresenter() {
        mModel = new FillInformationModel();
    }

    @Override
    public void getRegionInfo() {
        mModel.getRegionInfo( new Observer<BaseGenericResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult baseResult) {
                // The result is forwarded before it is logged, with no check of its state.
                getView().receiveRegionSuccess(baseResult);
                LogUtils.getResult("onNext=====",baseResult);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
