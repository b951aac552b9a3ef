// Stand-in for the unserved Qiyu customer-service SDK: the holder provider under the name some lists use.
package com.qiyukf.nim.uikit.common.adapter;

public interface AdapterDelegate extends HolderProvider {
}
