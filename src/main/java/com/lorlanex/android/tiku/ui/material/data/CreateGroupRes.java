package com.lorlanex.android.tiku.ui.material.data;

import com.lorlanex.android.platform.server.BaseRes;

/** Reply of the material-pack (ziliao) API; callers read only the status. */
public class CreateGroupRes extends BaseRes {
}
