package com.zaltenex.ghost.network.http;

/**
 * How a POST body is sent; without one it is a urlencoded form.
 */
public enum ContentType {
    multipart_form_data
}
