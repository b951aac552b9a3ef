/*
 * Gson-mapped video resource with up to three quality URLs, from which getPlayUrl picks one to
 * play, plus a nested ResourceInfo with a name and download URL.
 */
package com.velrono.data.server.sc.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SCExamGuideResourceVideoBean {
    @SerializedName("resourceVideo")
    var resourceVideo: ResourceInfo? = null

    @SerializedName("hdUrl")
    val hdUrl: String? = ""

    @SerializedName("mdUrl")
    val mdUrl: String? = ""

    @SerializedName("sdUrl")
    val sdUrl: String? = ""

    @SerializedName("optType")
    var optType = 0
        /**
         * Kotlin callers can only read optType; Gson fills the backing field through reflection.
         */
        private set

    @SerializedName("categoryName")
    val categoryName: String? = ""

    // Highest available quality first: hd, then md, then sd
    fun getPlayUrl(): String? {
        // Empty strings count as missing, so an empty hdUrl falls through to mdUrl; when all three
        // are null or empty the result is null, which callers must handle.
        return if (!hdUrl.isNullOrEmpty()) {
            hdUrl
        } else if (!mdUrl.isNullOrEmpty()) {
            mdUrl
        } else if (!sdUrl.isNullOrEmpty()) {
            sdUrl
        } else null
    }

    @Keep
    data class ResourceInfo(
        @SerializedName("encriptDownloadUrl")
        val encriptDownloadUrl: String? = "",
        @SerializedName("name")
        val name: String? = ""
    )
}
