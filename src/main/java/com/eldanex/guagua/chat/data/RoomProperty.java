/*
 * Room property keys with explicit int codes 0 through 15, given in declaration order.
 */
package com.eldanex.guagua.chat.data;

public enum RoomProperty
{
    enum_Room_Property_Name(0),
    enum_Room_Property_General(1),
    enum_Room_Property_Topic(2),
    enum_Room_Property_Welcome(3),
    enum_Room_Property_RoomPwd(4),
    enum_Room_Property_State(5),
    enum_Room_Property_MicCount(6),
    enum_Room_Property_AudioConf(7),
    enum_Room_Property_VideoConf(8),
    enum_Room_Property_BbsUrl(9),
    enum_Room_Property_BkPicUrl(10),
    enum_Room_Property_FiltWord(11),
    enum_Room_Property_CurPlugID(12),
    enum_Room_Property_Charge(13),
    enum_Room_Property_PlugInfo(14),
    enum_Room_Property_JobID(15);
    
    private int code;
    
    private RoomProperty(int code)
    {
        // The code is stored explicitly, so getCode does not change if constants are reordered,
        // unlike ordinal(). For example, enum_Room_Property_MicCount gives 6.
        this.code = code;
    }
    
    public final int getCode() {
        return code;
    }
}
