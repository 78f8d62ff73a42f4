/*
 * Empty marker interface; Challenge implements it without adding methods.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

public interface ActionButton {}
