package com.quaranor.urlfactory;

public class MoYuanAccessTokenUrl extends MoYuanUrlFactory{


	@Override
	public String newUrlInstance() {
		String url = bulidBasicUrl(
				MoYuanUrlFactory.mOp,"init_log",
				MoYuanUrlFactory.mFun,"getAccessToken");
		return url;
	}

}
