/*
 * Updates the user's profile and looks up a user by invite code for a UserActionView through the
 * data manager. updateUserInfo sends the image path, nickname, birthday and sex, stores the sid
 * from the reply as the token, and then calls onUserAction. fetchUser passes the user it finds to
 * showUserAction. Both start loading, end it as soon as the reply arrives, and toast the error
 * reason on a non-zero code.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.UserActionView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserSimpleP;

public class UserPresenter extends ProtocolPresenter {

    private UserActionView view;

    /**
     * 自定义ApiController,直接调用数据层框架
     */
    private ApiController controller;

    public UserPresenter(UserActionView p_view) {
        super(p_view);
        this.view = p_view;
        controller = ControllerHub.getDataManager();
    }

    public void updateUserInfo(String user_image_path, String nick_name, String birthday, String sex) {
        view.startRequestData();
        controller.authCodeLoginV2(user_image_path, nick_name, birthday, sex, new DataCallback<GeneralResultP>(){

            @Override
            public void dataCallback(GeneralResultP p) {
                super.dataCallback(p);
                view.requestDataFinish();
                if(checkCallbackData(p,false)) {
                    if(p.getError()==0){
                        // The token is already set when onUserAction runs.
                        getController().setToken(p.getSid());
                        view.onUserAction();
                    }else{
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void fetchUser(String invite_code) {
        view.startRequestData();
        controller.fetchUserByInviteCode(invite_code, new DataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                super.dataCallback(p);
                // Ended before the check, so a rejected reply still clears the loading state.
                view.requestDataFinish();
                if (checkCallbackData(p, false)) {
                    if (p.getError() == 0) {
                        view.showUserAction(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
