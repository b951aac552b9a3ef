/*
 * Tells other modules whether the user is a member and what their discount is.
 */
package com.lorlanex.android.service.member;

import android.content.Context;

public interface IMemberService {
    boolean isMember();

    String getMemberDiscount(Context context);
}
