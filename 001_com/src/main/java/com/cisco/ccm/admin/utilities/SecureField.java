package com.cisco.ccm.admin.utilities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so fields can be inspected by reflection; applies to fields only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface SecureField {
	/**
	 * setAutoDefault - whether the field may be set to a default value automatically
	 * 
	 * @return boolean
	 */
	public boolean setAutoDefault() default true;
}
