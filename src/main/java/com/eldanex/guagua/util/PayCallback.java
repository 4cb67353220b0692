/*
 * Outcome callback for a payment. Cancel and failure receive the memo text from the payment
 * result.
 */
package com.eldanex.guagua.util;

public interface PayCallback {
    void onCancel(String str);

    void onFailure(String str);

    void onSuccess();
}
