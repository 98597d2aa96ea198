/*
 * Field annotation giving the Thrift field id. It is retained at runtime because
 * ClientInterfaceFactory reads it by reflection to place each field.
 */
package com.nq.thriftcommon.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Thrift field id of a struct field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
	int value();
}
