/*
 * Empty class declaring no fields or methods of its own.
 */
package com.velrono.data.server.discover.entity;

public class ArticleTopic {
}
