/*
 * Selects a JSON body for the POST by answering true to useJson and false to useForm.
 */
package com.zalmevel.rpa.sdk.request.core;

public abstract class SdkEmbeddedPostJson extends SdkEmbeddedPost {

    @Override
    protected boolean useForm() {
        return false;
    }

    @Override
    protected boolean useJson() {
        return true;
    }
}
