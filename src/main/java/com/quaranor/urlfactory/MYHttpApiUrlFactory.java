/*
 * Builds the URL for one API call from an operation, a function name, the secret and the access
 * token. The values are appended as given, without URL encoding, so op "a" and fun "b" yield
 * "...?gtype=http&op=a&secret=…&access_token=…&func=b".
 */
package com.quaranor.urlfactory;

public class MYHttpApiUrlFactory extends MoYuanUrlFactory {

	private String op = null;

	private String fun = null;
	
	private String secret = null;
	
	private String token = null;
	
	public MYHttpApiUrlFactory(String op ,String fun , String secret ,String token ){
		this.op = op ;
		this.fun = fun ;
		this.secret = secret ;
		this.token = token ;
	}

	@Override
	public String newUrlInstance() {
		return bulidApiUrl(
				MoYuanUrlFactory.mOp, op,
				MoYuanUrlFactory.mSecret, secret,
				MoYuanUrlFactory.mAccessToken, token,
				MoYuanUrlFactory.mFun, fun);
	}

}
