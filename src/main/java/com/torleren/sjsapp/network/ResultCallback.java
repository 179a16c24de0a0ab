/*
 * Reports one request's outcome: a WrapperEntity subtype on success, an Exception otherwise.
 */
package com.torleren.sjsapp.network;

import com.torleren.sjsapp.network.entity.WrapperEntity;

public interface ResultCallback<T extends WrapperEntity> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
