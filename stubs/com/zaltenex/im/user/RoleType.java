// Stand-in for the unserved class IM SDK: the user's role in the class.
package com.zaltenex.im.user;

public enum RoleType {
    STUDENT, TEACHER, ASSISTANT
}
