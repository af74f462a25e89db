/*
 * Contract for checking for an app update, emitting the server's UpdateEntity.
 */
package com.garvibex.customer.module.main.api;

import io.reactivex.Observable;

import com.garvibex.customer.update.bean.UpdateEntity;

public interface UpdateService {

    Observable<UpdateEntity> checkUpdate();
}
