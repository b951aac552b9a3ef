/*
 * Runtime-retained field marker for a tree source's own node id, readable by reflection.
 */
package com.android.tiku.architect.common.ui.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeId {
}
