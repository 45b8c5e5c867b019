/*
 * Registers the inherited engine controller as a JAX-RS resource under /jcl/recruit/induction.
 */
package com.api.recruit.controller;

import javax.ws.rs.Path;

@Path("/jcl/recruit/induction")
public class InductionManageController extends com.engine.recruit.controller.InductionManageController {
}
