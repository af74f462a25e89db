/*
 * Receives the outcome of a share request, tagged with the share channel used.
 */
package com.dorlaria.share;

public interface ShareCallback {

    public void onSuccess(ShareChannel shareChannel);

    public void onError(ShareChannel shareChannel, ShareException e);

    public void onCancel(ShareChannel shareChannel);
}
