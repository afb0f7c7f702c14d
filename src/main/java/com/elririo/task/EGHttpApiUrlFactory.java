/*
 * Builds an API URL from operation, function, secret and access token by passing bulidApiUrl four
 * name/value pairs in op, secret, access_token, func order.
 */
package com.elririo.task;

public class EGHttpApiUrlFactory extends JobUrlFactory {

	private String op = null;
	private String fun = null;
	private String secret = null;
	private String token = null;
	
	public EGHttpApiUrlFactory(String op, String fun, String secret, String token) {

		this.op = op;
		this.fun = fun;
		this.secret = secret;
		this.token = token;
	}
	
	@Override
	public String newUrlInstance() {
		return bulidApiUrl("op=", this.op, "secret=", this.secret,
				"access_token=",this.token, "func=", this.fun);
	}

}
