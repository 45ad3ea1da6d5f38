package com.torteren.secondmoveliveproject.bean;

/** A user as a room's card shows them: {"code":0,"msg":"","data":{...}}. */
public class RoomUserDataBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * guanzhuState 1 followed, 2 not; isjinyan 1 may speak, 2 muted; kickOut 0 may not be kicked;
     * roomrole 1 the room's owner, 2 an admin, 0 anyone else (in a voice room the viewer's role:
     * 4 owner, 3 admin, 2 guest, 1 anyone else).
     */
    public static class DataBean {
        private int id, guanzhuState, isjinyan, kickOut, roomrole;
        private String tengxuncode, nick;

        public int getId() { return id; }
        public String getTengxuncode() { return tengxuncode; }
        public String getNick() { return nick; }
        public int getGuanzhuState() { return guanzhuState; }
        public void setGuanzhuState(int guanzhuState) { this.guanzhuState = guanzhuState; }
        public int getIsjinyan() { return isjinyan; }
        public void setIsjinyan(int isjinyan) { this.isjinyan = isjinyan; }
        public int getKickOut() { return kickOut; }
        public int getRoomrole() { return roomrole; }
    }
}
