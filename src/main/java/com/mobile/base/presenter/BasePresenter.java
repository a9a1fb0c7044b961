/*
 * Base presenter holding its view plus the injected lifecycle provider and context. checkNetWork
 * asks the system ConnectivityManager for the active network.
 */
package com.mobile.base.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mobile.base.presenter.view.BaseView;
import com.trello.rxlifecycle3.LifecycleProvider;

import javax.inject.Inject;

/**
 * 描述　: MVP中P层 基类
 */
public class BasePresenter<T extends BaseView> {

    public T mView;

    @Inject
    public LifecycleProvider<?> lifecycleProvider;

    @Inject
    public Context context;

    public void setMView(T view) {
        mView = view;
    }

    /**
     * 检查网络是否可用
     */
    public boolean checkNetWork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both lead to false below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as offline.
        return info != null && info.isConnected();
    }
}
