// Stand-in for the Umeng social SDK's SocializeException (com.umeng.socialize.exception).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
