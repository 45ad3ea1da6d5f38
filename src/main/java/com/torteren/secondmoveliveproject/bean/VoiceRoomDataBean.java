package com.torteren.secondmoveliveproject.bean;

/** A live room as the backend answers it: {"code":0,"msg":"","data":{...}}. */
public class VoiceRoomDataBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /** lastroomtxcode: the IM group of the room the user was in before; isAnchor: the user is the room's anchor. */
    public static class DataBean {
        private String roombeiimg, pic, roomname, roomcode, roomnotice;
        private int onlinenum, lastroomtxcode, audioQuality;
        private boolean isAnchor;

        public String getRoombeiimg() { return roombeiimg; }
        public String getPic() { return pic; }
        public String getRoomname() { return roomname; }
        public String getRoomcode() { return roomcode; }
        public int getOnlinenum() { return onlinenum; }
        public int getLastroomtxcode() { return lastroomtxcode; }
        public String getRoomnotice() { return roomnotice; }
        public int getAudioQuality() { return audioQuality; }
        public boolean isAnchor() { return isAnchor; }
    }
}
