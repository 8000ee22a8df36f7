/*
 * Callback interface that receives each shown Toast, which is never null.
 */
package com.veldeza.game.common.sdk.toast;

import android.support.annotation.NonNull;
import android.widget.Toast;

public interface ToastListener {
    /**
     * toast监听
     */
    void onToast(@NonNull Toast toast);
}
