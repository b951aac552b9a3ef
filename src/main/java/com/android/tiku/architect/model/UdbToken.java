/*
 * Plain holder of six account and partner identity strings.
 */
package com.android.tiku.architect.model;

public class UdbToken {
    public String username;
    public String accountinfo;
    public String account_token;
    public String yyuid;
    public String partner_uid;
    public String partner_nickname;

}
