/*
 * Same fields and success check as UserBaseRes, with nothing added.
 */
package com.sylera.user.response;

public class ThirdUserResponse extends UserBaseRes {
}
