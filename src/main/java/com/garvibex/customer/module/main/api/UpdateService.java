package com.garvibex.customer.module.main.api;

import a.a.k;

import com.garvibex.customer.update.bean.UpdateEntity;

public interface UpdateService {

    /**
     * Emits the update info for the installed version.
     */
    k<UpdateEntity> checkUpdate();
}
