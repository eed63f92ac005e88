/*
 * A PageView with four callbacks: an OrderNavP result, a UserSimpleP through showNavUser, another
 * UserSimpleP through showNavUserUpdate, and a bare int index.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.OrderNavP;
import com.app.model.protocol.UserSimpleP;
import com.app.view.PageView;

/**
 *
 * 根据用户Id获取订单列表导航条
 */
public interface OrderNavUserView extends PageView {
    public void showOrderNav(OrderNavP orderNavP);

    public void showNavUser(UserSimpleP userSimpleP);

    public void showNavIndex(int index);

    public void showNavUserUpdate(UserSimpleP userSimpleP);
}
