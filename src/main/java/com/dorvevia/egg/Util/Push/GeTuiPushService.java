/*
 * Subclasses Getui's PushService unchanged, giving the app its own push service class.
 */
package com.dorvevia.egg.Util.Push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {

}
