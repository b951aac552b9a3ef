// Stand-in for the unserved in-house online-service library (timclientlib): the answer to an HTTP request.
package com.sytenix.timclientlib.common.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class TCallBackUtil {
    public abstract void onError(Call call, IOException e);

    public abstract void onSeccess(Call call, Response response);
}
