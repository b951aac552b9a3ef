/*
 * Lets a screen be asked to share without knowing its concrete class.
 */
package com.lorlanex.android.tiku.estimatescore.categorylist

/** A screen that can share the estimate as a WeChat mini program. */
interface IHandleShare {
    fun shareMiniProgram()
}
