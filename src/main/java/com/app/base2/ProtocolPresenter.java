/*
 * Gives presenters a RequestView fixed at construction, which getRequestView returns unchanged in
 * place of BasePresenter's.
 */
package com.app.base2;

import com.app.view.RequestView;

/**
 * 持有View的Presenter基类
 */
public abstract class ProtocolPresenter extends BasePresenter {

    private RequestView view;

    public ProtocolPresenter(RequestView view) {
        this.view = view;
    }

    @Override
    public RequestView getRequestView() {
        return view;
    }
}
