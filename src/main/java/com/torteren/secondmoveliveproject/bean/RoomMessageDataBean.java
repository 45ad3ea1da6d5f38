package com.torteren.secondmoveliveproject.bean;

/** A live room's messages: each is a MessageDataBean sent to the room's IM group as JSON. */
public class RoomMessageDataBean {
    /** One message: its text, type and seat (maiId), and its sender (pic, userid, name, TXuserId, sex). */
    public static class MessageDataBean {
        private String message, pic, userid, name, TXuserId, sex, maiId;
        private int messageType;

        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getUserid() { return userid; }
        public void setUserid(String userid) { this.userid = userid; }
        public int getMessageType() { return messageType; }
        public void setMessageType(int messageType) { this.messageType = messageType; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTXuserId() { return TXuserId; }
        public void setTXuserId(String TXuserId) { this.TXuserId = TXuserId; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getMaiId() { return maiId; }
        public void setMaiId(String maiId) { this.maiId = maiId; }
    }
}
