// Stand-in for the Ipaynow payment plugin (com.ipaynow, WeChat/Alipay payment, not served): receives the result of a
// payment, on the main thread.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams responseParams);
}
