/*
 * Maps integer login codes to states: 1 is Logining, 2 is Logined, and any other value is Broken.
 */
package com.zaltenex.im;

public enum LoginState {
    Broken, Logining, Logined;

    public static LoginState fromCode(int code) {
        if (code == 1) {
            return Logining;
        } else if (code == 2) {
            return Logined;
        } else {
            return Broken;
        }
    }
}
