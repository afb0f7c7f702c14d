/*
 * Builds a URL string on demand for whatever source an implementation wraps.
 */
package com.elririo.job1001;

/**
 * URL 的工厂
 */
public interface IUrlFactory {
    public String newUrlInstance();
}
