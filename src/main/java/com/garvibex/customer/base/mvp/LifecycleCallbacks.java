/*
 * Lifecycle hooks for new intents, saved state, activity results and destruction that a presenter
 * can implement.
 */
package com.garvibex.customer.base.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface LifecycleCallbacks<T> {

    void onNewIntent(Intent intent);

    void onSaveState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
