package com.elririo.task;

/**
 * This interface just have one method.
 * <p>
 * class which implements this interface for example : JobUrlFactory.
 * And implements abstract method newUrlInstance() in JobUrlFactory.
 * @see JobUrlFactory
 *
 */
public interface IUrlFactory {

	String newUrlInstance();

}
