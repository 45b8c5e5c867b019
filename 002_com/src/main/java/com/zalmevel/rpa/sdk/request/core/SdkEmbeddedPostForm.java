/*
 * Selects form encoding for the POST by answering true to useForm and false to useJson.
 */
package com.zalmevel.rpa.sdk.request.core;

public abstract class SdkEmbeddedPostForm extends SdkEmbeddedPost {

    @Override
    protected boolean useForm() {
        return true;
    }

    @Override
    protected boolean useJson() {
        return false;
    }
}
