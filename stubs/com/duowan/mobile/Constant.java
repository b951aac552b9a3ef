// Stand-in for the unserved YY media SDK's constants: how a video fills its view.
package com.duowan.mobile;

public class Constant {
    public enum ScaleMode {
        AspectFit,
        AspectFill,
        ScaleToFit
    }
}
