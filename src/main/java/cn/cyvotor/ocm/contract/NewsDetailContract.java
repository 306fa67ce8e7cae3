/*
 * Declares Model, View and Presenter roles that define no operations; View inherits only
 * IBaseView.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;

public interface NewsDetailContract {


    //model
    interface Model{

    }
    //view
    interface View extends IBaseView{

    }
    //presenter
    interface Presenter{

    }
}
