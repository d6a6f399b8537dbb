package com.pridetec.dbo.utils.payutils

/**
 * The result map of Alipay's PayTask.payV2; "9000" is a paid order.
 */
class PayResult(rawResult: Map<String?, String?>) {
    val resultStatus: String? = rawResult["resultStatus"]
}
