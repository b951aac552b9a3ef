// Stand-in for the unserved native interactive-class SDK (sign-in, hand-up signalling): it keeps the
// room it is given and the teacher; without the SDK nothing arrives from the room.
package com.zaltenex.interactive;

public class InteractiveService {
    private long ctx;
    private long teacherUid;
    private boolean loggedIn;

    public void init(long classRoomCtx, String databasePath) {
        ctx = classRoomCtx;
    }

    public void login() {
        loggedIn = ctx != 0;
    }

    public void setTeacherUid(long teacherUid) {
        this.teacherUid = teacherUid;
    }

    public void uninit() {
        loggedIn = false;
        ctx = 0;
    }
}
