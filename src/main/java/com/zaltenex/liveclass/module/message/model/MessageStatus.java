/*
 * Send state of a message, where None is the default until a status is set.
 */
package com.zaltenex.liveclass.module.message.model;

public enum MessageStatus {

    Loading, Success, Fail, None

}
