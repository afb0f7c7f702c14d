/*
 * Builds the fixed token-request URL, ending "?gtype=http&op=init_log&func=getAccessToken".
 */
package com.quaranor.urlfactory;

public class MoYuanAccessTokenUrl extends MoYuanUrlFactory{


	@Override
	public String newUrlInstance() {
		return bulidBasicUrl(
				MoYuanUrlFactory.mOp,"init_log",
				MoYuanUrlFactory.mFun,"getAccessToken");
	}

}
