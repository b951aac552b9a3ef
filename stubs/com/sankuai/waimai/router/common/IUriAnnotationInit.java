// Stand-in for the unserved WMRouter library: a generated route table, loaded through ServiceLoader.
package com.sankuai.waimai.router.common;

public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}
