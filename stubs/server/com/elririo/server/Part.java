/*
 * Part of the API server stand-in: one part's handlers. Each class in com.elririo.server.parts that
 * implements this is found on start and registers the calls it answers.
 */
package com.elririo.server;

public interface Part {

    void register(Registry r);
}
