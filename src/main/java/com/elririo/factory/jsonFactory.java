package com.elririo.factory;

/**
 * JSON与对象互转，与com.quaranor.util.jsonFactory是同一个工具
 */
public class jsonFactory extends com.quaranor.util.jsonFactory {
}
