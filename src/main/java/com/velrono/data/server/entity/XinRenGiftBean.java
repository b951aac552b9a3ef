/*
 * Serializable holder of a private type code and name, with no methods of its own.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class XinRenGiftBean implements Serializable {

    private int type;
    private String name;
}
