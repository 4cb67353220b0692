/*
 * Chat message that adds the sending user and a notify-type byte to BaseMessage's fields.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

import com.eldanex.guagua.chat.model.UserInfo;

public final class ChatMessage extends BaseMessage
    implements Serializable
{

    public UserInfo sender;
    public byte notifyType;
}
