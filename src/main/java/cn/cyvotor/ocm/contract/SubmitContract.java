/*
 * Declares empty Model, View and Presenter roles; View extends IBaseView.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;

public interface SubmitContract {
    interface Model{

    }
    interface View extends IBaseView{

    }
    interface Presenter{
    }
}
