package com.torleren.sjsapp.mvp.presenter;

/**
 * Empty marker interface. Of these presenters only LoginPresenter implements it.
 */
public interface Presenter {
}
