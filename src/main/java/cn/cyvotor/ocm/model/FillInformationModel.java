/*
 * Loads the region list from ocmaddVillageocmvillageList and hands the reply to the caller's
 * observer. getRegionInfo sends only the key and an empty second argument, runs the request on an
 * io thread and relays each callback unchanged on the Android main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.FillInformationContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FillInformationModel implements FillInformationContract.Model {

    @Override
    public void getRegionInfo( Observer<BaseGenericResult> observer) {
        String key = "YOUR_API_KEY";
        // Unlike the other models, no JSON body is built and nothing is logged before the call.
        RetrofitManager.getInstance().getService().ocmaddVillageocmvillageList( key,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                               // Passing the Disposable on lets the caller cancel the request;
                               // every later callback is relayed as it comes.
                               @Override
                               public void onSubscribe(Disposable d) {
                                   observer.onSubscribe(d);
                               }


                               @Override
                               public void onNext(BaseGenericResult response) {
                                   observer.onNext(response);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   observer.onError(e);
                               }

                               @Override
                               public void onComplete() {
                                   observer.onComplete();
                               }
                           }
                );



    }



}
