package com.elririo.multiplemessages.factory;

/**
 *	工厂产物基类
 *	把多线程工厂中产生的线程对象对立给抽象象
 */
public interface Product 
{
	

}
