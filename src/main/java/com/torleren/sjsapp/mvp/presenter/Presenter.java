package com.torleren.sjsapp.mvp.presenter;

/**
 * Empty marker interface.
 */
public interface Presenter {
}
