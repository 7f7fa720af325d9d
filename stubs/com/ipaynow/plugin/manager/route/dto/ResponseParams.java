// Stand-in for the Ipaynow payment plugin (com.ipaynow, WeChat/Alipay payment, not served): the result of one payment.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {

    /** "00" paid, "01" failed, "02" cancelled, "03" unknown. */
    public String respCode;
    /** Why a payment failed ("" when it did not). */
    public String errorCode;
    public String respMsg;
}
