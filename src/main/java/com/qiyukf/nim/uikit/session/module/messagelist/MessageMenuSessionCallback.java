/*
 * Supplies a SessionEvents.Callback instance that overrides nothing and holds no state, whatever
 * helper it is given.
 */
package com.qiyukf.nim.uikit.session.module.messagelist;

import com.qiyukf.nim.uikit.event.SessionEvents;

/**
 * Session event callback with no methods of its own; it keeps no reference to the helper.
 */
final class MessageMenuSessionCallback implements SessionEvents.Callback {
  MessageMenuSessionCallback(MessageMenuHelper helper) {}
}
