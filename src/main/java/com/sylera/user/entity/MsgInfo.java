/*
 * A message text with an ordered list of options, each pairing a button label with a target page.
 */
package com.sylera.user.entity;

import java.util.List;

/**
 * A message from the user service shown instead of a normal reply, with up to three buttons.
 */
public class MsgInfo {
    public String msg;
    public List<MsgOpt> msgopt;

    public static class MsgOpt {
        /** Button text. */
        public String opt;
        /** Page the button opens; may be empty. */
        public String url;
    }
}
