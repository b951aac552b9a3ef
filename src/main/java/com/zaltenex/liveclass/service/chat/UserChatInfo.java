/*
 * Holds one received chat message as ChatService assembles it: sender id, nickname, text, role,
 * optional medal data and an optional published message. Priority starts at 100 and is raised to
 * 300 when a published message with an image is attached.
 */
package com.zaltenex.liveclass.service.chat;

public class UserChatInfo {
    private String nick;
    private String text;
    private String role;        //角色
    /**
     * Only setPubMsg changes this value. Nothing lowers it again once it has been set to 300.
     */
    private int priority = 100;
    private long uid;
    private ChatEXTUserMedalInfo medalInfo;
    private SubPubMsgInfo pubMsg;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setMedalInfo(ChatEXTUserMedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    public SubPubMsgInfo getPubMsg() {
        return pubMsg;
    }

    public void setPubMsg(SubPubMsgInfo pubMsg) {
        this.pubMsg = pubMsg;
        // A null pubMsg, or one without an image, leaves the priority unchanged. For example, a
        // message starts at 100 and becomes 300 once an image entry is attached.
        if (pubMsg != null && pubMsg.image != null) {
            setPriority(300);
        }
    }

    @Override
    public String toString() {
        return "UserChatInfo{, uid=" + uid + ", nick='" + nick + '\'' +
                ", text='" + text + '\'' +
                ", role='" + role + '\'' +
                ", chatEXTUserMedalInfo=" + medalInfo +
                '}';
    }
}
