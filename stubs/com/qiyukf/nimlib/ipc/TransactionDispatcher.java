// Stand-in for the unserved Qiyu customer-service SDK: sends a request's answer back; everything runs in one process here, so the request already holds it.
package com.qiyukf.nimlib.ipc;

public final class TransactionDispatcher {
    public static void reply(Transaction transaction) {
    }
}
