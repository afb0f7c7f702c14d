/*
 * Three-step task contract, where execute's boolean reports the outcome between the two UI steps.
 */
package com.elririo.interfaces;

public interface Request {

    /**
     * 线程之前的UI操作
     */
    void preExecute();

    /**
     * 线程当中的操作
     */
    boolean execute();

    /**
     * 线程之后的UI操作
     */
    void publish();

}
