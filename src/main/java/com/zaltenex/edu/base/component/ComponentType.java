/*
 * Keys for ComponentManager. Only Camera, RoomChat, Assistant, Courseware and TeacherInfo get a
 * component there, so the rest look up null.
 */
package com.zaltenex.edu.base.component;

/**
 * One key per component of the small class.
 */
public enum ComponentType {
    Mic,
    RoomChat,
    Assistant,
    Conversation,
    Notice,
    Camera,
    AnswerCard,
    ViewState,
    Whiteboard,
    Signal,
    Setting,
    Goods,
    Quality,
    Ad,
    Share,
    Rank,
    Courseware,
    TeacherInfo,
}
