/*
 * Reply type for the user service that adds no fields to UserBaseRes, so only rCode and rMsg are
 * read.
 */
package com.lorlanex.android.account.response;

public class GetMobileRes extends UserBaseRes {
}
