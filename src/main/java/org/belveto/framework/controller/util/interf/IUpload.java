package org.belveto.framework.controller.util.interf;

/**
 * 一次上传任务 随上传结果回调给监听者
 */
public interface IUpload {
}
