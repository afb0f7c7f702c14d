package com.elririo.job1001.resume;

import com.elririo.interfaces.LoginListener;
import com.elririo.ui.WorkExpItemLayout;

import java.util.HashMap;

/**
 * 类描述 Activity与Item之间的回调监听
 */
public interface ResumeCallBackListener {

    /** 年月回调 */
    void timeCallback(LoginListener listener, String... time);
    
    /** 更新或者插入 */
    void updateOrInsert(HashMap<String, String> map, WorkExpItemLayout.ResumeItemCallBack callBack);
    
    /** 选取 */
    void selectCallback(int startIndex, LoginListener listener);
    
    /** 选取 */
    void selectCallback(String typeId, int startIndex, LoginListener listener);
    
    /** 删除 */
    void deleteCallback(int index, HashMap<String, String> map);
}
