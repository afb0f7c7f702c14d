/*
 * Concrete URL factory that stores op, function, secret and token. It builds the request URL by
 * passing them to bulidApiUrl as key/value pairs.
 */
package com.elririo.http;

public class LibHttpApiUrlFactory extends LibraryOnlineUrlFactory {
	
	private String op = null;
	private String fun = null;
	private String secret = null;
	private String token = null;
	
	public LibHttpApiUrlFactory(String op, String fun, String secret, String token) {
		super();
		this.op = op;
		this.fun = fun;
		this.secret = secret;
		this.token = token;
	}

	@Override
	public String newUrlInstance() {
		// Pairs give op, secret, access_token, func in that order, e.g. "op=" followed by op.
		return bulidApiUrl(mOp,op,
				mSecret,secret,
				mAccessToken,token,
				mFun,fun);
	}

}
