/*
 * Declares the submit screen's presenter, with no model and no methods of its own.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.SubmitContract;

public class SubmitPresenter extends BasePresenter<SubmitContract.View> implements SubmitContract.Presenter {
}
