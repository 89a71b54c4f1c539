package com.lordanex.cashtool.view.activity.callback;

/**
 * 提供 Activity 布局的接口
 */
public interface ActivityCallbacks {

    /**
     * 绑定布局
     *
     * @return 布局Id
     */
    int getLayoutId();
}
