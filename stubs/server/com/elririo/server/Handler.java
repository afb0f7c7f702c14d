/*
 * Part of the API server stand-in: answers one call. The answer is a JSONObject, JSONArray or String
 * (the reply text; for index_des.php the server encrypts it), or byte[] for a file.
 */
package com.elririo.server;

public interface Handler {

    Object handle(Request req) throws Exception;
}
