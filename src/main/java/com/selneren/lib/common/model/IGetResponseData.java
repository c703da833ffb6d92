package com.selneren.lib.common.model;

/**
 * Marks the models that a GET request hands to its callback.
 */
public interface IGetResponseData {
}
