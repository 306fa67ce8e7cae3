package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;

public interface MediateReportContract {
    interface Model {
        //上级报案接口
        void uploadSuperiorTreatmentOrLinkage(final int orderId, String address, String amrName, int cityId, String disputedContent, int disputedType, Observer<BaseGenericResult> observer);
    }

    interface View extends IBaseView {
        String getSoundFile();

        String getFeedBack();

        void receiveSuccess();
    }

    interface Presenter {
        /**
         * Arguments follow the Model's order: orderId, address, name, cityId, content and type.
         * Only the parameter names differ.
         */
        void uploadSuperiorTreatmentOrLinkage(int orderId, String amrAddress, String amrFeedback, int cityId, String amrContent, int type);
    }
}
