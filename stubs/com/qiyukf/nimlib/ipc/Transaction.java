// Stand-in for the unserved Qiyu customer-service SDK: a request from the app's side, answered with a result code.
package com.qiyukf.nimlib.ipc;

public class Transaction {
    private int resultCode;

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
