package com.pelnovan.android.util;

import android.content.Context;
import android.text.TextUtils;

public class PlaceholderResolver {
	public static String getString(Context context, int id) {
		if(context == null)
			return null;
		
		String outputString = context.getString(id);
		outputString = resolvePlaceholders(context, outputString);

		return outputString;
	}

	/**
	 * Returns null if either argument is null. Fixed tokens are replaced first, so the store URL
	 * can be built from the package name.
	 */
	public static String resolvePlaceholders(Context context, String original) {
		if(context == null || original == null)
			return null;
		
		String outputString = original.replace("{web_url}", UrlHelper.webUrl());
		outputString = outputString.replace("{api_url}", UrlHelper.apiUrl());
		outputString = outputString.replace("{api_root}", "walkingdeadapi");
		outputString = outputString.replace("{app_title}", "The Walking Dead: Card Trader");
		outputString = outputString.replace("{app_at}", "@cardtraderapp");
		outputString = outputString.replace("{app_package_name}", context.getPackageName());
		
		if(outputString.contains("{app_store_url}")) {
			// Resolved through a recursive call. The template contains no "{app_store_url}", so
			// the recursion stops after one level.
			String appStoreUrl = PlaceholderResolver.resolvePlaceholders(context, "http://play.google.com/store/apps/details?id={app_package_name}");
			outputString = outputString.replace("{app_store_url}", appStoreUrl);
		}
		
		return outputString;
	}
	
	/**
	 * Tokens are replaced before String.format runs, so a literal '%' in a token's value would be
	 * read as a format specifier.
	 */
	public static String formatPlaceholders(Context context,String original, Object... placeholders) {
		if(context == null || original == null)
			return null;
		
		String outputString = original.replace("{web_url}", UrlHelper.webUrl());
		outputString = outputString.replace("{api_url}", UrlHelper.apiUrl());
		outputString = outputString.replace("{api_root}", "walkingdeadapi");
		outputString = outputString.replace("{app_title}", "The Walking Dead: Card Trader");
		outputString = outputString.replace("{app_at}", "@cardtraderapp");
		outputString = outputString.replace("{app_package_name}", context.getPackageName());
		
		if(outputString.contains("{app_store_url}")) {
			String appStoreUrl = PlaceholderResolver.resolvePlaceholders(context, "http://play.google.com/store/apps/details?id={app_package_name}");
			outputString = outputString.replace("{app_store_url}", appStoreUrl);
		}
		
		// When placeholders is null, formatting is skipped and the string is returned after token
		// replacement only.
		if(placeholders != null)
			outputString = String.format(outputString, placeholders);
		
		return outputString;
	}
	
	public static String getFormattedString(Context context, int id, Object... placeholders) {
		if(context == null)
			return null;
				
		String outputString = PlaceholderResolver.formatPlaceholders(context, context.getString(id), placeholders);

		return outputString;
	}
	
	public static MentionMatch wordAt(String content, int index) {
		// entire content can't be empty, index can't be negative or beyond the content
		// the length of content must be at least 1 (this case is where content.length - 1 == 0)
		// the content @ index can't be a space
		if(TextUtils.isEmpty(content) || index < 0 || index >= content.length() || content.length() < 1 || content.charAt(index) == ' ') {
			// MentionMatches with null words tell us that we didn't find one.
			return new MentionMatch(null, -1, -1);
		}
		
		String word;
		int start = -1;
		int end = -1;
		
		// Search for the left edge of the word. If contentLength - 1 == 0 as mentioned above, these conditions
		// will fail immediately and the values will correspond to the only character in the content.
		for(int i = index; i > -1; i--) {
			if(content.charAt(i) == ' ') {
				start = i + 1;
				break;
			}
			
			if(i == 0) {
				start = 0;
				break;
			}
		}
		
		// Search for the right edge of the word.
		for(int i = index; i < content.length(); i++) {
			// At the last character the end is the full length. A space found there instead sets
			// end to that index.
			if(content.charAt(i) == ' ') {
				end = i;
				break;
			}
			
			if(i == content.length() - 1) {
				end = content.length();
				break;
			}
		}
		
		// When the input checks pass, both loops always set start and end, so the null branch is
		// only a guard.
		if(start != -1 && end != -1)
			word = content.substring(start, end);
		else
			word = null;
		
		
		return new MentionMatch(word, start, end);
	}
}
