package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;

public interface EvaluateContract {
    interface Model {
        /**
         * score is a String here, while View.getStar returns an int, so the star count has to be
         * converted before submitting.
         */
        void submitEvaluate(String score, String comment, String id, Observer<BaseGenericResult> observer);
    }

    interface View extends IBaseView {
        String getEvaluateEdit();
        int getStar();

        //提交评论成功
        void receiveSubmitEvaluate();
    }

    interface Presenter {
        void submitEvaluate(String score,String comment,String id);
    }
}
