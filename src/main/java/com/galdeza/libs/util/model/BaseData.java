package com.galdeza.libs.util.model;

/**
 * Base of the models that ReflectionUtils fills from JSON; its own fields are not parsed.
 */
public class BaseData {
}
