/*
 * Reports a mediation case upward. The View provides the recorded sound file and the feedback
 * text. The Presenter passes them to the Model with a report type, order id and feedback type, and
 * the View is then called with receiveSuccess.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;

public interface MediateReportContract {
    interface Model {
        //上级报案接口
        void uploadSuperiorTreatmentOrLinkage(int reportType, String inputFeedBack, String recordFile, int orderId, String mediateFeedBack, int feedbackType, Observer<BaseGenericResult> observer);
    }

    interface View extends IBaseView {
        String getSoundFile();

        String getFeedBack();

        void receiveSuccess();
    }

    interface Presenter {
        /**
         * Same six values as the Model call, minus the Observer.
         */
        void uploadSuperiorTreatmentOrLinkage(int reportType, String inputFeedBack, String recordFile, int orderId, String mediateFeedBack, int feedbackType);
    }
}
