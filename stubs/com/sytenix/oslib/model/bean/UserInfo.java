// Stand-in for the unserved in-house online-service library (oslib): the visitor.
package com.sytenix.oslib.model.bean;

public class UserInfo {
    private String visitorId, visitorName, headerUrl, city, province;

    public String getVisitorId() { return visitorId; }
    public String getVisitorName() { return visitorName; }
    public String getHeaderUrl() { return headerUrl; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
}
