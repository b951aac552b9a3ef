// Stand-in for the unserved in-house online-service library (oslib): a session with the service.
package com.sytenix.oslib.model.bean;

public class SessionInfo {
    private Long startTime;
    private String mainUniqueId;
    private Integer status;

    public Long getStartTime() { return startTime; }
    public String getMainUniqueId() { return mainUniqueId; }
    public Integer getStatus() { return status; }
}
