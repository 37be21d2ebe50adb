/*
 * Passes tagged messages on through one call that receives level 3, a tag and the message; the
 * class overload uses the class's simple name as the tag. logMemory prefixes the tag and logs
 * runtime memory figures.
 */
package com.pelnovan.android.util;

public class Logger {
	public static void log(@SuppressWarnings("rawtypes") Class clazz, String message) {
		com.crashlytics.android.f.a(3, clazz.getSimpleName(), message);
	}

	public static void log(String tag, String message) {
		com.crashlytics.android.f.a(3, tag, message);
	}
	
	public static void logMemory(@SuppressWarnings("rawtypes") Class clazz, String message) {
		log("PELNOVAN ### " + clazz.getSimpleName(), message);
		
		Runtime rt = Runtime.getRuntime(); 
		// Dividing bytes by 1048576 (1024 × 1024) gives MB. Used memory is total minus free within
		// the current heap, and max is the heap limit.
		float free = rt.freeMemory() / 1048576f; 
		log("PELNOVAN ### " + clazz.getSimpleName(), "Free Mem(MB) " + free); 
			
		float total = rt.totalMemory() / 1048576f; 
		log("PELNOVAN ### " + clazz.getSimpleName(), "Total Mem(MB) " + total); 
		log("PELNOVAN ### " + clazz.getSimpleName(), "Used Mem(MB) " + (total - free));

		float max = rt.maxMemory() / 1048576f;
		log("PELNOVAN ### " + clazz.getSimpleName(), "Max Heap(MB) " + max);
	} 
}
