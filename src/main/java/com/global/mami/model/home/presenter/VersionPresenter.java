/*
 * Checks for an app version update and reads the AI switch settings, passing each parsed reply to
 * a VersionView. updateVersion sends a VersionUpdateModel to updateVersion on the view, and
 * getAiSwitch sends an AiSwitchModel to getAiSwitchSuccess. The two calls share only the view
 * reference and need no set order; neither tells the view when it fails.
 */
package com.global.mami.model.home.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.home.model.AiSwitchModel;
import com.global.mami.model.home.model.VersionUpdateModel;
import com.global.mami.model.home.view.VersionView;

import rx.Observable;

public class VersionPresenter extends BasePresenter<VersionView> {

    private VersionView view;

    public VersionPresenter(Context context, VersionView iView) {
        super(context);
        view = iView;
    }

    /**
     * Takes no parameters, so what the version request carries is left to the service call.
     */
    public void updateVersion() {
        Observable observable = service.updateVersion();
        new HttpTool<VersionUpdateModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<VersionUpdateModel>() {
                    @Override
                    public void onSuccess(VersionUpdateModel response) {
                        // The whole model goes on, code included; deciding whether an update is
                        // needed or forced is left to the view.
                        view.updateVersion(response);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * Like updateVersion, this passes the reply on without checking its code, so the view must
     * read AiSwitchModel.code itself.
     */
    public void getAiSwitch() {
        Observable observable = service.getAiSwitch();
        new HttpTool<AiSwitchModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<AiSwitchModel>() {
                    @Override
                    public void onSuccess(AiSwitchModel response) {
                        view.getAiSwitchSuccess(response);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

}
