/*
 * Callback that receives a UserProfile when a result is ready.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.chat.data.UserProfile;

public interface ResultCallback {
    void onResult(UserProfile userProfile);
}
