/*
 * Empty class with no fields or methods; it carries no data itself.
 */
package com.velrono.data.server.invite.entity;

public class PosterBean {
}
