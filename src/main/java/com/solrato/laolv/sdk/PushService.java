/*
 * Subclasses JPush's JCommonService without adding or overriding anything.
 */
package com.solrato.laolv.sdk;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
