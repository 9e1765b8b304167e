/*
 * Stand-in for StringUtil of the outside cn.itv framework library, which no registry serves here.
 * It holds only the member that this library calls.
 */
package cn.itv.framework.base.text;

import java.util.Collection;

public class StringUtil {

	/**
	 * True for null or an empty collection.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
