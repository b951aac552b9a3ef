// Stand-in for the unserved WMRouter library: the result codes of a request.
package com.sankuai.waimai.router.core;

/**
 * Only four codes here; WMRouter's UriResult also has CODE_REDIRECT (301) and CODE_BAD_REQUEST
 * (400).
 */
public class UriResult {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;
}
