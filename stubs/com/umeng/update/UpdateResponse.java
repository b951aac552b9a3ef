// Stand-in for the unserved Umeng update SDK: an update answer (never produced: there is never an update).
package com.umeng.update;

public class UpdateResponse {
}
