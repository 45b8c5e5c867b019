/*
 * Registers the inherited ResumeStorageAction as a JAX-RS resource at /demo/resume.
 */
package com.api.resumestorage.web;

import com.engine.resumestorage.web.ResumeStorageAction;

import javax.ws.rs.Path;

@Path("/demo/resume")
public class ResumeStorageApi extends ResumeStorageAction {
}
