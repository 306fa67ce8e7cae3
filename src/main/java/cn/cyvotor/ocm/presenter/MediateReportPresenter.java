/*
 * Submits a report or feedback for a mediation order. It checks connectivity, validates the
 * feedback that the chosen feedbackType requires, then sends every field through
 * MediateReportModel and tells the view on success. Failures are reported only as a toast, and
 * only when the error is an ApiError.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.MediateReportContract;
import cn.cyvotor.ocm.model.MediateReportModel;
import cn.cyvotor.ocm.net.ApiError;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MediateReportPresenter extends BasePresenter<MediateReportContract.View> implements MediateReportContract.Presenter {

    private MediateReportContract.Model mModel;

    public MediateReportPresenter() {
        mModel = new MediateReportModel();
    }

    @Override
    public void uploadSuperiorTreatmentOrLinkage(int reportType, String
            inputFeedBack, String recordFile, int orderId, String
                                                        mediateFeedBack, int feedbackType) {
        // Offline, the method returns after a toast only, and the view gets no error callback.
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }

        // Report type 3 skips both checks, so it can be sent with empty feedback and no recording.
        // For any other type, feedbackType 1 requires text and 2 requires a recording file, while
        // any other feedbackType passes unchecked.
        if (reportType != 3)
        {
            // Because && short-circuits, inputFeedBack is dereferenced only when feedbackType is
            // 1, and recordFile only when it is 2, so only that argument has to be non-null.
            if (feedbackType == 1 && inputFeedBack.equals(""))
            {
                getView().showToast("反馈不能为空！");
                return;
            }
            if (feedbackType == 2 && recordFile.equals(""))
            {
                getView().showToast("录音文件不能为空！");
                return;
            }
        }

        getView().showLoading("");
        mModel.uploadSuperiorTreatmentOrLinkage(reportType,
                inputFeedBack,
                recordFile,
                orderId,
                mediateFeedBack,
                feedbackType, new Observer<BaseGenericResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseGenericResult baseGenericResult) {
                        getView().hideLoading();
                        getView().receiveSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only ApiError messages are shown to the user. Any other throwable just
                        // clears the loading indicator, and the view receives no failure callback.
                        if (e instanceof ApiError) {
                            getView().showToast(e.getMessage());
                        }
                        getView().hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
