/*
 * Callback with separate hooks for deleting an uploaded image and retrying it.
 */
package com.elririo.interfaces;

public interface UploadImageCallBackl {
    void uploadImageDelete(Object obj);

    void uploadImageTryAlgin(Object obj);
}
