// Stand-in for the unserved Qiyu customer-service SDK: one choice in a robot's answer.
package com.qiyukf.unicorn.model;

public class RobotOption {
    public String text;
    public String title;
    public long time;
}
