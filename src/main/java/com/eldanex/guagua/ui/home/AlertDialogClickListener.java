package com.eldanex.guagua.ui.home;

import java.io.Serializable;

/**
 * Callback for a dialog button, Serializable so it can travel in an Intent extra.
 */
public interface AlertDialogClickListener extends Serializable {
    void onClick(ActivityAlertDialog dialog, int which);
}
