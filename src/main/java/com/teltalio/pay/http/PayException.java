package com.teltalio.pay.http;

/** 请求服务器出错 */
public class PayException extends Exception {
}
