/*
 * Sends a name and mobile number to the model after two local checks, network availability and
 * mobile format. The view hears of success only when the server answers with state 1. An empty
 * mobile number passes the format check, so only a non-empty number must satisfy
 * CommonUtils.isMobile. Server rejections arrive in onError as ApiError and are shown as a toast
 * only when their code is 0.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.DisputerInformationContract;
import cn.cyvotor.ocm.model.DisputerInformationModel;
import cn.cyvotor.ocm.net.ApiError;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DisputerInformationPresenter extends BasePresenter<DisputerInformationContract.View> implements DisputerInformationContract.Presenter {

    private DisputerInformationContract.Model mModel;

    public DisputerInformationPresenter() {
        mModel = new DisputerInformationModel();
    }

    @Override
    public void upLoadInformation(String name, String mobile) {
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        // Both conditions must hold to reject the input. With an empty mobile the first is false
        // and the upload goes ahead, while a non-empty, malformed number stops here with a toast
        // asking for a correct mobile number.
        if(!CommonUtils.isEmpty(mobile)&&!CommonUtils.isMobile(mobile)){
            getView().showToast("请输入正确的手机号码");
            return;
        }
        getView().showLoading("");
        mModel.upLoadInformation(name, mobile, new Observer<BaseGenericResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult baseGenericResult) {
                getView().hideLoading();
                // Any state other than 1 only hides the loading indicator, with no message to the
                // view.
                if(baseGenericResult.getState() == 1){
                    getView().receiveSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not ApiError, or ApiError with a code other than 0, only hide
                // the loading indicator.
                if(e instanceof ApiError){
                    ApiError apiError = (ApiError) e;
                    if(apiError.getCode()==0){
                        getView().showToast(apiError.getMessage());
                    }
                }
                getView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
