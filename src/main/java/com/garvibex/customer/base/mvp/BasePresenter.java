/*
 * Presenter base that keeps its view and an optional parent load-state view. It collects RxJava
 * subscriptions in a container created on first add, which onDestroy disposes. The other lifecycle
 * hooks do nothing unless overridden.
 */
package com.garvibex.customer.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.dorlaria.listener.LoadStateView;

public class BasePresenter<T> implements LifecycleCallbacks {
    private T view;
    private LoadStateView parentView;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public BasePresenter(T view) {
        this.view = view;
    }

    /**
     * With the one-argument constructor, parentView stays null, so callers of getParentView must
     * allow for that.
     */
    public BasePresenter(T view, LoadStateView parentView) {
        this.view = view;
        this.parentView = parentView;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        clearDisposables();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public T getView() {
        return view;
    }

    public LoadStateView getParentView() {
        return parentView;
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        // Disposing does not reset the container, so subscriptions added after onDestroy are
        // disposed at once.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
