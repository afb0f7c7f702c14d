/*
 * Abstracts creation of a Product from an untyped argument list.
 */
package com.elririo.multiplemessages.factory;

/**
 *	并发执行的线程的工厂
 */
public interface TaskFactory 
{

	public Product createProduct(Object... param);

}
