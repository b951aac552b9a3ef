/*
 * Response holding a user's call authorisation state; the nested record maps callAuthState, uid
 * and an optional callAuthValidity, and @Keep marks both classes.
 */
package com.velrono.data.server.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class CallAuthStateRes(
    @SerializedName("data") val data: CallAuthStateData?
) : BaseRes() {
    @Keep
    data class CallAuthStateData(
        @SerializedName("callAuthState") val callAuthState: Int,
        @SerializedName("uid") val uid: Int,
        @SerializedName("callAuthValidity") val callAuthValidity: Long?
    )
}
