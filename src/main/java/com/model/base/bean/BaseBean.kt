package com.model.base.bean

/** The server's answer: code 1 is success, msg tells why not, data is the payload. */
class BaseBean<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
