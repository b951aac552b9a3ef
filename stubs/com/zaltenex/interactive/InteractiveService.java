// Stand-in for the unserved native interactive-class SDK (sign-in, hand-up signalling): without the
// SDK nothing arrives from the room, so every call is accepted and does nothing.
package com.zaltenex.interactive;

public class InteractiveService {
    public void init(long classRoomCtx, String databasePath) {
    }

    public void login() {
    }

    public void setTeacherUid(long teacherUid) {
    }

    public void uninit() {
    }
}
