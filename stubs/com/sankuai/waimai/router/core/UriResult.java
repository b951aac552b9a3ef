// Stand-in for the unserved WMRouter library: the result codes a request completes with.
package com.sankuai.waimai.router.core;

public class UriResult {
    public static final int CODE_FORBIDDEN = RootUriHandler.CODE_FORBIDDEN;
}
