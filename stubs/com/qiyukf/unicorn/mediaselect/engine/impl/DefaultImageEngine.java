// Stand-in for the unserved Qiyu customer-service SDK: how the picker loads pictures (the system picker loads its own).
package com.qiyukf.unicorn.mediaselect.engine.impl;

public class DefaultImageEngine {
}
