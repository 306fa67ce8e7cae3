/*
 * Pairs the news detail view with a NewsDetailModel, but no method in this class calls the model.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.NewsDetailContract;
import cn.cyvotor.ocm.model.NewsDetailModel;

public class NewsDetailPresenter extends BasePresenter<NewsDetailContract.View> implements NewsDetailContract.Presenter {

    private NewsDetailContract.Model mModel;

    public NewsDetailPresenter() {
        mModel = new NewsDetailModel();
    }
}
