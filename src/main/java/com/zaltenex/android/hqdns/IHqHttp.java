package com.zaltenex.android.hqdns;

import java.util.Hashtable;

/**
 * The HTTP call the DNS library's users make: a GET with query parameters whose JSON answer is
 * read into the given class.
 */
public interface IHqHttp {

    <T> T get(String url, Hashtable<String, String> getParam, Class<T> response) throws Exception;
}
