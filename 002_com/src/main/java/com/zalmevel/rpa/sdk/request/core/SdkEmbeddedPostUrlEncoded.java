/*
 * Answers false to both useForm and useJson, and differs from the form and JSON variants only in
 * these two flags.
 */
package com.zalmevel.rpa.sdk.request.core;

public abstract class SdkEmbeddedPostUrlEncoded extends SdkEmbeddedPost {

    @Override
    protected boolean useForm() {
        return false;
    }

    @Override
    protected boolean useJson() {
        return false;
    }
}
