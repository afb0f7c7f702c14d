package com.elririo.job1001.task;

/**
 * 删除个人中心图片的任务(个人中心只持有它，没有调用它的成员)
 */
public class DeleteImageTask {
}
