// Stand-in for the unserved Qiyu customer-service SDK: one staff category offered to choose from.
package com.qiyukf.unicorn.model;

public class SelectionOption {
    public String text;
    public int code;
}
