/*
 * Base fragment for resume screens that offers a one-shot load gate, a delayed scroll helper, a
 * toast helper keyed on task results, and cancellation of the shared resumeTask when the fragment
 * detaches. Subclasses create resumeTask themselves and gate their first load through lazyGetData.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ScrollView;

import com.elririo.job1001.resume.task.AbsResumeCommonTask;
import com.quaranor.util.ToastHelper;

public abstract class AbsFragment extends Fragment {
	 protected boolean isLoading=false;
	 protected AbsResumeCommonTask resumeTask=null;
	
	 @Override
	 public void onAttach(Activity activity) {
	        super.onAttach(activity);
	}
	
	/**
	 * Returns true only on the first call and sets isLoading, so later calls return false until
	 * isLoading is cleared.
	 */
	public  boolean lazyGetData(){
		if(isLoading){
			return false;
		}
		isLoading=true;
		return true;
	}
	
	protected class mScrollRunnable implements Runnable{
		private int off=-1;
		private ScrollView scrollLayout;	
		public mScrollRunnable(int off,ScrollView scrollLayout){
			this.off=off;
			this.scrollLayout=scrollLayout;
		}
		@Override
		public void run() {
			// Offsets of zero or less, including the default -1, leave the scroll position
			// unchanged.
			if(off>0){
				scrollLayout.scrollBy(0, off);
			}
		}
		
	}
	
	/**
	 * param: strResOne其它返回结果时的提示
	 * param: strResTwo接口请求失败或结果为空的时候
	 * param: strResTre返回"null"的时候
	 * return: false:请求失败的情况.
	 * true:其它情况
	 */
	protected boolean showTipMsg(int strResOne,int strResTwo,int strResTre,Object ob){	
		if(ob==null){				
			if(strResTwo==-1){
				return false;
			}else{
				ToastHelper.showMsgShort(getActivity(),strResTwo);
				return false;
			}
		}
		else if(ob.toString().equals("access failed")||ob.toString().equals("net failed")){		
			ToastHelper.showMsgShort(getActivity(),strResTwo);
			return false;
		}else if(ob.toString().equals("null")){
			if(strResTre!=-1){
				ToastHelper.showMsgShort(getActivity(),strResTre);
			}
		}else{
			if(strResOne!=-1){
				ToastHelper.showMsgShort(getActivity(),strResOne);
			}
		}
		return true;
	 }

	@Override
	public void onDetach() {
		super.onDetach();
		// Asks the shared task to cancel once the fragment is detached.
		cancleTask();
	}

	private void cancleTask() {
		if(resumeTask!=null){
			resumeTask.cancleTask();
		}
	}
}
