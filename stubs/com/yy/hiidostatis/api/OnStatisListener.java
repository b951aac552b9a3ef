// Stand-in for the unserved Hiido statistics SDK: gives the SDK the signed-in user id.
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
