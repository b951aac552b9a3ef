// Stand-in for the unserved YY protocol SDK: a request sent to the channel.
package com.yyproto.base;

public class ProtoReq {
}
