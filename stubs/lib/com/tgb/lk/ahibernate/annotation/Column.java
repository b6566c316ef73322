// Stand-in for AHibernate's @Column annotation: small working replacement written for this project
package com.tgb.lk.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a field to a table column; length gives VARCHAR(length) for text, type overrides the SQL type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();

	int length() default 0;

	String type() default "";
}
