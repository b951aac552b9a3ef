// Stand-in for the unserved Qiyu customer-service SDK: the picker's look (the system picker has its own).
package com.qiyukf.unicorn.mediaselect.option.preset;

public class DefaultOption {
}
