package com.eldanex.guagua.ui.home;

import java.io.Serializable;

/**
 * Dismiss callback, Serializable so it can be placed in an Intent extra.
 */
public interface AlertDialogDismissListener extends Serializable {
    void onDismiss();
}
